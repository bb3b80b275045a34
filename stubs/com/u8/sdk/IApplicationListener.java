// Replacement for the U8 framework's application proxy interface: U8Application runs the
// configured proxies from its own lifecycle.
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
	void onProxyCreate();

	void onProxyAttachBaseContext(Context context);

	void onProxyConfigurationChanged(Configuration newConfig);

	void onProxyTerminate();
}
