/*
 * Stand-in for the Play800 SDK, which no registry serves; not the real SDK.
 */
package com.play800.sdk.model;

public class PayInfo {
    private String order;
    private String money;
    private String productName;
    private String roleid;
    private String rolename;
    private String serverid;
    private String waresid;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setWaresid(String waresid) {
        this.waresid = waresid;
    }
}
