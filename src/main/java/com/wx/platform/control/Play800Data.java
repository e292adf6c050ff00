/*
 * Posts event reports to WXConfig.DATA through WXRequest.onPostRequest, so the server's answer is
 * never read. Each report starts from a map with the event name plus two values from the loaded
 * WXSetting. Both methods read static state owned by WXControlCenter, so its settings, and for
 * activation its current activity, must be in place first.
 */
package com.wx.platform.control;

import android.provider.Settings;

import com.wx.platform.common.WXConfig;
import com.wx.platform.common.WXRequest;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the Play800 events (activation, role) to the data server.
 */
public class Play800Data {
    private static Play800Data instance;

    private Play800Data() {
    }

    public static synchronized Play800Data getInstance() {
        if (instance == null) {
            instance = new Play800Data();
        }
        return instance;
    }

    /**
     * The device is identified by the system's ANDROID_ID, read through
     * WXControlCenter.currentActivity, which must be set when this runs.
     */
    public void onActivate() {
        Map<String, String> params = event("activate");
        params.put("device", Settings.Secure.getString(WXControlCenter.currentActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        WXRequest.onPostRequest(WXConfig.DATA, params);
    }

    /**
     * Sends the role fields that WXInterface also sends, plus its type id as text, e.g.
     * TYPEID_CREATE_ROLE becomes "1".
     */
    public void onLogin(SubmitData submitData) {
        Map<String, String> params = event("role");
        params.putAll(WXInterface.roleParams(submitData));
        params.put("type", submitData.getTypeId() + "");
        WXRequest.onPostRequest(WXConfig.DATA, params);
    }

    /**
     * Builds a fresh map for each report. A setting missing from the file comes back null and,
     * after form encoding in WXRequest, goes out as an empty field.
     */
    private Map<String, String> event(String name) {
        WXSetting setting = WXControlCenter.getInstance().getWxSetting();
        Map<String, String> params = new HashMap<>();
        params.put("event", name);
        params.put("aid", setting.getString("play800_aid"));
        params.put("channel", setting.getString("channel"));
        return params;
    }
}
