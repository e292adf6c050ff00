/*
 * Base for the channel. Its static getInstance hands out the one channel object, and it holds the
 * signed-in account in two public fields. Subclasses must provide init, login, switchAccount,
 * logout and pay. exit, submitRoleData and payHandler have defaults that a channel may override.
 */
package com.wx.platform.abs;

import android.app.Activity;

import com.wx.channel.Platform;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;

/**
 * The channel WXControlCenter talks to. The channel of this build is com.wx.channel.Platform.
 */
public abstract class IChannel {
    /**
     * The signed-in account, stored by setChannelProperty; pay treats an empty channel_id as not
     * logged in.
     */
    public String channel_id = "";
    /**
     * Set together with channel_id by setChannelProperty.
     */
    public String channel_name = "";

    /**
     * Every caller gets Platform's instance, so all platform code talks to one channel object.
     */
    public static IChannel getInstance() {
        return Platform.getInstance();
    }

    public abstract void init(Activity context, WXSetting wxSetting);

    public abstract void login(Activity context);

    public abstract void switchAccount(Activity context);

    public abstract void logout(Activity context);

    public abstract void pay(Activity context, WXPayInfo wxPayInfo);

    /**
     * This channel has no exit screen, so the game shows its own.
     */
    public void exit(Activity context) {
        WXControlCenter.getInstance().onGameExit();
    }

    /**
     * Empty hook: this channel needs no work when the game reports a role.
     */
    public void submitRoleData(Activity context, SubmitData submitData) {
    }

    /**
     * Empty hook: this channel needs no work after a payment succeeded.
     */
    public void payHandler(String orderId) {
    }

    /**
     * Overwrites both fields together; a new login replaces the previous account.
     */
    public void setChannelProperty(String channel_id, String channel_name) {
        this.channel_id = channel_id;
        this.channel_name = channel_name;
    }

    /**
     * Stores the account first, then hands the same two values to the listener, which must not be
     * null.
     */
    public void setChannelProperty(String channel_id, String channel_name, WXUserCallBackListener listener) {
        setChannelProperty(channel_id, channel_name);
        listener.onUserCallBack(channel_id, channel_name);
    }
}
