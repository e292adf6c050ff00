/*
 * Answers order creation with payment methods, or a failure message.
 */
package com.wx.platform.callback;

import com.wx.platform.model.PMDetail;

import java.util.List;

public interface WXOrderCallBackListener {
    void orderSuccess(List<PMDetail> orderlist);

    void orderFailure(String msg);
}
