// Replacement for the U8 framework's pay plug-in interface (U8Pay calls it).
package com.u8.sdk;

public interface IPay {
	void pay(PayParams params);

	boolean isSupportMethod(String method);
}
