/*
 * Answer of one WXRequest call, delivered on the UI thread.
 */
package com.wx.platform.common;

public interface WXHttpListener {
    void onResponseSucceed(String str);

    /**
     * The connection failed or the status was not 200.
     */
    void onResponseFailure();
}
