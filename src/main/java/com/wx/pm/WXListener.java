/*
 * Callbacks by which the payment-method screen reports how a payment ended.
 */
package com.wx.pm;

/**
 * The outcome of the payment-method screen.
 */
public interface WXListener {
    void onSuccess();

    void onFailure(String resultMsg);

    /**
     * The player chose the channel's own payment (paytype "6").
     */
    void onChannel();
}
