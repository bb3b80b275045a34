/*
 * Start-up tests covering SDK set-up on app creation, the init message to Unity, permission
 * requests, lifecycle forwarding, network and disk queries, restart callbacks and the order URL
 * setter.
 */
package com.evravio.seaplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evravio.seaplaysdk.utils.AndroidDiskUtil;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.U8SDK;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

public class StartTest extends GameTest {

    @Test
    public void appCreationSetsUpFacebookAndBugly() {
        // Runs without launch(), because Robolectric creates the Application before each test.
        assertTrue(logs("FacebookSdk").toString(), logs("FacebookSdk").toString().contains("100000000000001"));
        assertTrue(logs("BuglySDK").contains("bugly sdk  finish"));
    }

    @Test
    public void gameStartInitsQuickGameAndTellsUnity() {
        launch();
        JSONObject init = JSON.parseObject(awaitUnity("OnInitSuccess"));
        assertEquals("quickgame", init.getString("platformAlias"));
        assertEquals("quickgame", init.getString("channelKey"));
        assertEquals("seaplay", init.getString("gameAlias"));
        assertEquals("false", init.getString("isSDKExit"));
        assertEquals("com.evravio.seaplaysdk", init.getString("packageName"));
        // QuickGame init receives its productCode from the SDK params.
        assertTrue(logs("QuickGameManager").contains("init productCode=local-product"));
        assertEquals("http://127.0.0.1:18110/u8server/pay/getOrderID", SDKConfig.getOrderUrl());
        // The OBB path follows main.<version>.<package>.obb, here with version 1.
        assertTrue(sdk.getObbFilePath_Export().endsWith("main.1.com.evravio.seaplaysdk.obb"));
    }

    @Test
    public void permissionsAreRequestedOnlyWhenNotGranted() {
        // READ is granted beforehand, so only the permissions not yet granted should be asked for
        // and logged.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        String asked = logs("seaplaysdk").toString();
        assertTrue(asked, asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(asked, asked.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // The last request lists exactly these permissions; READ_EXTERNAL_STORAGE, already
        // granted, is not among them.
        assertEquals(List.of(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES,
                "com.android.vending.CHECK_LICENSE"), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // A grant for request code 1 must be logged as granted and forwarded to QuickGameManager.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(logs("seaplaysdk").toString().contains("is granted after requested"));
        assertTrue(logs("QuickGameManager").toString().contains("onRequestPermissionsResult"));
    }

    @Test
    public void lifecycleReachesQuickGame() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().destroy();
        String calls = String.join("\n", logs("QuickGameManager"));
        int at = 0;
        // Each search starts where the previous step was found, so the steps must appear in this
        // order, not just somewhere.
        for (String step : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"}) {
            at = calls.indexOf(step + " ", at);
            assertTrue(step + " in\n" + calls, at >= 0);
        }
    }

    @Test
    public void apnTypeFollowsTheActiveNetwork() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // A connected NetworkInfo of the given type; getAPNType must echo that type.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    type, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(type, sdk.getAPNType());
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, sdk.getAPNType());
    }

    @Test
    public void diskSpaceInMiB() {
        launch();
        // With Robolectric's 4096-byte blocks, 768 available blocks on external storage are 3 MiB,
        // and on root 512 available and 2560 total blocks are 2 MiB and 10 MiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2048, 1024, 768);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 2560, 1024, 512);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(3, sdk.getDiskFreeSpace());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Unmounted external storage makes getDiskFreeSpace answer -1 instead of a size.
        assertEquals(-1, sdk.getDiskFreeSpace());
        assertEquals(2, AndroidDiskUtil.getSystemAvailableSize());
        assertEquals(10, AndroidDiskUtil.getSystemTotalSize());
    }

    @Test
    public void restartReachesActivityCallbacksAndOnInitSwapsTheActivity() {
        launch();
        boolean[] restarted = {false};
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onRestart() {
                restarted[0] = true;
            }
        });
        // restartApplication must reach the callback set on U8SDK before it returns, since the
        // flag is read right after without settling.
        sdk.restartApplication();
        assertTrue(restarted[0]);
        sdk.onInit(null);
        // onInit replaces the activity the SDK works with, so after onInit(null) getAPNType
        // dereferences null.
        assertThrows(NullPointerException.class, sdk::getAPNType);
    }

    @Test
    public void orderUrlIgnoresNullAndEmpty() {
        // Only the first call sticks; the later null and empty values leave the stored URL as it
        // was.
        SDKConfig.setOrderUrl("http://127.0.0.1:1/order");
        SDKConfig.setOrderUrl(null);
        SDKConfig.setOrderUrl("");
        assertEquals("http://127.0.0.1:1/order", SDKConfig.getOrderUrl());
    }
}
