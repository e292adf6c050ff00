/*
 * Answers a share: the chooser opened, or no app could share.
 */
package com.wx.platform.callback;

public interface WXShareListener {
    void onShareSuccess();

    void onShareFailure(String resultMsg);
}
