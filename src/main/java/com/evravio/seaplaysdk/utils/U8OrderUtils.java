/*
 * Fills a parameter map from PayParams and the channel key and sends it through
 * U8Analytics.getExtension to the URL's base and last path part. It then maps the JSON answer onto
 * U8Order, treating unreadable JSON like no answer.
 */
package com.evravio.seaplaysdk.utils;

import android.util.Log;

import com.evravio.seaplaysdk.pay.U8Order;
import com.u8.sdk.PayParams;
import com.u8.sdk.plugin.U8Analytics;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the U8 server for an order ID; waits for the answer, so call it off the UI thread.
 */
public class U8OrderUtils {

    // State 1: order ID and extension; any other state: the state alone; no answer: null.
    public static U8Order getOrder(String url, PayParams payParams, String channelKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", payParams.getUserId());
        params.put("productID", payParams.getProductId());
        params.put("productName", payParams.getProductName());
        params.put("price", "" + payParams.getPrice());
        params.put("serverName", payParams.getServerName());
        params.put("roleID", payParams.getRoleId());
        params.put("roleName", payParams.getRoleName());
        params.put("extension", payParams.getExtension());
        params.put("channelKey", channelKey);
        int cut = url.lastIndexOf('/');
        String result = U8Analytics.getInstance().getExtension(url.substring(0, cut), url.substring(cut + 1), params);
        if (result == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(result);
            int state = json.getInt("state");
            // Any state other than 1 carries no order data, so only the state is kept for the
            // caller to act on.
            if (state != 1) {
                return new U8Order(state);
            }
            JSONObject data = json.getJSONObject("data");
            // optString gives an empty string when the answer has no extension, while a missing
            // data object or orderID throws and lands in the catch.
            return new U8Order(state, data.getString("orderID"), data.optString("extension"));
        } catch (JSONException e) {
            Log.d("U8OrderUtils", "bad order answer: " + result);
            return null;
        }
    }
}
