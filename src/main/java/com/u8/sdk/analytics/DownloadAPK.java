/*
 * Fetches the file at the given URL into update.apk in app-private storage on a new thread, then
 * hands it to the package installer. The activity supplies the files directory and the way back
 * onto the main thread.
 */
package com.u8.sdk.analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads the update APK into app storage off the main thread, then starts the package
 * installer on it from the main thread.
 */
public class DownloadAPK {
	private Activity activity;
	private String url;

	public DownloadAPK(Activity act, String url) {
		this.activity = act;
		this.url = url;
	}

	public void start() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = new File(activity.getFilesDir(), "update.apk");
				try (InputStream in = new URL(url).openStream()) {
					// REPLACE_EXISTING overwrites an update.apk left by an earlier run instead of
					// failing.
					Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (Exception e) {
					Log.e("DownloadAPK", "download failed: " + url, e);
					// On any failure the error is logged and the installer is never started.
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				});
			}
		}).start();
	}
}
