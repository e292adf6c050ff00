/*
 * Three application lifecycle calls, each passed on by WXApplication after its own superclass
 * call.
 */
package com.wx.platform.abs;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The channel's hooks into the application, handed on by WXApplication.
 */
public interface IApplication {
    void onCreate(Application application);

    void attachBaseContext(Context base);

    void onConfigurationChanged(Configuration newConfig);
}
