/*
 * Sets up the Facebook SDK at application start from the manifest's Facebook application id,
 * before U8Application's own onCreate runs.
 */
package com.evravio.quickgame;

import android.util.Log;

import com.facebook.FacebookSdk;
import com.u8.sdk.U8Application;
import com.u8.sdk.utils.AndroidManifestUtil;

public class QuickGameApplication extends U8Application {
	public static final String TAG = "QuickGameApplication";
	public QuickGameApplication() {
		super();
	}

	@Override
	public void onCreate() {
		String fbApplicationId = AndroidManifestUtil.getMetaDataFromAppication(this,"com.facebook.sdk.ApplicationId");
		// An empty id skips Facebook setup and only logs.
		if(!"".equals(fbApplicationId)){
			Log.d(TAG, "onCreate fbApplicationId:" + fbApplicationId);
			FacebookSdk.setApplicationId(fbApplicationId);
			FacebookSdk.sdkInitialize(this);
		}
		else{
			Log.d(TAG, "onCreate fbApplicationId is null");
		}
		
		super.onCreate();
	}
}
