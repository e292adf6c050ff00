/*
 * A mutable carrier for one purchase, read field by field into the order request that WXRequest
 * builds. Plain setters and getters, with no checks.
 */
package com.wx.platform.model;

/**
 * What the game pays for; price is in fen.
 */
public class WXPayInfo {
    private String orderId;
    /**
     * Whole fen, e.g. 600 for 6.00 yuan; sent to the server as text.
     */
    private int price;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    private String serverId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
