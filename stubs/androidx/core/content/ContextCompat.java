// Replacement for androidx.core's ContextCompat (Google's repository is not reachable): hands on
// to the framework's own permission check.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
