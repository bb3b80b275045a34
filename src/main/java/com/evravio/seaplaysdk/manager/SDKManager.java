/*
 * Carries Unity's requests into the U8 SDK: login, logout, account switch, role data, special
 * events and payment, plus an optional OBB expansion-file downloader. init must run first. It
 * records the current Unity activity used for UI-thread work and fetches the commodity map on a
 * background thread. Payment maps the game's product ID to a channel product ID through that map
 * and rewrites the user ID and extension. It then asks the order server for an order on a worker
 * thread and either starts U8Pay or reports failure through GameManager. Results reach Unity
 * through GameManager and the SDK listener, not as return values.
 */
package com.evravio.seaplaysdk.manager;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evravio.seaplaysdk.ISDkService;
import com.evravio.seaplaysdk.ObbDownloader.ObbDownloaderSDK;
import com.evravio.seaplaysdk.ObbDownloader.SampleDownloaderService;
import com.evravio.seaplaysdk.SDKConfig;
import com.evravio.seaplaysdk.SDKInitData;
import com.evravio.seaplaysdk.pay.U8Order;
import com.evravio.seaplaysdk.utils.AndroidDiskUtil;
import com.evravio.seaplaysdk.utils.AndroidNetworkUtil;
import com.evravio.seaplaysdk.utils.U8OrderUtils;
import com.u8.sdk.PayParams;
import com.u8.sdk.SpecialEvent;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.Base64;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKManager implements ISDkService {
	protected final String TAG = "SDKManager";
	private static SDKManager instance;
	/**
	 * Maps a game product ID to a channel product ID. It starts empty and is replaced whole by
	 * InitCommodities; volatile lets the pay thread see the new map.
	 */
	private volatile HashMap<String, String> commodityIds = new HashMap<String, String>();
	protected Activity activity;
	private ObbDownloaderSDK obbDownloaderSDK;

	/**
	 * The request runs on a new thread, off the caller's thread. A missing U8_EXTRA_URL, an empty
	 * reply or a non-zero code leaves the previous map in place, and only code 0 replaces it with
	 * the parsed info object. Example: code 0 with info {"gold_1":"ch_gold_1"} makes pay send
	 * ch_gold_1 for gold_1. Exceptions are logged and swallowed.
	 */
	private void InitCommodities() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.d(TAG, "InitCommoditys Init");
					String url = U8SDK.getInstance().getSDKParams().getString("U8_EXTRA_URL");
					if (url == null || url.equals("")) {
						Log.d(TAG, "InitCommodity's: url is  null, well use default url: " + "defaultUrl=" + SDKConfig.getOrderUrl());
						return;
					}
					int appId = U8SDK.getInstance().getAppID();
					int channelID = U8SDK.getInstance().getCurrChannel();
					
					//下方为请求相关数据
					HashMap<String, String> parames = new HashMap<>();
					parames.put("appID", "" + appId);
					parames.put("channelID", "" + channelID);
					
					String result = U8Analytics.getInstance().getExtension(url, "getCommodityList", parames);
					if (result == null || result.equals("")) {
						Log.d(TAG, "InitCommodity's result is null,please check request");
						return;
					}
					Log.d(TAG, "InitCommodities result:" + result);

					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					if (code == 0) {
						String info = json.getString("info");
						commodityIds = JSON.parseObject(info, new TypeReference<HashMap<String, String>>() {
						});
						Log.d(TAG, "InitCommodities finish:" + result);
					} else {
						Log.d(TAG, "InitCommodities failed:" + result);
					}

				} catch (Exception e) {
					Log.d(TAG, "InitCommodity's error:" + e.getMessage());
				}

			}
		}).start();

	}

	public static SDKManager getInstance() {
		if (instance == null) {
			instance = new SDKManager();
		}
		return instance;
	}

	/**
	 * Runs on the order thread. State 13 notifies Unity of a closed recharge. State 1 hands the
	 * server order ID and extension to U8Pay. Any other state is sent as OnPayFail with the state
	 * number. A null order is sent as OnPayFail with the failure text.
	 */
	private void onPayExecute(U8Order payOrder, final PayParams payParams) {

		if (payOrder == null) {
			Log.d("U8SDK", "获取订单失败");
			GameManager.getInstance().onPayFail("获取订单失败");
		} else if (payOrder.getState() == 13) {
			GameManager.getInstance().RechargeClosedNotice();

		} else if (payOrder.getState() == 1) {// 获取订单成功

			Log.d("U8SDK", "获取订单成功：" + "Order:" + payOrder.getOrder() + "\nExtension:" + payOrder.getExtension());
			// The server's order ID and extension overwrite the values built in pay, so U8Pay
			// receives the server's values.
			payParams.setOrderID(payOrder.getOrder());
			payParams.setExtension(payOrder.getExtension());
			U8Pay.getInstance().pay(payParams);
		} else {
			// 获取订单失败
			GameManager.getInstance().onPayFail("" + payOrder.getState());
		}

	}

	/**
	 * When U8_PAY_URL is set, it replaces the order URL in SDKConfig that pay later reads;
	 * otherwise the existing URL stays.
	 */
	public void InitConfig() {
		String url = U8SDK.getInstance().getSDKParams().getString("U8_PAY_URL");
		if (url == null || url.equals("")) {
			Log.d(TAG, "InitConfig: payUrl is  null, well use default url: " + "defaultUrl=" + SDKConfig.getOrderUrl());
			return;
		}
		SDKConfig.setOrderUrl(url);
	}

	@Override
	public int getAPNType() {
		return AndroidNetworkUtil.getAPNType(activity.getApplicationContext());
	}

	@Override
	public long getDiskFreeSpace() {
		return AndroidDiskUtil.getSDCardAvailableSize();
	}

	/**
	 * Null until initObbDownloder creates a downloader.
	 */
	public ObbDownloaderSDK getObbDownloaderSDK() {
		if (obbDownloaderSDK != null) {
			return obbDownloaderSDK;
		}

		return null;
	}

	/**
	 * Returns an empty string rather than null when no downloader exists.
	 */
	public String getObbFilePath_Export() {
		String path = "";
		if (obbDownloaderSDK != null) {
			path = obbDownloaderSDK.getObbFilePath_Export();
		}

		return path;
	}

	/**
	 * Reads UnityPlayer.currentActivity, so it must be called once Unity has an activity. login
	 * and pay call methods on this field.
	 */
	@Override
	public void init() {
		Log.d(TAG, "Init:");
		activity = UnityPlayer.currentActivity;
		InitConfig();
		InitCommodities();
	}

	/**
	 * The downloader is created only for a positive obbFileSize. A missing or empty value leaves
	 * fileSize at 0 and skips it, while a non-numeric value throws NumberFormatException from
	 * parseLong. Example: "1048576" creates a downloader for that size and checks the expansion
	 * files at once. The public key is applied whatever the size.
	 */
	public void initObbDownloder(Activity activity) {
		String sizeValue = U8SDK.getInstance().getSDKParams().getString("obbFileSize");
		String publicKey = U8SDK.getInstance().getSDKParams().getString("googlePublicKey");
		long fileSize = 0L;
		if(publicKey !=null && !publicKey.equals("")){
			SampleDownloaderService.setPublicKey(publicKey);
		}
		
		if (sizeValue != null) {
			Log.d(TAG, "initObbDownloder  sizeValue:" + sizeValue);

			if (!sizeValue.equals("")) {
				fileSize = Long.parseLong(sizeValue);
			}
		}
		if (fileSize > 0L) {
			obbDownloaderSDK = new ObbDownloaderSDK(activity, fileSize);
			obbDownloaderSDK.checkXAPKZipFiles_Export();
		}

	}

	/**
	 * Fills GameManager's shared init data with the same SDK params that onInitSuccess uses,
	 * leaving its exit flag, extension and package name as they were. GameManager then sends it as
	 * OnInitSDKData.
	 */
	@Override
	public void initSDKData() {
		Log.d(TAG, "getSDKData");
		SDKInitData sdkInitData = GameManager.getInstance().getSdkInitData();
		sdkInitData.setPlatformAlias(U8SDK.getInstance().getSDKParams().getString("platformAlias"));
		sdkInitData.setChannelKey(U8SDK.getInstance().getCurrChannelName());
		sdkInitData.setPlatform(U8SDK.getInstance().getSDKParams().getString("platform"));
		sdkInitData.setAgent(U8SDK.getInstance().getSDKParams().getString("agent"));
		sdkInitData.setAgentUpdate(U8SDK.getInstance().getSDKParams().getString("agentUpdate"));
		sdkInitData.setGameAlias(U8SDK.getInstance().getSDKParams().getString("gameAlias"));
		GameManager.getInstance().onInitSDKData(sdkInitData);
	}

	/**
	 * The extras string is only logged. Login runs on the UI thread, and its result arrives
	 * through the listener's onAuthResult.
	 */
	@Override
	public void login(String extras) {
		Log.d(TAG, "login: " + extras);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				U8User.getInstance().login();
			}
		});
	}

	/**
	 * Makes no SDK call; Unity gets the login data stored by the previous successful login.
	 */
	@Override
	public void loginFast() {
		Log.d(TAG, "loginFast");
		GameManager.getInstance().onLoginFast("loginFast");
	}

	@Override
	public void logout() {
		Log.d(TAG, "Logout");
		U8User.getInstance().logout();
	}

	/**
	 * 保存当前Activity
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public void onInit(Activity activity) {
		Log.d(TAG, "Init:");
		this.activity = activity;
	}

	public void openWifiSetting_Export() {

		if (obbDownloaderSDK != null) {
			obbDownloaderSDK.openWifiSetting_Export();
		}

	}

	/**
	 * The fetch started here runs in the background and is not awaited, so the lookup below uses
	 * whichever map is present at that moment.
	 */
	@Override
	public void pay(final String payParam) {
		if (commodityIds.isEmpty()) {
			Log.d(TAG, "pay commodityIds is null begin InitCommodities");
			InitCommodities();
		}

		Log.d(TAG, "Pay\n" + payParam);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayParams params = JSON.parseObject(payParam, PayParams.class);
				if (params != null) {
					// 取userId中"$$"之前的部分
					String userId = params.getUserId();
					// Example: "1001$$srv2" becomes "1001"; an ID without "$$" splits into a
					// one-element array and stays unchanged.
					String[] userIdStr = userId.split("\\$\\$");
					if (userIdStr != null && userIdStr.length > 0) {
						userId = userIdStr[0];
					}

					// Without a non-empty mapping, the game's own product ID is kept, and
					// productId stays null or empty for the extension step.
					String productId = commodityIds.get(params.getProductId());
					Log.d(TAG, "pay chanel productId =" + productId);
					if ((productId != null && !productId.equals(""))) {
						params.setProductId(productId);
					}
					params.setUserId(userId);

					// The extension must parse as a JSON object of string values; a missing or empty
					// one is taken as an empty object. "productId" is written only when it already
					// has a key equal to the mapped channel ID.
					HashMap<String, String> extension = JSON.parseObject(params.getExtension(),
							new TypeReference<HashMap<String, String>>() {
							});
					if (extension == null) {
						extension = new HashMap<String, String>();
					}
					if (extension.containsKey(productId)) {
						extension.put("productId", productId);
					}
					// The extension travels as Base64 of the JSON text, with bytes taken in the
					// platform's default charset.
					String extensionJson = JSON.toJSONString(extension);
					params.setExtension(Base64.encode(extensionJson.getBytes()));
				} else {
					Log.d(TAG, "pay payParams json  to PayParams  error");
					return ;
				}

				// The order request waits on the network, so it gets its own thread; onPayExecute
				// and U8Pay.pay therefore run off the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 向服务器请求订单
						U8Order payOrder = U8OrderUtils.getOrder(SDKConfig.getOrderUrl(), params, params.getChannelKey());
						onPayExecute(payOrder, params);

					}
				}).start();
			}
		});
	}

	@Override
	public void quitGame() {
		Log.d(TAG, "QuitGame: ");
		U8User.getInstance().exit();
	}

	/**
	 * SDK反初始化
	 */
	@Override
	public void release() {
		U8SDK.getInstance().release();
	}

	@Override
	public void restartApplication() {
		U8SDK.getInstance().onRestart();
	}

	public void setDownloadState_Export(boolean state) {

		if (obbDownloaderSDK != null) {
			obbDownloaderSDK.setDownloadState_Export(state);
		}

	}

	public void setFlagsDownloadOverCellular_Export() {
		if (obbDownloaderSDK != null) {
			obbDownloaderSDK.setFlagsDownloadOverCellular_Export();
		}

	}

	@Override
	public void showCenter() {
		U8User.getInstance().showAccountCenter();
	}

	/**
	 * Runs on the caller's thread with no try block, so a malformed string that makes parseObject
	 * throw reaches the caller; a null parse result is only logged.
	 */
	@Override
	public void specialEvent(String eventJson) {
		Log.d(TAG, "eventJson: " + eventJson);
		SpecialEvent event = JSON.parseObject(eventJson, SpecialEvent.class);
		if (event != null) {
			U8User.getInstance().specialEvent(event);
		} else {
			Log.d(TAG, "specialEvent: eventJson to SpecialEvent  error " + eventJson);
		}
	}

	/**
	 * A null string returns early. Parse errors are printed, and the submit is posted to the SDK
	 * main thread.
	 */
	@Override
	public void submitExtraData(String dataInfo) {
		Log.d("U8SDK", "submitExtraData:" + dataInfo);
		if (dataInfo == null) {
			return;
		}
		try {
			final UserExtraData data = JSON.parseObject(dataInfo, UserExtraData.class);
			if (data != null) {
				U8SDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						U8User.getInstance().submitExtraData(data);
					}
				});
			} else {
				Log.d(TAG, "submitExtraData data json  to UserExtraData  error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike submitExtraData, this submits on the calling thread and has no try block, so parse
	 * exceptions reach the caller.
	 */
	@Override
	public void submitRoleInfo(String u8roleInfo) {
		Log.d(TAG, "submitRoleInfo: " + u8roleInfo);
		UserExtraData data = JSON.parseObject(u8roleInfo, UserExtraData.class);
		if (data != null) {
			// dataType为15时记录当前时间为升级时间
			if (data.getDataType() == 15) {
				data.setRoleLevelUpTime(System.currentTimeMillis());
			}
			U8User.getInstance().submitExtraData(data);
		} else {
			Log.d(TAG, "submitRoleInfo roleInfo json  to UserExtraData  error");
		}
	}

	@Override
	public void switchAccount() {
		U8User.getInstance().switchLogin();
	}

}
