// Replacement for the U8 framework's core: config, activity, listener, the configured plug-ins,
// channel login verification with the U8 server, and the activity lifecycle forwarding.
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u8.sdk.analytics.GameUpdate;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.verify.UToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;

public class U8SDK {
	private static final String TAG = "U8SDK";
	private static U8SDK instance;

	private Application application;
	private SDKParams sdkParams;
	private Activity context;
	private IU8SDKListener listener;
	private final List<ActivityCallbackAdapter> callbacks = new ArrayList<>();
	private volatile String sdkUserID = "";

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	void attach(Application app) {
		application = app;
		Properties props = new Properties();
		try (InputStream in = app.getAssets().open("u8_config.properties")) {
			props.load(in);
		} catch (Exception e) {
			Log.e(TAG, "u8_config.properties not read", e);
		}
		sdkParams = new SDKParams(props);
	}

	public void init(Activity activity) {
		context = activity;
		callbacks.clear();
		sdkUserID = "";
		U8User.getInstance().init((U8UserAdapter) newPlugin("U8_USER_PLUGIN", activity));
		U8Pay.getInstance().init((IPay) newPlugin("U8_PAY_PLUGIN", activity));
		new GameUpdate(activity).start();
	}

	private Object newPlugin(String key, Activity activity) {
		try {
			return Class.forName(sdkParams.getString(key)).getConstructor(Activity.class).newInstance(activity);
		} catch (ReflectiveOperationException e) {
			Log.e(TAG, key + " not created", e);
			return null;
		}
	}

	public void setSDKListener(IU8SDKListener listener) { this.listener = listener; }
	public void setActivityCallback(ActivityCallbackAdapter callback) { callbacks.add(callback); }
	public SDKParams getSDKParams() { return sdkParams; }
	public Application getApplication() { return application; }
	public Activity getContext() { return context; }
	public int getAppID() { return Integer.parseInt(sdkParams.getString("U8_APPID")); }
	public int getCurrChannel() { return Integer.parseInt(sdkParams.getString("U8_Channel")); }
	public String getCurrChannelName() { return sdkParams.getString("U8_ChannelName"); }
	public String getSDKUserID() { return sdkUserID; }

	public void runOnMainThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	private void tell(Consumer<IU8SDKListener> call) {
		runOnMainThread(() -> {
			if (listener != null) call.accept(listener);
		});
	}

	public void onInitResult(InitResult result) { tell(l -> l.onInitResult(result)); }
	public void onResult(int code, String msg) { tell(l -> l.onResult(code, msg)); }
	public void onLogout() { tell(l -> l.onLogout()); }
	public void onPayResult(PayResult result) { tell(l -> l.onPayResult(result)); }
	public void onSpecialEvent(SpecialEvent event) { tell(l -> l.onSpecialEvent(event)); }
	public void onExitGame(Boolean exit) { tell(l -> l.onExitGame(exit)); }

	public void onLoginResult(String loginJson) {
		tell(l -> l.onLoginResult(loginJson));
		new Thread(() -> {
			String appID = sdkParams.getString("U8_APPID");
			String channelID = sdkParams.getString("U8_Channel");
			Map<String, String> params = new HashMap<>();
			params.put("appID", appID);
			params.put("channelID", channelID);
			params.put("extension", loginJson);
			params.put("sign", EncryptUtils.md5("appID=" + appID + "channelID=" + channelID + "extension=" + loginJson
					+ sdkParams.getString("U8_APPKEY")));
			String body = U8Analytics.post(sdkParams.getString("U8_AUTH_URL"), params);
			if (body == null) return; // U8Analytics logged it
			JSONObject answer = JSON.parseObject(body);
			UToken token = answer.containsKey("data") ? answer.getObject("data", UToken.class) : new UToken();
			token.setState(answer.getIntValue("state"));
			if (token.getState() == 1) sdkUserID = token.getSdkUserID();
			tell(l -> l.onAuthResult(token));
		}).start();
	}

	public void release() { U8User.getInstance().release(); }

	private void each(Consumer<ActivityCallbackAdapter> call) {
		for (ActivityCallbackAdapter c : callbacks) call.accept(c);
	}

	public void onCreate(Bundle savedInstanceState) { each(c -> c.onCreate(savedInstanceState)); }
	public void onStart() { each(c -> c.onStart()); }
	public void onResume() { each(c -> c.onResume()); }
	public void onPause() { each(c -> c.onPause()); }
	public void onStop() { each(c -> c.onStop()); }
	public void onDestroy() { each(c -> c.onDestroy()); }
	public void onRestart() { each(c -> c.onRestart()); }
	public void onNewIntent(Intent intent) { each(c -> c.onNewIntent(intent)); }
	public void onActivityResult(int request, int result, Intent data) { each(c -> c.onActivityResult(request, result, data)); }

	public void onRequestPermissionResult(int request, String[] permissions, int[] results) {
		each(c -> c.onRequestPermissionResult(request, permissions, results));
	}
}
