/*
 * Names the Adjust event tokens the game reports, grouped by milestone kind. The groups are guide
 * and level milestones, login, registration, purchase, role creation, card and fund purchases, VIP
 * tiers, pay channel revenue, ten-pull counts for two pools, power thresholds and stages.
 * AdjustEventMgr sends the same tokens as string literals rather than through these constants, so
 * a token changed here must also be changed there.
 */
package com.evravio.quickgame;

public class AdjustEventType {

    /**
     * Sent by AdjustEventMgr for type code 23.
     */
    public final static String FinishGuide = "519l2l"; // 完成引导
    /**
     * Level tokens fire when a level-up crosses each multiple of 10 up to 80.
     */
    public final static String TenLvevl = "j3o1yt"; // 10级
    public final static String TwentyLvevl = "2e5l3g"; // 20级
    public final static String ThirtyLvevl = "srnz11"; // 30级
    public final static String FortyLvevl = "fnv4nm"; // 40级
    public final static String FiftyLvevl = "93btog"; // 50级
    public final static String SixtyLevel = "7d2qit"; // 60级
    public final static String SeventyLevel = "my6f9j"; // 70级
    public final static String EightyLevel = "vz2xj4"; // 80级

    //Login
    public final static String LoginSuccess="qddud1";//登录完成


    //Register
    public final static String registration="s5tigb";//注册完成

    public final static String Purchase="bd0mpo";//付费完成


    //创角完成
    public final static String CreateRoleSuccess ="bqfidg";//创建角色完成

    //购买月卡
    public final static String BuyMonthCard="s4nma7";//购买月卡

    //购买超值卡
    public final static String BuySuperCard="o51vqg";//购买超值卡

    //购买基金
    public final static String BuyFund="8g6r5n";//购买基金

    //vip 等级
    public final static String VipLevelOne="vc6yax";// VIP1
    /**
     * Together with VipLevelOne, these fire when the VIP tier rises past 1, 5, 8, 10, 13, 14 and
     * 15.
     */
    public final static String VipLevelFive="p6sz89";// VIP5
    public final static String VipLevelEight="hr1uo7";// VIP8
    public final static String VipLevelTen="gfly8h";// VIP10
    public final static String VipLevelThirteen="xq9eua";// VIP13
    public final static String VipLevelFourteen="ggh48v";// V14
    public final static String VipLevelFifteen="tw06nc";// V15

    //渠道付款
    public final static String googlePay="5cwtge";//googlePay
    /**
     * Revenue token chosen by the payType the extra server returns for an order; googlePay above
     * is the other choice.
     */
    public final static String Xsolla="kyh4e8";//Xsolla

    //普通卡池十连次数
    public final static String OrdinaryTenTimesSummonTwo="ufncyw";// 2
    /**
     * Sent only when the normal pool's ten-pull count equals the number noted.
     */
    public final static String OrdinaryTenTimesSummonFive="ioy6ex";// 5
    public final static String OrdinaryTenTimesSummonTen="v2gojw"; //  10
    public final static String OrdinaryTenTimesSummonTwenty="rofvs5"; //  20
    public final static String OrdinaryTenTimesSummonFifty="3b5ahr"; //  50
    public final static String OrdinaryTenTimesSummonOneHundred="z6cg4h"; //  100

    //精锐卡池十连次数
    public final static String AdvancedTenTimesSummonTwo="mn9ozl";// 2
    /**
     * Same exact-count rule for the advanced pool.
     */
    public final static String AdvancedTenTimesSummonFive="ftonhc";// 5
    public final static String AdvancedTenTimesSummonTen="gfcy8a"; //  10
    public final static String AdvancedTenTimesSummonTwenty="a08bx1"; //  20
    public final static String AdvancedTenTimesSummonFifty="55cz0r"; //  50
    public final static String AdvancedTenTimesSummonOneHundred="8petbx"; //  100

    //战力
    public final static String PowerFiveThousand="a3ku5j";// 5000
    /**
     * Together with PowerFiveThousand, these fire when combat power crosses each noted value.
     */
    public final static String PowerTwentyThousand="1royal";// 20000
    public final static String PowerFivtyThousand="55fn9z";// 50000
    public final static String PowerOneHundredThousand="wf741n";// 100000
    public final static String PowerTwentyFiveHundredThousand="bw6wqo";// 250000
    public final static String PowerFiveHundredThousand="p1ao25";// 500000
    public final static String PowerOneMillions="dmpi36";// 1000000
    public final static String PowerTwoMillions="lu1el0";// 2000000
    public final static String PowerThreeMillions="jnk1le";// 3000000
    public final static String PowerFiveMillions="gh9giw";// 5000000

    //关卡
    public final static String GameLevelOne="pbwqhl";// level 1
    /**
     * Together with GameLevelOne, these are sent when the reported stage number equals 1 to 9.
     */
    public final static String GameLevelTwo="ah3y1a";// level 2
    public final static String GameLevelThree="bihsux"; //  3
    public final static String GameLevelFour="dl7xk2"; //  4
    public final static String GameLevelFive="fxo8cr"; //  5
    public final static String GameLevelSix="7ybizv"; //  6
    public final static String GameLevelSeven="v3roj3"; //  7
    public final static String GameLevelEight="z77c7l"; //  8
    public final static String GameLevelNine="md56tj"; //  9

}
