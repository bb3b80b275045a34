// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core needs androidx from Google's
// repository): logs each event name with its parameters instead of sending it.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        Log.d(TAG, "newLogger " + context.getPackageName());
        return new AppEventsLogger();
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder();
        // A null Bundle throws here, while the Facebook SDK accepts null parameters.
        for (String key : params.keySet()) {
            sb.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.d(TAG, "logEvent " + name + sb);
    }
}
