/*
 * Shared base for the Robolectric tests: each test starts with the SDK singletons cleared and
 * U8Server listening on the pay URL's port. launch() binds the OBB downloader service before
 * building MainActivity. The helpers pump the main looper with short sleeps so background threads
 * can post back, and they read results from logcat, where messages bound for Unity appear under
 * tag UnityPlayer.
 */
package com.evravio.seaplaysdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evravio.quickgame.AdjustEventMgr;
import com.evravio.quickgame.FaceBookEventMgr;
import com.evravio.quickgame.QuickGameSDK;
import com.evravio.seaplaysdk.ObbDownloader.SampleDownloaderService;
import com.evravio.seaplaysdk.manager.GameManager;
import com.evravio.seaplaysdk.manager.SDKManager;
import com.torrora.android.sdk.QuickGameManager;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.server.U8Server;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test is a fresh start of the app: the U8 server stand-in runs, the bridge's singletons are new,
 * and launch() starts MainActivity as Android would, with the OBB downloader service bound.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected Application app;
    protected ServiceController<SampleDownloaderService> obb;
    protected MainActivity activity;
    protected SDKManager sdk;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Any static field whose type is the class itself is treated as its singleton and nulled,
        // so the next getInstance builds a fresh one and no state leaks between tests.
        for (Class<?> c : new Class<?>[] {GameManager.class, SDKManager.class, QuickGameSDK.class,
                FaceBookEventMgr.class, AdjustEventMgr.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        SDKParams params = U8SDK.getInstance().getSDKParams();
        // The port is taken from U8_PAY_URL, so requests the SDK makes to that URL reach this
        // server.
        U8Server.start(Uri.parse(params.getString("U8_PAY_URL")).getPort(), params.getString("U8_APPKEY"));
    }

    @After
    public void stopServer() {
        U8Server.stop();
        // The paid flag is static too; resetting it keeps one test's paid state out of the next.
        QuickGameManager.setPaid(false);
    }

    protected MainActivity launch() {
        obb = Robolectric.buildService(SampleDownloaderService.class).create();
        // Registers the service's binder so that MainActivity's bindService to
        // SampleDownloaderService connects to this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SampleDownloaderService.class), obb.get().onBind(new Intent()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk = SDKManager.getInstance();
        settle();
        return activity;
    }

    /** Lets the main looper and the SDK's background work run for a while. */
    protected static void settle() {
        // Eight rounds of idling the main looper, each followed by a 25 ms sleep, give background
        // threads about 200 ms to finish and post their results.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** What Unity received, "<object> <method> <message>" each. */
    protected static List<String> unity() {
        return logs("UnityPlayer");
    }

    /** Waits for Unity's first message to SDK_Object's method; its message. */
    protected static String awaitUnity(String method) {
        String prefix = "SDK_Object " + method + " ";
        // Up to 50 settle rounds, roughly ten seconds. Every logged message is scanned and the
        // first match wins, so tests clear ShadowLog before waiting for the same method again.
        for (int i = 0; i < 50; i++) {
            settle();
            for (String m : unity()) {
                if (m.startsWith(prefix)) {
                    return m.substring(prefix.length());
                }
            }
        }
        fail("Unity got no " + method + ": " + unity());
        return null;
    }
}
