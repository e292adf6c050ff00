/*
 * Sends HTTP requests to the platform server. Each public entry point builds an optional parameter
 * map and passes it to request. request starts a new thread that calls connect, which does a
 * blocking GET or form POST and answers the body text, or null on any failure. When a listener is
 * given, the body or the failure goes back to it through the activity's runOnUiThread. The class
 * keeps no state between calls, so requests may overlap freely.
 */
package com.wx.platform.common;

import android.app.Activity;

import com.wx.common.tools.LogTools;
import com.wx.platform.callback.WXOrderCallBackListener;
import com.wx.platform.model.PMDetail;
import com.wx.platform.model.WXPayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests to the platform server. Each runs off the UI thread; an answer comes back on the
 * activity's UI thread.
 */
public class WXRequest {
    private static final String TAG = "WXRequest";

    /**
     * A GET, because it passes no parameters; activity must be non-null, since its UI thread
     * carries the answer.
     */
    public static void onRequestUrl(Activity activity, String url, WXHttpListener listener) {
        request(activity, url, null, listener);
    }

    /**
     * Creates an order at WXConfig.PAY and turns the JSON answer into the payment methods the
     * player can pick from.
     */
    public static void onCreateOrderRequest(Activity activity, String channelId, String channelName, WXPayInfo payInfo,
                                            final WXOrderCallBackListener listener) {
        // Insertion order is kept, so the form fields always go out in the order written below.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("channel_id", channelId);
        params.put("channel_name", channelName);
        params.put("order_id", payInfo.getOrderId());
        // An int in fen turned into text, e.g. 600 becomes "600".
        params.put("price", payInfo.getPrice() + "");
        params.put("product_id", payInfo.getProductId());
        params.put("product_name", payInfo.getProductName());
        params.put("role_id", payInfo.getRoleId());
        params.put("role_name", payInfo.getRoleName());
        params.put("server_id", payInfo.getServerId());
        request(activity, WXConfig.PAY, params, new WXHttpListener() {
            @Override
            public void onResponseSucceed(String str) {
                try {
                    JSONObject json = new JSONObject(str);
                    // A missing or non-numeric code throws JSONException and ends in the generic
                    // failure below; any code other than 0 passes on the server's msg.
                    if (json.getInt("code") != 0) {
                        listener.orderFailure(json.optString("msg"));
                        return;
                    }
                    List<PMDetail> list = new ArrayList<>();
                    JSONArray data = json.optJSONArray("data");
                    // A missing data array gives an empty list, which still counts as success.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject pm = data.getJSONObject(i);
                        list.add(new PMDetail(pm.optString("paytype"), pm.optString("name"),
                                pm.optString("desc"), pm.optString("url")));
                    }
                    listener.orderSuccess(list);
                } catch (JSONException e) {
                    // Also reached when an entry of data is not an object, so one bad entry fails
                    // the whole order.
                    listener.orderFailure("订单数据错误");
                }
            }

            @Override
            public void onResponseFailure() {
                // Network failure or a non-200 status, as connect reports it.
                listener.orderFailure("网络连接失败,创建订单失败");
            }
        });
    }

    /**
     * A report to the platform server whose answer is not read.
     */
    public static void onPostRequest(String url, Map<String, String> params) {
        // A null activity is allowed here only because the listener is null too, so the UI-thread
        // step is never reached.
        request(null, url, params, null);
    }

    /**
     * GET when params is null, else a form POST.
     */
    private static void request(final Activity activity, final String url, final Map<String, String> params,
                                final WXHttpListener listener) {
        // A new thread for each request keeps the blocking I/O in connect off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body = connect(url, params);
                if (listener != null) {
                    // Both outcomes are delivered on the UI thread, so listeners may touch views
                    // directly.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (body == null) {
                                listener.onResponseFailure();
                            } else {
                                listener.onResponseSucceed(body);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Opens the connection, posts the form when params is non-null, and reads the whole body. It
     * answers null when the URL is malformed, the connection or a read fails, or the status is not
     * 200.
     */
    private static String connect(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for every read, so a silent server ends in
            // failure instead of blocking the thread for ever.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty field, never as the text "null".
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    // Keys go in as they are and values are URL-encoded, e.g. {channel_id=7,
                    // role_name=a b} becomes "channel_id=7&role_name=a+b".
                    form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
                // Setting output makes HttpURLConnection use POST; without params the request
                // stays a GET.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // Anything but 200, redirects and other 2xx codes included, counts as failure and only
            // leaves a log line.
            if (conn.getResponseCode() != 200) {
                LogTools.e(TAG, url + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096 bytes at a time until read answers -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            LogTools.e(TAG, url + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early null returns, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
