/*
 * Unity host activity that gathers the app's manifest permissions and asks at once for any not yet
 * granted, then registers a U8SDK listener, initializes U8SDK with this activity and forwards
 * onCreate to it. After that it initializes SDKManager and its obb downloader. Every other
 * lifecycle override passes the call to U8SDK before calling super. onStart and onStop also pass
 * the call to the obb downloader, but only when SDKManager holds one.
 */
package com.evravio.seaplaysdk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evravio.seaplaysdk.impl.U8SDKListener;
import com.evravio.seaplaysdk.manager.SDKManager;
import com.evravio.seaplaysdk.utils.AndroidManifestUtil;
import com.u8.sdk.U8SDK;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity
{
    /**
     * Log tag used for the permission messages.
     */
    private static final String TAG = "seaplaysdk";
    //权限请求码
    private static final int REQUEST_CODE_INFO_OF_PHONE_SETTINGS = 1;

    //获取权限
   public void getPermission(){
       // A null array means no permission list was read, and then nothing is requested.
       String[] permissions = AndroidManifestUtil.getUsesPermissions(this);
       if(permissions != null) {
           List<String> missing = new ArrayList<>();
           for (String permission : permissions) {
               // Empty manifest entries are skipped. The missing permissions are requested together,
               // since only one request can be pending at a time.
               if (!"".equals(permission) && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                   Log.d(TAG, "getPermission:permission is begin granted after requested: "+permission);
                   missing.add(permission);
               }
           }
           // The request is only made when at least one permission is missing, so an all-granted
           // or empty manifest never shows a dialog.
           if (!missing.isEmpty()) {
               //是在Activity中申请权限
               ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_INFO_OF_PHONE_SETTINGS);
           }
       }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// U8SDK sees the result before the base Unity activity does, the same order the other
		// overrides keep.
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	// requestPermissions returns without waiting for the user, so the SDK setup below runs
    	// while the dialog may still be open, and the answers arrive later in
    	// onRequestPermissionsResult.
    	getPermission();
    	
    	// The listener is set before init so it is in place for whatever init reports.
    	U8SDK.getInstance().setSDKListener(new U8SDKListener());
		U8SDK.getInstance().init(this);
		// The saved state is forwarded only after init has been given this activity.
		U8SDK.getInstance().onCreate(savedInstanceState);
        
    	//初始化渠道
        SDKManager.getInstance().init();
        //初始化obb下载器
        SDKManager.getInstance().initObbDownloder(this);
    }
    
    @Override
    protected void onDestroy() {
    	
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
    	super.onNewIntent(intent);
	}

	@Override
    protected void onPause() {
    	
		U8SDK.getInstance().onPause();
		super.onPause();
	}

    /**
     * 请求权限回调
     */
	 @Override
	 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         // U8SDK gets every permission result, whatever its request code, including requests this
         // class did not make.
         U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
		 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 // Only the request made by getPermission is logged, and other request codes fall through
		 // here.
		 if(requestCode == REQUEST_CODE_INFO_OF_PHONE_SETTINGS){

			// An empty result array means the request was interrupted. Each entry answers the
			// permission at the same index, since one request carries all of them.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				    Log.d(TAG, "onRequestPermissionsResult:permission is granted after requested: "+permissions[i]);
				} else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				    Log.d(TAG, "onRequestPermissionsResult:permission is not granted after requested: "+permissions[i]);
				}
			}
		 }

	 }

	@Override
    protected void onRestart() {
    	
		U8SDK.getInstance().onRestart();
		super.onRestart();
	}

    @Override
    protected void onResume()
    {
    	
        U8SDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onStart()
    {
    	U8SDK.getInstance().onStart();

        // The downloader is null-checked because SDKManager may hold none, for example when
        // initObbDownloder did not create one.
        if(SDKManager.getInstance().getObbDownloaderSDK() != null) {
            SDKManager.getInstance().getObbDownloaderSDK().onStart();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
    	U8SDK.getInstance().onStop();

        // Same null check as onStart, so stop is forwarded only to a downloader that exists.
        if(SDKManager.getInstance().getObbDownloaderSDK() != null) {
            SDKManager.getInstance().getObbDownloaderSDK().onStop();
        }
		super.onStop();
	}
}
