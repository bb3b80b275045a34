/*
 * Reports which kind of network is currently active, using the system ConnectivityManager.
 */
package com.evravio.seaplaysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidNetworkUtil {

    /**
     * The active network's type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ...), -1 when there is
     * none.
     */
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, as when the device is offline, yields -1; StartTest checks this after
        // clearing the active network.
        if (info == null) {
            return -1;
        }
        return info.getType();
    }
}
