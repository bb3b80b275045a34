/*
 * Reads the permissions this app's manifest requests from the package manager.
 */
package com.evravio.seaplaysdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class AndroidManifestUtil {

    /**
     * The uses-permission entries of this app's manifest, or null when the package can't be read.
     */
    public static String[] getUsesPermissions(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the package manager can't find this app's own package name; callers
            // then get null instead of an array and must check for it.
            e.printStackTrace();
            return null;
        }
    }
}
