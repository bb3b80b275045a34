// Replacement for the U8 framework's pay facade: hands orders to the configured pay plug-in.
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

public class U8Pay {
	private static U8Pay instance;
	private IPay plugin;

	public static U8Pay getInstance() {
		if (instance == null) {
			instance = new U8Pay();
		}
		return instance;
	}

	public void init(IPay plugin) {
		this.plugin = plugin;
	}

	public void pay(PayParams params) {
		if (plugin != null && plugin.isSupportMethod("pay")) plugin.pay(params);
	}
}
