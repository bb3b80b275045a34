/*
 * Checks whether the main expansion (obb) file for the app's current version code and given size
 * is on storage. If it is not, starts the Google Play expansion downloader service and connects a
 * client stub to it. Progress and state from the service come back through the IDownloaderClient
 * callbacks and are forwarded to a fixed Unity object through UnitySendMessage, as JSON or plain
 * strings. The *_Export methods are the game's entry points. The pause, resume and cellular
 * controls need onServiceConnected to have set mRemoteService first, and onStart/onStop reconnect
 * and disconnect the stub with the activity.
 */
package com.evravio.seaplaysdk.ObbDownloader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.expansion.downloader.impl.DownloadsDB;
import com.evravio.seaplaysdk.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class ObbDownloaderSDK implements IDownloaderClient {
    //unity ui 物体的名称
    private final String UNITY_OBJ_NAME = "UI Root Obb/UpdatePanel/CloseTween/HintConfirm";

    /**
     * Log tag for constructor messages; the rest of the class logs under DownloadsDB.LOG_TAG.
     */
    private static final String TAG = "ObbDownloaderSDK";
    /**
     * Last state JSON sent to Unity, kept so that a repeated identical state is not sent again.
     */
    private String mStateStr;
    /**
     * Last tips text sent to Unity, compared with Objects.equals so that a null start value works.
     */
    private String mText;
    //unity activity
    private Activity _activity;
    /**
     * Proxy to the download service, null until onServiceConnected runs.
     */
    private IDownloaderService mRemoteService;
    /**
     * Client stub, created only when checkXAPKZipFiles finds that a download is required, and null
     * otherwise.
     */
    private IStub mDownloaderClientStub;
    /**
     * Describes the expected file and is fixed at construction.
     */
    private XAPKFile xAPKS;

    /**
     * The app's version code becomes the expansion file version, so the expected file name changes
     * with every new version code.
     */
    public ObbDownloaderSDK(Activity mactivity,long obbfilesize) {
        _activity = mactivity;
        Log.d(TAG, "ObbDownloaderSDK Init");
        //函数第三个参数是obb文件的大小
        xAPKS = new XAPKFile(true,getVersionCode(), obbfilesize);
    }

    //发消息给Unity
    private void SendMessageToUntiy(String methodName)
    {
        SendMessageToUntiy(methodName,"");
    }

    //发消息给Unity
    private void SendMessageToUntiy(String methodName,String message)
    {

        // Messages go to one hard-coded Unity object path, so that object must exist in the
        // running scene for the call to land.
        UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME,methodName,message);
    }

    // 发送下载界面状态变化
    private void SendMsgOnDownloadStateChanged(boolean isShowDashboard,boolean isShowCellMessage,boolean isPaused,boolean isindeterminate) {
        JSONObject json = new JSONObject();
        try {
            json.put("showDashboard", isShowDashboard);
            json.put("showCellMessage", isShowCellMessage);
            json.put("paused", isPaused);
            json.put("indeterminate", isindeterminate);
            String state = json.toString();
            if (!state.equals(mStateStr)) {
                mStateStr = state;
                SendMessageToUntiy("OnDownloadStateChanged",state);
            }
        } catch (JSONException e) {
            Log.d(DownloadsDB.LOG_TAG, "SendMsgOnDownloadStateChanged error:" + e.getMessage());
        }
    }

    // 发送一个当前提示给Unity，如：正在等待下载，正在下载
    private void SendMsgOnDownloadStateChangedTips(int newState) {
        SendMsgOnDownloadStateChangedTips(_activity.getResources().getString(Helpers.getDownloaderStringResourceIDFromState(newState)));
    }


    private void SendMsgOnDownloadStateChangedTips(String tips) {
        if (!Objects.equals(mText, tips)) {
            mText = tips;
            SendMessageToUntiy("onDownloadStateChangedTips",tips);
        }
    }


    private void checkXAPKZipFiles() {
        // Build the intent that launches the Downloader service
        if (!expansionFilesDelivered()) {
            try {
                // The launching intent's action and categories are copied so that tapping the
                // download notification reopens this activity the same way it was started.
                Intent intentToLaunchThisActivityFromNotification = _activity.getIntent();

                Intent intent = new Intent(_activity, _activity.getClass());
                // NEW_TASK is needed to start the activity from a notification, and CLEAR_TOP
                // reuses the existing instance instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(intentToLaunchThisActivityFromNotification.getAction());

                // getCategories returns null when the intent has none, so it is checked before the
                // loop.
                if (intentToLaunchThisActivityFromNotification.getCategories() != null) {
                    for (String category : intentToLaunchThisActivityFromNotification.getCategories()) {
                        intent.addCategory(category);
                    }
                }

                // Build PendingIntent used to open this activity from Notification
                PendingIntent pendingIntent = PendingIntent.getActivity(_activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Request to start the download
                //startDownloadServiceIfRequired才会实际触发下载功能
                int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(_activity, pendingIntent, SampleDownloaderService.class);
                // Any other result means the service is downloading, so a stub is created and
                // connected to receive progress.
                if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED
                ) {
                    // The DownloaderService has started downloading the files,
                    // show progress
                    mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, SampleDownloaderService.class);
                    if (mDownloaderClientStub != null) {
                        // Connecting binds to the service, which later leads to
                        // onServiceConnected.
                        mDownloaderClientStub.connect(_activity);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                // Thrown by startDownloadServiceIfRequired when the package info of this app
                // cannot be found.
                Log.e(DownloadsDB.LOG_TAG, "Cannot find own package! MAYDAY!");
                e.printStackTrace();
            }
        } else {
            // the file is already there
            SendMessageToUntiy("OnCheckXAPKZipFilesCallback");
        }
    }

    // 检查文件是否存在，返回true表示文件已存在
    private boolean expansionFilesDelivered() {
        // The name is built from the main/patch flag and the version code, and the size check uses
        // the expected size passed to the constructor.
        String fileName = Helpers.getExpansionAPKFileName(_activity, xAPKS.mIsMain, xAPKS.mFileVersion);
        if (!Helpers.doesFileExist(_activity, fileName, xAPKS.mFileSize, false))
            return false;
        return true;
    }

    /**
     * Returns the installed version code, or 0 if the package cannot be found, which then makes
     * the expected file version 0.
     */
    private int getVersionCode() {
        PackageManager pm = _activity.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(_activity.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //如果未下载obb文件，需要检查一下
    public void checkXAPKZipFiles_Export() {
        // Public entry that runs the same check and start logic. Unity is called back directly
        // only when the file is already present.
        checkXAPKZipFiles();
    }

    //获得下载的文件所在的路径
    public String getObbFilePath_Export() {
        // Builds the full save path from the same file name used by the existing-file check. The
        // path is returned whether or not the file exists yet.
        String fileName = Helpers.getExpansionAPKFileName(_activity, xAPKS.mIsMain, xAPKS.mFileVersion);
        return Helpers.generateSaveFileName(_activity, fileName);
    }

    // 下载进度变化
    //DownloadProgressInfo - 下载信息

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        Log.d(DownloadsDB.LOG_TAG, "onDownloadProgress");
        // Formats the current speed value so that it can fill the kilobytes_per_second string
        // resource.
        String speed = Helpers.getSpeedString(progress.mCurrentSpeed);


        JSONObject json = new JSONObject();
        try {
            json.put("speedStr", _activity.getString(R.string.kilobytes_per_second, speed));
            json.put("timeRemainingStr", _activity.getString(R.string.time_remaining, Helpers.getTimeRemaining(progress.mTimeRemaining)));
            // Whole-number percent from integer division, e.g. 50 of 200 gives 5000 / 200 = 25,
            // sent as "25%".
            json.put("precentStr", Long.toString(progress.mOverallProgress * 100 / progress.mOverallTotal) + "%");
            // Both totals are shifted right by 8 before the int cast, i.e. divided by 256, e.g.
            // 1048576 becomes 4096, which keeps large byte counts inside int range.
            json.put("overallTotal", (int) (progress.mOverallTotal >> 8));
            json.put("overallProgress", (int) (progress.mOverallProgress >> 8));
            json.put("fractionStr", Helpers.getDownloadProgressString(progress.mOverallProgress, progress.mOverallTotal));

            SendMessageToUntiy("OnDownloadProgressChangedCallback",json.toString());
        } catch (JSONException e) {
            Log.d(DownloadsDB.LOG_TAG, "onDownloadProgress error:" + e.getMessage());
        }
    }

    //下载状态变化
    @Override
    public void onDownloadStateChanged(int newState) {
        Log.d(DownloadsDB.LOG_TAG, "onServiceConnected " + newState);
        // The raw state code is sent as a decimal string, and Unity has to map it to meaning
        // itself.
        SendMessageToUntiy("OnDownloadStateChangedCallback", "" + newState);
    }

    //连接到下载服务后，创建服务代理并注册客户端
    @Override
    public void onServiceConnected(Messenger m) {
        Log.d(DownloadsDB.LOG_TAG, "onServiceConnected");
        // Registering the stub's messenger tells the service where to send progress. It relies on
        // mDownloaderClientStub, which checkXAPKZipFiles set before connecting.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }


    /**
     * Reconnects the stub when the activity starts. It does nothing until a download has created
     * one.
     */
    public void onStart() {
        if (mDownloaderClientStub != null) {
            mDownloaderClientStub.connect(_activity);
        }
    }

    /**
     * Disconnects on stop, paired with onStart, so the binding does not outlive the visible
     * activity.
     */
    public void onStop() {
        if (mDownloaderClientStub != null) {
            mDownloaderClientStub.disconnect(_activity);
        }
    }


    //打开WiFi 设置
    public void openWifiSetting_Export() {
        // Opens the system Wi-Fi settings screen on top of the current activity.
        _activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    //参数为true 表示 继续下载或开始下载  false表示暂停下载
    public void setDownloadState_Export(boolean flag) {
        // Requires mRemoteService, which exists only after onServiceConnected.
        if (flag == true) {
            mRemoteService.requestContinueDownload();
        } else {
            mRemoteService.requestPauseDownload();
        }

    }

    public void setFlagsDownloadOverCellular_Export() {

        // Sets the service's download flags to 1 and then resumes, and also needs mRemoteService
        // to be set.
        mRemoteService.setDownloadFlags(1);
        mRemoteService.requestContinueDownload();
    }

    /**
     * Describes the expansion file to check: main or patch, version and expected size.
     */
    private class XAPKFile {
        public final boolean mIsMain;
        public final int mFileVersion;
        public final long mFileSize;

        XAPKFile(boolean isMain, int fileVersion, long fileSize) {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }
}
