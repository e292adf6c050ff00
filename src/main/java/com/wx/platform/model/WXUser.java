/*
 * An immutable record of the signed-in account handed to the game, with all six fields set once by
 * the constructor.
 */
package com.wx.platform.model;

/**
 * The signed-in account as the game receives it; ext holds the channel's extra values as JSON text.
 */
public class WXUser {
    private final String uid;
    private final String userName;
    /**
     * The channel's session value, passed on as given.
     */
    private final String sessionid;
    private final String channelId;
    private final String channelName;
    /**
     * Built by WXGetUserInfoJson from a map, e.g. {"vip":"1"}.
     */
    private final String ext;

    public WXUser(String uid, String userName, String sessionid, String channelId, String channelName, String ext) {
        this.uid = uid;
        this.userName = userName;
        this.sessionid = sessionid;
        this.channelId = channelId;
        this.channelName = channelName;
        this.ext = ext;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getExt() {
        return ext;
    }
}
