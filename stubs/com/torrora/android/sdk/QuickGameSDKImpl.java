// Stand-in for the QuickGame SDK's internal QuickGameSDKImpl: keeps the application context
// handed over at QuickGameManager.init.
package com.torrora.android.sdk;

import android.content.Context;

public class QuickGameSDKImpl {
    private static final QuickGameSDKImpl instance = new QuickGameSDKImpl();
    Context context;

    public static QuickGameSDKImpl a() {
        return instance;
    }

    public Context n() {
        return context;
    }
}
