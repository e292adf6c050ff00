/*
 * Stand-in for the Play800 SDK, which no registry serves; not the real SDK.
 */
package com.play800.sdk.model;

/**
 * A signed-in account.
 */
public class UserEntity {
    private final String uid;
    private final String account;
    private final String sessionid;

    public UserEntity(String uid, String account, String sessionid) {
        this.uid = uid;
        this.account = account;
        this.sessionid = sessionid;
    }

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getSessionid() {
        return sessionid;
    }
}
