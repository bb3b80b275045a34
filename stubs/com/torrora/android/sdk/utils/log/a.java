// Stand-in for the QuickGame SDK's verification logger: logs the start and end (with the time taken)
// of the postGooglePlayVerify request.
package com.torrora.android.sdk.utils.log;

import android.content.Context;
import android.util.Log;

public class a {
    private static final a instance = new a();
    private Context context;
    private long start;

    public static a a(Context context) {
        instance.context = context;
        return instance;
    }

    public void a() {
        start = System.currentTimeMillis();
        Log.d("QuickGameManager", "postGooglePlayVerify start, context=" + context);
    }

    public void b() {
        Log.d("QuickGameManager", "postGooglePlayVerify end after " + (System.currentTimeMillis() - start) + " ms");
    }
}
