// The start: plays Unity's part and no more. Under Robolectric it launches MainActivity from the
// manifest, starts the U8 server stand-in, then makes each call of the calls file (-Dcalls, one
// "method [argument]" a line) on SDKManager and prints what Unity receives and the SDK's log lines.
package com.evravio.seaplaysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evravio.seaplaysdk.ObbDownloader.SampleDownloaderService;
import com.evravio.seaplaysdk.manager.SDKManager;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.server.U8Server;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityStart {

    @Test
    public void run() throws Exception {
        // Routes android.util.Log to standard output, so the SDK's log lines appear between the
        // Unity> and Unity< lines.
        ShadowLog.stream = System.out;
        SDKParams params = U8SDK.getInstance().getSDKParams();
        U8Server.start(Uri.parse(params.getString("U8_PAY_URL")).getPort(), params.getString("U8_APPKEY"));
        try {
            // Android starts and binds the OBB downloader service; Robolectric leaves that to its host.
            Application app = RuntimeEnvironment.getApplication();
            // The binder of this created instance is registered, so a later bindService to that
            // component connects to it.
            ServiceController<SampleDownloaderService> obb = Robolectric.buildService(SampleDownloaderService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, SampleDownloaderService.class), obb.get().onBind(new Intent()));
            Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            // Robolectric only records startService; the recorded intent is replayed on the same
            // service instance, and null means nothing was started.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                obb.get().onStartCommand(started, 0, 1);
                settle();
            }
            // The calls property must name a readable file; only a # in the first column marks a
            // comment line.
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Splits once, so the argument keeps its inner spaces: "m a b" gives the name m
                // and the argument "a b".
                String[] call = line.trim().split(" ", 2);
                System.out.println("Unity> " + line);
                Object result = invoke(call[0], call.length > 1 ? call[1] : null);
                settle();
                if (result != null) {
                    System.out.println("Unity< " + result);
                }
            }
        } finally {
            U8Server.stop();
        }
    }

    private static Object invoke(String name, String argument) throws Exception {
        for (Method method : SDKManager.class.getMethods()) {
            // The first public method with this name and arity wins; getMethods has no fixed
            // order, so same-arity overloads are not told apart.
            if (!method.getName().equals(name) || method.getParameterCount() != (argument == null ? 0 : 1)) {
                continue;
            }
            if (argument == null) {
                return method.invoke(SDKManager.getInstance());
            }
            Class<?> type = method.getParameterTypes()[0];
            // An Activity parameter gets UnityPlayer.currentActivity and ignores the text; a
            // boolean is true only for "true" in any case; any other type gets the raw String,
            // which invoke rejects unless the parameter accepts a String.
            Object value = type == Activity.class ? UnityPlayer.currentActivity
                    : type == boolean.class ? (Object) Boolean.parseBoolean(argument) : argument;
            return method.invoke(SDKManager.getInstance(), value);
        }
        throw new IllegalArgumentException("SDKManager has no call " + name);
    }

    /** Lets the main looper and the SDK's background work (server calls) run for a while. */
    private static void settle() throws InterruptedException {
        // About half a second in ten slices; background work that outlasts it shows up after the
        // next call's output instead.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
