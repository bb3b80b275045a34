// Stand-in for the Facebook SDK's FacebookSdk (facebook-core needs androidx from Google's repository):
// keeps the app id and logs the set-up.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
        Log.d("FacebookSdk", "setApplicationId " + id);
    }

    /**
     * Only logs here, while the Facebook SDK initializes itself.
     */
    public static void sdkInitialize(Context context) {
        Log.d("FacebookSdk", "sdkInitialize " + context.getPackageName() + " appId=" + applicationId);
    }
}
