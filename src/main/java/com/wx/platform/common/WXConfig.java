/*
 * Static fields stay null until assigned. WXRequest posts orders to PAY, WXInterface posts roles
 * to CENTER, and Play800Data posts events to DATA.
 */
package com.wx.platform.common;

/**
 * The platform server's addresses, as the address request answered them.
 */
public class WXConfig {
    public static String HOST;
    public static String CENTER;
    public static String DATA;
    public static String PAY;
}
