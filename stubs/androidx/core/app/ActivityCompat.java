// Replacement for androidx.core's ActivityCompat (Google's repository is not reachable): hands on
// to the framework's own permission request.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Unlike androidx, there is no fallback below API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
