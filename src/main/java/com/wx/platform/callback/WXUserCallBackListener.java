/*
 * Receives the account that setChannelProperty has just stored.
 */
package com.wx.platform.callback;

public interface WXUserCallBackListener {
    void onUserCallBack(String channel_id, String channel_name);
}
