/*
 * Hooks Bugly into the U8 application lifecycle: onProxyCreate starts crash reporting through the
 * BuglySDK singleton, and the other callbacks do nothing.
 */
package com.evravio.bugly;

import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.IApplicationListener;

public class BulyProxyApplication implements IApplicationListener {


    @Override
    public void onProxyCreate() {
        BuglySDK.getBuglySDK().initSdk();
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }
}
