// Replacement for the U8 framework's manifest helper: application meta-data as text.
package com.u8.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AndroidManifestUtil {
	/** The application meta-data value as a string, "" when missing. */
	public static String getMetaDataFromAppication(Context context, String key) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = meta == null ? null : meta.get(key);
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
