/*
 * Starts Bugly crash reporting from U8 SDK parameters. A lazily created singleton reads the Bugly
 * app id from SDKParams and stops if it is empty. Otherwise it initialises CrashReport with a
 * strategy that lets only the main process upload. The process name comes from /proc through
 * getProcessName and is compared with the package name. initSdk reads both SDKParams and the
 * Application from U8SDK, so it must run after U8SDK has them.
 */
package com.evravio.bugly;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BuglySDK {
    /**
     * Created on the first call to getBuglySDK and reused after that.
     */
    private static BuglySDK buglySDK = null;
    private final static String TAG = "BuglySDK";

    private String buglyAppId;
    private String buglyAppKey;
    public static BuglySDK getBuglySDK(){
        if (buglySDK == null){
            buglySDK = new BuglySDK();
        }
        return buglySDK;
    }

    /**
     * Returns early, leaving Bugly uninitialised, when SDKParams is missing or the app id is the
     * empty string.
     */
    public void initSdk(){
        Log.d(TAG,"bugly sdk  begin");
        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        if (sdkParams != null){
            buglyAppId = sdkParams.getString("Bugly_AppID");
            buglyAppKey = sdkParams.getString("Bugly_AppKey");
            Log.d(TAG,"initSdk  sdkParams  buglyAppId=" +buglyAppId);
            if (("").equals(buglyAppId)){
                Log.d(TAG,"initSdk  buglyAppId is null");
                Log.d(TAG,"initSdk  fail");
                return;
            }

            Context context = U8SDK.getInstance().getApplication().getApplicationContext();
            String packageName = context.getPackageName();
            String processName = getProcessName(android.os.Process.myPid()); // 获取当前进程名
            // 设置是否为上报进程
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // True for the main process, whose name equals the package name, and also when the
            // name cannot be read; a secondary process such as one named pkg:remote gets false.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            // 初始化Bugly
            CrashReport.initCrashReport(context, buglyAppId, true, strategy);
            Log.d(TAG,"bugly sdk  finish");
        }else {
            Log.d(TAG,"initSdk  sdkParams is null");
            Log.d(TAG,"initSdk  fail");
        }

    }


    /**
     * Reads the first line of /proc/<pid>/cmdline and trims it. Trimming also strips trailing NUL
     * padding, because trim drops every char up to U+0020. Any read error yields null.
     */
    private static String getProcessName(int pID) {
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pID + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
