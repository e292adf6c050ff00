/*
 * Packs the account fields into a WXUser and turns the ext map into JSON text.
 */
package com.wx.platform.utils;

import com.wx.platform.model.WXUser;

import org.json.JSONObject;

import java.util.Map;

public class WXGetUserInfoJson {
    /**
     * The user the game receives, with ext as JSON text.
     */
    public static WXUser getWxUser(String uid, String userName, String sessionid, String channelId,
                                   String channelName, Map<String, String> ext) {
        // Each map entry becomes a string member, e.g. {vip=1} becomes {"vip":"1"}.
        return new WXUser(uid, userName, sessionid, channelId, channelName, new JSONObject(ext).toString());
    }
}
