// Replacement for the U8 framework's Application: loads the shipped config into U8SDK and runs the
// IApplicationListener proxies it names (U8_APPLICATION_PROXIES) from its own lifecycle.
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class U8Application extends Application {
	private final List<IApplicationListener> proxies = new ArrayList<>();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		U8SDK.getInstance().attach(this);
		for (String name : U8SDK.getInstance().getSDKParams().getString("U8_APPLICATION_PROXIES").split(",")) {
			if (name.trim().isEmpty()) continue;
			try {
				proxies.add((IApplicationListener) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				Log.e("U8Application", "proxy not created: " + name, e);
			}
		}
		for (IApplicationListener p : proxies) p.onProxyAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		for (IApplicationListener p : proxies) p.onProxyCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (IApplicationListener p : proxies) p.onProxyConfigurationChanged(newConfig);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		for (IApplicationListener p : proxies) p.onProxyTerminate();
	}
}
