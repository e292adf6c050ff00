/*
 * Wraps a map of string settings together with a flag that says whether they came from a file that
 * was read. Lookups go straight to the map.
 */
package com.wx.platform.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings read from assets/wxsetting.properties. An empty setting stands in when the file
 * could not be read, and is not successful.
 */
public class WXSetting {
    private final Map<String, String> values;
    private final boolean successful;

    public WXSetting() {
        this(new HashMap<String, String>(), false);
    }

    /**
     * Keeps the given map itself, so later changes to that map show through this setting.
     */
    public WXSetting(Map<String, String> values, boolean successful) {
        this.values = values;
        this.successful = successful;
    }

    /**
     * null when the key is missing.
     */
    public String getString(String key) {
        return values.get(key);
    }

    /**
     * 0 when the key is missing or not a number.
     */
    public int getInt(String key) {
        String value = values.get(key);
        try {
            // Trims before parsing, e.g. " 12 " gives 12, while "abc" gives 0 through the catch.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public boolean isSuccessful() {
        return successful;
    }
}
