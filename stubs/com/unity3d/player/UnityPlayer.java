// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt): it keeps the current
// activity and prints and logs each message the Android side sends to a Unity object.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Prints and logs messages; Unity delivers them to GameObjects.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + " " + method + " " + message);
        Log.d("UnityPlayer", object + " " + method + " " + message);
    }
}
