/*
 * Keeps the last reported role and the time of the last resume, and posts both to the server.
 * submitRoleData records the role and posts it to WXConfig.CENTER. onPause then posts the seconds
 * played since the last onResume or onCreate to the fcm_url address held in SpTools. onCreate
 * clears the role, so nothing is timed until the game reports one again.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.os.SystemClock;

import com.wx.common.tools.SpTools;
import com.wx.platform.common.WXConfig;
import com.wx.platform.common.WXRequest;
import com.wx.platform.model.SubmitData;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the role and its play time to the platform server.
 */
public class WXInterface {
    private static WXInterface instance;
    /**
     * The role last reported; no play time is posted before one is kept.
     */
    private SubmitData role;
    /**
     * elapsedRealtime in milliseconds; it keeps counting through deep sleep and is not moved by
     * changes to the wall clock.
     */
    private long resumeTime;

    private WXInterface() {
    }

    public static synchronized WXInterface getInstance() {
        if (instance == null) {
            instance = new WXInterface();
        }
        return instance;
    }

    /**
     * A new play session: no role yet.
     */
    public void onCreate(Activity activity) {
        role = null;
        // Starts the timer too, so a pause before any resume still measures from creation.
        resumeTime = SystemClock.elapsedRealtime();
    }

    /**
     * Later reports replace the kept role, so play time is always posted under the newest level
     * and server.
     */
    public void submitRoleData(Activity activity, SubmitData submitData) {
        role = submitData;
        WXRequest.onPostRequest(WXConfig.CENTER, roleParams(submitData));
    }

    /**
     * Restarts the timer; each pause reports only the stretch since the latest resume.
     */
    public void onResume(Activity activity) {
        resumeTime = SystemClock.elapsedRealtime();
    }

    /**
     * Posts the seconds played since the last resume to fcm_url.
     */
    public void onPause(Activity activity) {
        if (role != null) {
            Map<String, String> params = roleParams(role);
            // Whole seconds, cut down by integer division, e.g. resumed at 10000 ms and paused at
            // 75500 ms gives 65500 / 1000 = "65".
            params.put("time", (SystemClock.elapsedRealtime() - resumeTime) / 1000 + "");
            // The address is read at every pause, so a value stored later applies from the next
            // pause.
            WXRequest.onPostRequest(SpTools.getInstance().getString("fcm_url"), params);
        }
    }

    /**
     * Package-private so Play800Data can share it. Each call returns a new map, so callers may add
     * keys without touching the role.
     */
    static Map<String, String> roleParams(SubmitData data) {
        Map<String, String> params = new HashMap<>();
        params.put("sdk_uid", data.getSdkUid());
        params.put("sdk_name", data.getSdkName());
        params.put("server_id", data.getServerId());
        params.put("server_name", data.getServerName());
        params.put("role_id", data.getRoleId());
        params.put("role_name", data.getRoleName());
        params.put("role_level", data.getRoleLevel());
        return params;
    }
}
