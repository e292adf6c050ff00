/*
 * Builds the channel's application hooks once and forwards the framework's callbacks to them, each
 * after the superclass call.
 */
package com.wx.platform;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.wx.channel.ChannelApplication;
import com.wx.platform.abs.IApplication;
import com.wx.platform.control.WXControlCenter;

/**
 * The game's application: loads the platform's settings and hands the application's calls to the
 * channel.
 */
public class WXApplication extends Application {
    /**
     * Created with the application object itself, so it exists before attachBaseContext, the first
     * callback to use it.
     */
    private final IApplication channelApplication = new ChannelApplication();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        channelApplication.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings load before the channel's onCreate, so the channel finds them ready.
        WXControlCenter.getInstance().initConfig(this);
        channelApplication.onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        channelApplication.onConfigurationChanged(newConfig);
    }
}
