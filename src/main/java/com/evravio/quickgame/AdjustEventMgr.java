/*
 * Turns game progress reports into Adjust tracking events sent through QuickGameManager.
 * submitUserData switches on the UserExtraData type code. Some codes send one fixed event token;
 * others go to helpers that compare old and new values against thresholds or exact counts. For
 * payments, the order held by QuickGameSDK is looked up on the U8 extra server to get its pay
 * channel, then a revenue event is sent in USD. init must be called first, since every event goes
 * through the manager it stores.
 */
package com.evravio.quickgame;

import android.app.Activity;
import android.util.Log;

import com.torrora.android.sdk.QuickGameManager;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Analytics;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdjustEventMgr {

    public final static String TAG ="AdjustEventMgr";
    /**
     * Lazily created by getInstace; the public constructor still allows other instances, each with
     * its own sdkInstance.
     */
    private static AdjustEventMgr instace;
    /**
     * Null until init runs; submitUserData dereferences it for every tracked code.
     */
    private QuickGameManager sdkInstance;
    /**
     * Refreshed from QuickGameSDK at the start of each submitUserData call, so payEvent always
     * sees the order current at that moment.
     */
    private PayParams payData;
    private String getOderTypeUrl = "https://pay.u8host.example/u8server/extra/getPayType";


    public AdjustEventMgr() {

    }

    public static AdjustEventMgr getInstace(){
        if (instace == null){
            instace = new AdjustEventMgr();
        }
        return instace;
    }

    public void init(Activity activity){
        sdkInstance = QuickGameManager.getInstance();
    }
    /**
     * A null report is ignored; type codes not listed in the switch send nothing.
     */
    public void submitUserData(UserExtraData data){
        if (data == null){
            return;
        }
        Log.d(TAG,"trackAdjustEvent submitUserData DataType="+data.getDataType());
        // Read before the switch because payEvent, reached for code 20, needs the latest order; it
        // may be null if no order exists yet.
        payData = QuickGameSDK.getInstance().getPayData();
        switch (data.getDataType()) {
            case 12:
                sdkInstance.trackAdjustEvent("s5tigb",0,"");// 注册完成
                break;
            case 13:
                sdkInstance.trackAdjustEvent("bqfidg",0,"");
                break;
            case 15:
                levelUpEvent(data);
                break;
            case 23:
                sdkInstance.trackAdjustEvent("519l2l",0,"");// 完成引导
                break;
            case 31:
                advancedTenSummon(data);
                break;
            case 19:
                vipLevelEvent(data);
                break;
            case 20:
                payEvent(data);
                break;
            case 34:
                powerChangeEvent(data);
                break;
            case 35:
                passGameLevel(data);
                break;
            case 26:
                sdkInstance.trackAdjustEvent("s4nma7",0,"");// 购买月卡
                break;
            case 27:
                sdkInstance.trackAdjustEvent("o51vqg",0,"");// 购买超值卡
                break;
            case 28:
                sdkInstance.trackAdjustEvent("8g6r5n",0,"");// 购买基金
                break;
            case 29:
                normalTenSummon(data);
                break;
            default:
                break;
        }
    }
    /**
     * Converts the order price to a two-decimal amount and asks the extra server for the order's
     * pay type. It then sends the matching revenue event; unknown types are only logged.
     */
    private void payEvent(UserExtraData data) {
        if(payData ==null){
            Log.d(TAG, "submitAdjust: getOrderType payData is  null");
            return;
        }
        // The price is divided by 100 at scale 2, rounding toward zero: 199 becomes 1.99 and 12345
        // becomes 123.45.
        double amount = new BigDecimal(payData.getPrice()).divide((new BigDecimal(100)), 2, BigDecimal.ROUND_DOWN).doubleValue();
        String U8_EXTRA_URL = U8SDK.getInstance().getSDKParams().getString("U8_EXTRA_URL");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", payData.getOrderID());
        // Sends orderId to the getPayType endpoint at the U8_EXTRA_URL parameter; the returned
        // text is parsed below.
        String result = U8Analytics.getInstance().getExtension(U8_EXTRA_URL, "getPayType", params);
        Log.d(TAG, "submitAdjust: getOrderType resualt=" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Per the log messages, code 0 means success, 1 an unknown order id and 2 a failed
            // server request; any other code falls through with nothing logged.
            int code = jsonObject.getInt("code");
            if (code == 0) {
                String type = jsonObject.getString("payType");
                // Xsolla and googlePay each have their own revenue token; both report the amount
                // in USD.
                if (PayType.Xsolla.equals(type)) {
                    sdkInstance.trackAdjustEvent("kyh4e8", amount, "USD");

                    Log.d(TAG, "submitAdjust Xsolla: success=" + amount + " type=" + type);
                } else if (PayType.googlePay.equals(type)) {
                    sdkInstance.trackAdjustEvent("5cwtge", amount, "USD");

                    Log.d(TAG, "submitAdjust googlePay: success=" + amount + " type=" + type);
                } else {
                    Log.d(TAG, "submitAdjust otherPay: success=" + amount + " type=" + type);
                }

            } else if (code == 1) {
                Log.d(TAG, "submitAdjust: error= oderId  Non-existent");
            } else if (code == 2) {
                Log.d(TAG, "submitAdjust: error= request fail");
            }
        } catch (Exception E) {
            // Any parse failure, such as a reply that is not JSON or lacks code or payType, ends
            // here without sending an event.
            Log.d(TAG, "submitAdjust: error=" + E.toString());
        }
    }


    /**
     * Fires one event per level threshold crossed, from 10 to 80 in steps of 10. The checks are
     * independent, so a jump from 8 to 35 sends the 10, 20 and 30 events, while staying at 35
     * sends none.
     */
    private void levelUpEvent(UserExtraData data) {
        int oldLv = data.getOldLevel();
        int level = data.getRoleLevel();
        Log.d(TAG,"trackAdjustEvent levelUpEvent oldLv="+ oldLv + " level="+level);
        if (oldLv < 10 && level >= 10)
        {
            sdkInstance.trackAdjustEvent("j3o1yt",0,"");// 10
        }
        if(oldLv < 20 && level >= 20)
        {
            sdkInstance.trackAdjustEvent("2e5l3g",0,"");// 20
        }
        if(oldLv < 30 && level >= 30)
        {
            sdkInstance.trackAdjustEvent("srnz11",0,"");// 30
        }
        if(oldLv < 40 && level >= 40)
        {
            sdkInstance.trackAdjustEvent("fnv4nm",0,"");// 40
        }
        if(oldLv < 50 && level >= 50)
        {
            sdkInstance.trackAdjustEvent("93btog",0,"");// 50
        }
        if(oldLv < 60 && level >= 60)
        {
            sdkInstance.trackAdjustEvent("7d2qit",0,"");//60
        }
        if(oldLv < 70 && level >= 70)
        {
            sdkInstance.trackAdjustEvent("my6f9j",0,"");// 70
        }
        if(oldLv < 80 && level >= 80)
        {
            sdkInstance.trackAdjustEvent("vz2xj4",0,"");// 80
        }
    }

    /**
     * Same crossing rule for VIP tiers 1, 5, 8, 10, 13, 14 and 15: going from VIP 4 to VIP 10
     * sends the V5, V8 and V10 events.
     */
    private void vipLevelEvent(UserExtraData data) {
        int oldLv = data.getOldVip();
        int level = data.getVip();
        Log.d(TAG,"trackAdjustEvent vipLevelEvent oldLv="+ oldLv + " level="+level);
        if (oldLv < 1 && level >= 1)
        {
            sdkInstance.trackAdjustEvent("vc6yax",0,"");// V1
        }
        if(oldLv < 5 && level >= 5)
        {
            sdkInstance.trackAdjustEvent("p6sz89",0,"");// V5
        }
        if(oldLv < 8 && level >= 8)
        {
            sdkInstance.trackAdjustEvent("hr1uo7",0,"");// V8
        }
        if(oldLv < 10 && level >= 10)
        {
            sdkInstance.trackAdjustEvent("gfly8h",0,"");// V10
        }
        if(oldLv < 13 && level >= 13)
        {
            sdkInstance.trackAdjustEvent("xq9eua",0,"");// V13
        }
        if(oldLv < 14 && level >= 14)
        {
            sdkInstance.trackAdjustEvent("ggh48v",0,"");// V14
        }
        if(oldLv < 15 && level >= 15)
        {
            sdkInstance.trackAdjustEvent("tw06nc",0,"");//V15
        }
    }
    /**
     * Unlike the level checks, this matches exact stage numbers 1 to 9. Each event fires whenever
     * the reported stage equals its number, and stages above 9 send nothing.
     */
    private void passGameLevel(UserExtraData data) {
        int level = data.getNormalGameLevel();
        Log.d(TAG,"trackAdjustEvent passGameLevel level="+ level);
        if(level ==1){
            sdkInstance.trackAdjustEvent("pbwqhl",0,"");// level 1
        }else if(level ==2){
            sdkInstance.trackAdjustEvent("ah3y1a",0,"");// level 2
        }else if(level ==3){
            sdkInstance.trackAdjustEvent("bihsux",0,"");//  3
        }else if(level ==4){
            sdkInstance.trackAdjustEvent("dl7xk2",0,"");//  4
        }else if(level ==5){
            sdkInstance.trackAdjustEvent("fxo8cr",0,"");//  5
        }else if(level ==6){
            sdkInstance.trackAdjustEvent("7ybizv",0,"");//  6
        }else if(level ==7){
            sdkInstance.trackAdjustEvent("v3roj3",0,"");//  7
        }else if(level ==8){
            sdkInstance.trackAdjustEvent("z77c7l",0,"");//  8
        }else if(level ==9){
            sdkInstance.trackAdjustEvent("md56tj",0,"");//  9
        }
    }
    /**
     * Sends an event only when the normal ten-pull count equals 2, 5, 10, 20, 50 or 100. If the
     * count is reported as 6 right after 4, nothing is sent for 5.
     */
    private void normalTenSummon(UserExtraData data) {
        int times = data.getNormalTenSummonCount();
        Log.d(TAG,"trackAdjustEvent normalTenSummon times="+ times);
        if(times ==2){
            sdkInstance.trackAdjustEvent("ufncyw",0,"");// 2
        }else if(times ==5){
            sdkInstance.trackAdjustEvent("ioy6ex",0,"");// 5
        }else if(times ==10){
            sdkInstance.trackAdjustEvent("v2gojw",0,"");//  10
        }else if(times ==20){
            sdkInstance.trackAdjustEvent("rofvs5",0,"");//  20
        }else if(times ==50){
            sdkInstance.trackAdjustEvent("3b5ahr",0,"");//  50
        }else if(times ==100){
            sdkInstance.trackAdjustEvent("z6cg4h",0,"");//  100
        }
    }
    /**
     * Same exact-count rule as normalTenSummon, applied to the advanced pool count with its own
     * tokens.
     */
    private void advancedTenSummon(UserExtraData data) {
        int times = data.getAdvanceTenSummonCount();
        Log.d(TAG,"trackAdjustEvent advancedTenSummon times="+ times);
        if(times ==2){
            sdkInstance.trackAdjustEvent("mn9ozl",0,"");// 2
        }else if(times ==5){
            sdkInstance.trackAdjustEvent("ftonhc",0,"");// 5
        }else if(times ==10){
            sdkInstance.trackAdjustEvent("gfcy8a",0,"");//  10
        }else if(times ==20){
            sdkInstance.trackAdjustEvent("a08bx1",0,"");//  20
        }else if(times ==50){
            sdkInstance.trackAdjustEvent("55cz0r",0,"");//  50
        }else if(times ==100){
            sdkInstance.trackAdjustEvent("8petbx",0,"");//  100
        }
    }

    /**
     * Crossing rule over ten power thresholds from 5000 to 5000000: a change from 4000 to 60000
     * sends the 5000, 20000 and 50000 events.
     */
    private void powerChangeEvent(UserExtraData data) {
        int oldPower = data.getOldPower();
        int power = data.getPower();
        Log.d(TAG,"trackAdjustEvent powerChangeEvent oldPower="+ oldPower + " power="+power);
        if (oldPower < 5000 && power >= 5000)
        {
            sdkInstance.trackAdjustEvent("a3ku5j",0,"");// 5000
        }
        if(oldPower < 20000 && power >= 20000)
        {
            sdkInstance.trackAdjustEvent("1royal",0,"");// 20000
        }
        if(oldPower < 50000 && power >= 50000)
        {
            sdkInstance.trackAdjustEvent("55fn9z",0,"");// 50000
        }
        if(oldPower < 100000 && power >= 100000)
        {
            sdkInstance.trackAdjustEvent("wf741n",0,"");// 100000
        }
        if(oldPower < 250000 && power >= 250000)
        {
            sdkInstance.trackAdjustEvent("bw6wqo",0,"");// 250000
        }
        if(oldPower < 500000 && power >= 500000)
        {
            sdkInstance.trackAdjustEvent("p1ao25",0,"");// 500000
        }
        if(oldPower < 1000000 && power >= 1000000)
        {
            sdkInstance.trackAdjustEvent("dmpi36",0,"");// 1000000
        }
        if(oldPower < 2000000 && power >= 2000000)
        {
            sdkInstance.trackAdjustEvent("lu1el0",0,"");// 2000000
        }
        if(oldPower < 3000000 && power >= 3000000)
        {
            sdkInstance.trackAdjustEvent("jnk1le",0,"");// 3000000
        }
        if(oldPower < 5000000 && power >= 5000000)
        {
            sdkInstance.trackAdjustEvent("gh9giw",0,"");// 5000000
        }
    }
}
