/*
 * Checks what the QuickGame bridge passes to QuickGameManager, whose calls are read back from
 * logcat. It covers payment results by paid state, role reports, event tokens for level, VIP,
 * power and summon thresholds, and the help-desk hooks.
 */
package com.evravio.seaplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torrora.android.sdk.QuickGameManager;
import com.u8.sdk.U8SDK;
import com.u8.server.U8Server;

import java.util.stream.Collectors;

import org.junit.Test;

public class QuickGameJobsTest extends GameTest {

    /**
     * Polls up to 50 settle rounds until a message under the tag contains the text, failing with
     * the whole log otherwise.
     */
    private static void await(String tag, String part) {
        for (int i = 0; i < 50; i++) {
            settle();
            if (logs(tag).stream().anyMatch(m -> m.contains(part))) {
                return;
            }
        }
        fail(part + " not in " + logs(tag));
    }

    private static String quickGame(String calls) {
        // Keeps the lines that begin with one of the "|"-separated call names and a space, joined
        // by newlines, so assertions compare whole call sequences.
        return logs("QuickGameManager").stream().filter(m -> m.matches("(" + calls + ") .*"))
                .collect(Collectors.joining("\n"));
    }

    @Test
    public void payFailsUnpaidSucceedsPaidAndPurchaseEventFollowsPayType() {
        launch();
        String pay = "{userId:'7$$x',productId:'gem',productName:'Gems',price:199,channelKey:'quickgame',extension:'{}'}";
        sdk.pay(pay);
        // While QuickGameManager is unpaid, pay ends in code 11 with onPayFailed.
        await("U8SDKListener", "OnResult code: 11QuickGameSDK onPayFailed:");
        sdk.submitExtraData("{dataType:20,rechargeNum:199}");
        // The server's pay type and the paid flag are set before the second pay, which then
        // succeeds.
        U8Server.payType = "29";
        QuickGameManager.setPaid(true);
        sdk.pay(pay);
        await("U8SDKListener", "ProductId: gem ");
        assertTrue(awaitUnity("OnPaySuccess").contains("\"productID\":\"gem\""));
        sdk.submitExtraData("{dataType:20}");
        // Exactly two Adjust events are expected, both at 1.99 USD (199 divided by 100), and the
        // same 199 reaches AppEventsLogger as valueToSum.
        assertEquals("trackAdjustEvent 5cwtge 1.99 USD\ntrackAdjustEvent kyh4e8 1.99 USD", quickGame("trackAdjustEvent"));
        assertTrue(logs("AppEventsLogger").contains("logEvent Purchased valueToSum=199"));
    }

    @Test
    public void roleReportWaitsForLoginAndUpdatesOnCreateAndLevel() {
        launch();
        String role = "{roleID:'r1',roleName:'Ann',roleLevel:15,serverName:'s1',vip:2,power:900,dataType:";
        // Sent before login, this report must produce no call; the expected sequence starts with
        // the report sent after login.
        sdk.submitExtraData(role + "13}");
        sdk.login("x");
        awaitUnity("OnLoginSuccess");
        sdk.submitExtraData(role + "13}");
        sdk.submitRoleInfo(role + "14}");
        sdk.submitRoleInfo(role + "15}");
        sdk.submitExtraData("{dataType:13,");
        settle();
        String r = " role{id=r1, name=Ann, level=15, server=s1, vip=2}";
        String s = "submitRoleInfo uid=" + U8SDK.getInstance().getSDKUserID() + r + "\nupdateRoleInfo isCreate=";
        // The create report (13) gives isCreate=true and the next two (14 and 15) give
        // isCreate=false, each preceded by submitRoleInfo for the same role.
        assertEquals(s + "true" + r + "\n" + s + "false" + r + "\n" + s + "false" + r, quickGame("submitRoleInfo|updateRoleInfo"));
        assertTrue(logs("AppEventsLogger").contains("logEvent Completed Created Role User Name=Ann"));
        assertTrue(logs("AppEventsLogger").contains("logEvent Might Might Value=900"));
        assertTrue(logs("QuickGameManager").contains("logAchieveLevelEvent 15"));
    }

    @Test
    public void adjustTokensFollowThresholds() {
        launch();
        for (String d : new String[] {"15,oldLevel:9,roleLevel:10", "15,oldLevel:5,roleLevel:25",
                "15,oldLevel:79,roleLevel:80", "15,oldLevel:10,roleLevel:19", "19,oldVip:0,vip:1", "19,oldVip:14,vip:15",
                "19,oldVip:1,vip:4", "34,oldPower:4999,power:5000", "34,oldPower:4000000,power:5000000",
                "34,oldPower:5000,power:19999", "35,normalGameLevel:1", "35,normalGameLevel:9", "35,normalGameLevel:10",
                "29,normalTenSummonCount:2,advanceTenSummonCount:5", "31,normalTenSummonCount:2,advanceTenSummonCount:100",
                "31,normalTenSummonCount:5,advanceTenSummonCount:3"}) {
            sdk.submitExtraData("{dataType:" + d + "}");
        }
        // Sixteen reports yield twelve tokens, so both which thresholds fire and their order are
        // checked. The replace drops each call name and its 0.0 amount, leaving a plain token
        // list.
        assertEquals("j3o1yt j3o1yt 2e5l3g vz2xj4 vc6yax tw06nc a3ku5j gh9giw pbwqhl md56tj ufncyw 8petbx",
                quickGame("trackAdjustEvent").replaceAll("trackAdjustEvent (\\w+) 0.0 \n?", "$1 ").trim());
        assertTrue(logs("AppEventsLogger").contains("logEvent Advanced 10 Times Summon Event Count=100"));
    }

    @Test
    public void helpshiftMetadataOnceThenConversationAndUnreadCount() {
        launch();
        sdk.specialEvent("{name:'other'}");
        sdk.submitExtraData("{dataType:13,roleName:'Ann'}");
        sdk.specialEvent("{name:'other'}");
        sdk.submitExtraData("{dataType:13,roleName:'Bob'}");
        sdk.specialEvent("{name:'gm_help_show_dialog'}");
        // The metadata is set once, with the first role name, Ann; neither the earlier event sent
        // before any role nor the later name Bob sets it again.
        assertEquals("setMetadataCallback [QuickGameSDK] {name=Ann}\nshowConversion " + activity, 
                quickGame("setMetadataCallback|showConversion"));
        QuickGameManager.getInstance().notifyHelpshift(0);
        QuickGameManager.getInstance().notifyHelpshift(3);
        // awaitUnity returns the first OnSpecialEvent, so an unread count of 0 must send nothing
        // for this assertion to pass.
        assertEquals("{\"name\":\"gm_help_notice_msg\",\"param\":3}", awaitUnity("OnSpecialEvent"));
    }
}
