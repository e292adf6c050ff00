/*
 * Answers a bind request: success with a parameter, or failure with a message.
 */
package com.wx.platform.callback;

public interface WXBindCallListener {
    void onBindSucceed(String param);

    void onBindFailure(String resultMsg);
}
