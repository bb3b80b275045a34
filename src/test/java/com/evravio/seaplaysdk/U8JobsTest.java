/*
 * End-to-end tests of the U8 side of the bridge against the local U8Server: init data, login,
 * logout, pay, order lookup, the update check and Bugly set-up. Static U8Server fields (login,
 * order and pay states, versions, commodities) set the answers each test needs. Results are read
 * from Unity messages and logcat.
 */
package com.evravio.seaplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evravio.bugly.BuglySDK;
import com.evravio.quickgame.QuickGameSDK;
import com.evravio.seaplaysdk.pay.OrderTask;
import com.sun.net.httpserver.HttpServer;
import com.torrora.android.sdk.QuickGameManager;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.analytics.GameUpdate;
import com.u8.server.U8Server;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class U8JobsTest extends GameTest {

    private static void await(String tag, String text) {
        // Polls up to 50 settle rounds, then asserts, so a failure shows the tag's whole log.
        for (int i = 0; i < 50 && !logs(tag).toString().contains(text); i++) settle();
        assertTrue(tag + ": " + logs(tag), logs(tag).toString().contains(text));
    }

    private static String pay(String product, String extension) {
        // Payment JSON with price 600; the userId's "$$s2" suffix is dropped before the order
        // reaches QuickGame, leaving "1001".
        return new JSONObject().fluentPut("userId", "1001$$s2").fluentPut("productId", product)
                .fluentPut("productName", "Gems").fluentPut("price", 600).fluentPut("extension", extension).toJSONString();
    }

    private static void setParam(String key, String value) throws Exception {
        // SDKParams keeps its values in a private Properties field named props; writing there
        // changes what later getString calls return.
        Field props = SDKParams.class.getDeclaredField("props");
        props.setAccessible(true);
        ((Properties) props.get(U8SDK.getInstance().getSDKParams())).setProperty(key, value);
    }

    private static List<String> toSdkObject() {
        // Only messages for SDK_Object, the bridge's Unity receiver.
        return unity().stream().filter(m -> m.startsWith("SDK_Object")).toList();
    }

    @Test
    public void initSdkDataReachesUnity() {
        launch();
        sdk.initSDKData();
        JSONObject data = JSON.parseObject(awaitUnity("OnInitSDKData"));
        // Six fields are joined with "/" so that one assertion checks them all.
        assertEquals("quickgame/quickgame/android/quickgame/quickgame/seaplay", String.join("/", data.getString("platformAlias"),
                data.getString("channelKey"), data.getString("platform"), data.getString("agent"),
                data.getString("agentUpdate"), data.getString("gameAlias")));
    }

    @Test
    public void loginReachesUnityUnlessClosedAndLoginFastRepeatsIt() {
        launch();
        // Before any login, loginFast has nothing to repeat and answers "{}".
        sdk.loginFast();
        assertEquals("{}", awaitUnity("OnLoginSuccess"));
        // A server login state of 15 reaches Unity as LoginClosedNotice instead of a success.
        U8Server.loginState = 15;
        sdk.login("");
        awaitUnity("LoginClosedNotice");
        // Clearing the log matters: awaitUnity returns the first match, which would otherwise be
        // the earlier "{}".
        ShadowLog.clear();
        U8Server.loginState = 1;
        sdk.login("");
        String login = awaitUnity("OnLoginSuccess");
        JSONObject data = JSON.parseObject(login);
        // The U8 user ID comes from the server, while sdkUserID is QuickGame's uid.
        assertEquals("1", data.getString("userID"));
        assertEquals(QuickGameManager.getInstance().getUser().getUid(), data.getString("sdkUserID"));
        assertFalse(data.getString("token").isEmpty());
        assertEquals("1/1/quickgame/quickgame", String.join("/", data.getString("appId"), data.getString("channelId"),
                data.getString("channelKey"), data.getString("platformAlias")));
        ShadowLog.clear();
        sdk.loginFast();
        // loginFast now repeats the last successful login message word for word.
        assertEquals(login, awaitUnity("OnLoginSuccess"));
    }

    @Test
    public void logoutAndSwitchAccountReachUnity() {
        launch();
        sdk.logout();
        awaitUnity("OnLogoutSuccess");
        ShadowLog.clear();
        sdk.switchAccount();
        // switchAccount reaches Unity as a logout carrying the text onLogoutSuccess.
        assertEquals("onLogoutSuccess", awaitUnity("OnLogoutSuccess"));
    }

    @Test
    public void payMapsTheOrderForQuickGameWhichAnswersUnpaid() {
        U8Server.commodities.put("gem60", "com.sea.gem60");
        launch();
        // Waits for the commodity list to be fetched, because the product mapping below depends on
        // it.
        await("SDKManager", "InitCommodities finish");
        // gem60 maps to com.sea.gem60, and the extension is keyed by the mapped ID.
        sdk.pay(pay("gem60", "{\"com.sea.gem60\":\"x\"}"));
        // QuickGameManager isn't marked paid, so every pay in this test ends in code 11.
        await("U8SDKListener", "OnResult code: 11QuickGameSDK onPayFailed:");
        PayParams sent = QuickGameSDK.getInstance().getPayData();
        assertEquals("1001", sent.getUserId());
        assertTrue(logs("QuickGameManager").toString().contains("goodsId=com.sea.gem60"));
        // The extension is sent Base64-encoded; for a mapped product it decodes to JSON whose
        // productId is the mapped ID.
        assertEquals("com.sea.gem60", JSON.parseObject(new String(Base64.getDecoder().decode(sent.getExtension())))
                .getString("productId"));
        ShadowLog.clear();
        // An unmapped product keeps its ID, and its extension passes through unchanged.
        sdk.pay(pay("gem1", "{\"gem1\":\"y\"}"));
        await("U8SDKListener", "OnResult code: 11");
        sent = QuickGameSDK.getInstance().getPayData();
        assertEquals("gem1", sent.getProductId());
        assertEquals("{\"gem1\":\"y\"}", new String(Base64.getDecoder().decode(sent.getExtension())));
        // Code 11 failures send nothing to SDK_Object.
        assertEquals(List.of(), toSdkObject());
        ShadowLog.clear();
        sdk.pay(pay("gem1", null));
        await("U8SDKListener", "OnResult code: 11");
        // A null extension is sent as an empty JSON object.
        assertEquals("{}", new String(Base64.getDecoder().decode(QuickGameSDK.getInstance().getPayData().getExtension())));
    }

    @Test
    public void refusedAndUnansweredOrdersReachUnity() {
        launch();
        // Order state 13 reaches Unity as RechargeClosedNotice, and any other state but 1, here 7,
        // arrives as OnPayFail carrying the state number.
        U8Server.orderState = 13;
        sdk.pay(pay("gem60", "{}"));
        awaitUnity("RechargeClosedNotice");
        U8Server.orderState = 7;
        sdk.pay(pay("gem60", "{}"));
        assertEquals("7", awaitUnity("OnPayFail"));
        U8Server.stop();
        ShadowLog.clear();
        sdk.pay(pay("gem60", "{}"));
        // With the server stopped there is no answer at all, so OnPayFail carries the fixed
        // failure text and QuickGameManager is never called.
        assertEquals("获取订单失败", awaitUnity("OnPayFail"));
        assertEquals(List.of(), logs("QuickGameManager"));
    }

    @Test
    public void quickGameLoginFailureReachesUnity() throws Exception {
        // An empty productCode leaves QuickGame uninitialised, so login fails with that reason.
        setParam("productCode", "");
        launch();
        sdk.login("");
        assertEquals("QuickGameSDK login failed:SDK not initialized", awaitUnity("OnLoginFail"));
    }

    @Test
    public void quitGameReachesUnityAndShowCenterNothing() {
        launch();
        ShadowLog.clear();
        // showCenter does nothing: no Unity message and no QuickGameManager call.
        sdk.showCenter();
        settle();
        assertEquals(List.of(), toSdkObject());
        assertEquals(List.of(), logs("QuickGameManager"));
        sdk.quitGame();
        assertEquals("", awaitUnity("OnQuitGame"));
    }

    @Test
    public void orderTaskPaysTheServersOrder() {
        launch();
        PayParams params = JSON.parseObject(pay("gem60", "ext"), PayParams.class);
        // OrderTask asks the server for an order and pays it; the server's numeric order ID is the
        // productOrderId that QuickGame receives.
        new OrderTask(SDKConfig.getOrderUrl(), "quickgame").execute(params);
        await("U8SDKListener", "OnResult code: 11");
        String order = QuickGameSDK.getInstance().getPayData().getOrderID();
        assertTrue(order, order.matches("\\d+"));
        assertTrue(logs("QuickGameManager").toString().contains("productOrderId=" + order + ","));
        U8Server.stop();
        new OrderTask(SDKConfig.getOrderUrl(), "quickgame").execute(params);
        assertEquals("获取订单失败", awaitUnity("OnPayFail"));
    }

    @Test
    public void onlyANewerGameVersionOffersTheUpdateAndInstallsIt() throws Exception {
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/seaplay.apk", ex -> {
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write("APK".getBytes());
            ex.close();
        });
        files.start();
        try {
            // At version 1, the update check made during launch must offer nothing; packetPath
            // points at the file server's system-assigned port.
            U8Server.gameVersion = 1;
            U8Server.packetPath = "http://127.0.0.1:" + files.getAddress().getPort() + "/seaplay.apk";
            launch();
            shadowOf(app).clearNextStartedActivities(); // the permission requests
            CountDownLatch checked = new CountDownLatch(1);
            AsyncTask.execute(checked::countDown); // serial executor: runs once launch's check has answered
            assertTrue(checked.await(10, TimeUnit.SECONDS));
            settle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            U8Server.gameVersion = 2;
            // Version 2 counts as newer, so a fresh check shows the dialog. Its negative button
            // starts the download, and the installer intent points at the fetched file, which
            // holds the three bytes served.
            new GameUpdate(activity).start();
            for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) settle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Intent install = null;
            for (int i = 0; i < 50 && (install = shadowOf(app).getNextStartedActivity()) == null; i++) settle();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("APK", Files.readString(new File(install.getData().getPath()).toPath()));
        } finally {
            files.stop(0);
        }
    }

    @Test
    public void buglyIsSkippedWithoutAnAppId() throws Exception {
        setParam("Bugly_AppID", "");
        ShadowLog.clear();
        BuglySDK.getBuglySDK().initSdk();
        // With an empty Bugly_AppID, initSdk logs these four lines and stops.
        assertEquals(List.of("bugly sdk  begin", "initSdk  sdkParams  buglyAppId=", "initSdk  buglyAppId is null",
                "initSdk  fail"), logs("BuglySDK"));
    }
}
