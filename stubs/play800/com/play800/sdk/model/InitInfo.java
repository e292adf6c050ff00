/*
 * Stand-in for the Play800 SDK, which no registry serves; not the real SDK.
 */
package com.play800.sdk.model;

public class InitInfo {
    private String aid;
    private String channelId;
    private String site;
    private String key;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
