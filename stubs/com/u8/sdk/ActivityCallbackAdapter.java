// Replacement for the U8 framework's activity callback: U8SDK forwards the host activity's
// lifecycle to it; each method is empty until overridden.
package com.u8.sdk;

import android.content.Intent;
import android.os.Bundle;

public class ActivityCallbackAdapter {
	public void onCreate(Bundle savedInstanceState) {}

	public void onStart() {}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onRestart() {}

	public void onNewIntent(Intent intent) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}
}
