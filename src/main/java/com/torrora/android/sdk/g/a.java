/*
 * Sends SDK requests to a list of hosts with retry and failover, and fetches a backup host list.
 * request starts with the last host that answered and moves through the others in order. It
 * remembers the host that replies and returns a JSON error object when none do. getBackupDomain
 * asks the backup server about the first host, passing it Base64-encoded in the query. The
 * singleton keeps currentIndex across calls.
 */
package com.torrora.android.sdk.g;

import android.util.Base64;
import android.util.Log;

import com.torrora.android.sdk.QuickGameSDKImpl;

import java.util.Map;

import org.json.JSONObject;

public class a {
    /**
     * Index into ACCESS_URLS of the host that answered last; request starts there.
     */
    private int currentIndex = 0;
    /**
     * Public and not final, so the list can be replaced; request reads it on every call.
     */
    public static String[] ACCESS_URLS = {"http://sdk.gamehost.example/"};
    public static String BACKUP_SERVER = "http://203.0.113.10:89";

    public static a getInstance() {
        return a.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static a INSTANCE = new a();
    }

    private a() {
    }

    /**
     * 获取备用域名
     */
    public JSONObject getBackupDomain() {
        Log.d("QGConnectManager", "开始获取备用域名地址...");
        JSONObject result = null;
        // NO_WRAP keeps line breaks out of the encoded value, which goes straight into the query
        // string.
        String base64Url = Base64.encodeToString("http://sdk.gamehost.example/".getBytes(), Base64.NO_WRAP);
        Log.d("QGConnectManager", "Base64---->" + base64Url);
        String url = BACKUP_SERVER + "/api/serverlist?host=" + base64Url;
        Log.d("QGConnectManager", "final url = " + url);
        result = d.a(url);
        // The fallback gives callers the same result/error shape that request returns on failure.
        if (result == null) {
            Log.d("QGConnectManager", "result is null!");
            try {
                result = new JSONObject();
                result.put("result", false);
                result.put("error", "Connection failed, please check your network.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public JSONObject request(String partnerPath, Map<String, String> map) {
        if (partnerPath.contains("postGooglePlayVerify") && (ACCESS_URLS[0].contains("springgame") || ACCESS_URLS[0].contains("topgame"))) {
            com.torrora.android.sdk.utils.log.a.a(QuickGameSDKImpl.a().n()).a();
        }
        for (int i = 0; i < ACCESS_URLS.length; i++) {
            Log.d("Overseas", "ACCESS_URLS = " + ACCESS_URLS[i]);
        }
        JSONObject result = null;
        String url = null;
        int count = 0;


        // Retry the current host, then move on to the next one until all hosts have been tried
        int urlsIndex = currentIndex;
        // Trace with two hosts and currentIndex 0: host 0 is tried twice, then host 1 three times,
        // then the index wraps back to 0 and the loop ends. A single host gets two tries.
        do {
            count++;
            if (count > 2) {
                urlsIndex++;

                if (urlsIndex >= ACCESS_URLS.length) {
                    urlsIndex = 0;
                }

                if (urlsIndex == currentIndex) {
                    break;
                }

                count = 0;
            }

            // Wraps a stored currentIndex that lies past the end, as when ACCESS_URLS has been
            // replaced by a shorter array.
            if (urlsIndex >= ACCESS_URLS.length) {
                urlsIndex = 0;
            }

            url = String.format("%s%s", ACCESS_URLS[urlsIndex], partnerPath);
            Log.d("QGConnectManager", "post request===" + url);

            // Which call is made depends on whether the first host contains springgame or topgame.
            if (!ACCESS_URLS[0].contains("springgame") && !ACCESS_URLS[0].contains("topgame")) {
                result = d.a(url, map);
            } else {
                result = d.b(url, map);
            }

        } while (result == null);

        if (result == null) {
            try {
                result = new JSONObject();
                result.put("result", false);
                result.put("error", "Connection failed, please check your network.");
                // Returning here skips the closing call below, so that call runs only after a
                // reply.
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {

            if (urlsIndex != currentIndex) {
                // The next request starts from the host that just answered.
                currentIndex = urlsIndex;
            }
        }

        if (partnerPath.contains("postGooglePlayVerify") && (ACCESS_URLS[0].contains("springgame") || ACCESS_URLS[0].contains("topgame"))) {
            com.torrora.android.sdk.utils.log.a.a(QuickGameSDKImpl.a().n()).b();
        }
        return result;
    }


}
