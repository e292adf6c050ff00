/*
 * An immutable record of one payment option that WXRequest parses from the order answer, for
 * PMControler to list.
 */
package com.wx.platform.model;

/**
 * One payment method offered by the platform server for an order.
 */
public class PMDetail {
    /**
     * PMControler treats "6" as the channel's own payment.
     */
    private final String paytype;
    private final String name;
    private final String desc;
    /**
     * The page PMControler loads in its web view for every paytype except "6".
     */
    private final String url;

    public PMDetail(String paytype, String name, String desc, String url) {
        this.paytype = paytype;
        this.name = name;
        this.desc = desc;
        this.url = url;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
