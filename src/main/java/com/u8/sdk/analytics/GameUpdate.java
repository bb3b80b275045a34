/*
 * Checks a server for a newer game build and makes the player either update or quit. start runs an
 * AsyncTask whose background step signs the channel ID with the app key and asks the extension URL
 * for the game version. The reply is parsed on the UI thread and compared with the GameVersion
 * manifest meta-data. A dialog then either exits the process or hands the package path to
 * DownloadAPK.
 */
package com.u8.sdk.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.utils.EncryptUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GameUpdate {
	private static String versionKey = "GameVersion";
	private Activity activity;
	
	public GameUpdate(Activity act){
		this.activity = act;
	}
	
	public void start(){
		
		UpdateTask task = new UpdateTask();
		
		// The channel ID becomes params[0] in doInBackground; an AsyncTask instance can be
		// executed only once, so each call builds a new one.
		task.execute(U8SDK.getInstance().getSDKParams().getString("U8_Channel"));
	}
	
	private String getUpateMsg(String channelId){
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("channelID", channelId);
		// The sign is the MD5 of "channelID=" plus the ID with the app key appended directly; for
		// ID 5 and key K it is md5("channelID=5K").
		params.put("sign", EncryptUtils.md5("channelID="+channelId+U8SDK.getInstance().getSDKParams().getString("U8_APPKEY")));
		
		
		String url = U8SDK.getInstance().getSDKParams().getString("U8_EXTRA_URL");
		
		return U8Analytics.getInstance().getExtension(url, "getGameVersion", params);
	}


	class UpdateTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected String doInBackground(String... params) {
	        return getUpateMsg(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so the dialog can be shown from onResult.
			onResult(result);
		}
		
	}
	
	private void onResult(String msg){
		try {
			// A null or non-JSON reply throws here and is caught below, so no dialog appears.
			JSONObject obj = new JSONObject(msg);
			int state = obj.getInt("state");
			if(state == 1){
				JSONObject data = obj.getJSONObject("data");
				final String updateUrl = data.getString("packetPath");
				if(updateUrl == null || updateUrl.trim().length() <= 0){
					return;
				}
				int version = data.getInt("version");
				
				// The local version falls back to 0, so any server version above 0 prompts.
				if(getLocalVersion() < version){
					//更新版本 
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	                builder.setMessage("发现必须更新版本，是否立即更新？");
	                builder.setTitle("提示");
	                // The positive button carries the "否" label and ends the app.
	                builder.setPositiveButton("否", new android.content.DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                        U8SDK.getInstance().getContext().finish();
	                        System.exit(0);
	                    }
	                });
	
	                builder.setNegativeButton("是", new android.content.DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                        DownloadAPK downloader = new DownloadAPK(activity, updateUrl);
	                        downloader.start();
	                    }
	                });
	
	                // The back key cannot dismiss the dialog, so one button must be chosen.
	                builder.setCancelable(false);
	                builder.create().show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int getLocalVersion(){
		int version = 0;
		
		try {
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key yields 0; null metaData throws and leaves 0.
			version = appInfo.metaData.getInt(versionKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return version;
	}
}
