/*
 * A mutable carrier for one role report. Plain setters and getters, with no checks.
 */
package com.wx.platform.model;

/**
 * The role the game reports; sdkUid and sdkName are filled from the signed-in channel account.
 */
public class SubmitData {
    /**
     * typeId values; Play800Data sends them as text in its "type" field.
     */
    public static final int TYPEID_ENTER_SERVER = 0;
    public static final int TYPEID_CREATE_ROLE = 1;
    public static final int TYPEID_LEVELUP = 2;

    private int typeId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Sent as sdk_uid, with sdkName as sdk_name, by WXInterface.roleParams.
     */
    private String sdkUid;
    private String sdkName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getSdkUid() {
        return sdkUid;
    }

    public void setSdkUid(String sdkUid) {
        this.sdkUid = sdkUid;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }
}
