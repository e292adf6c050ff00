/*
 * Loads assets/<name>.properties into a plain map, and the wxsetting file into a WXSetting. A
 * missing or unreadable file gives an empty map, never an exception.
 */
package com.wx.platform.utils;

import android.content.Context;

import com.wx.platform.model.WXSetting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the properties files shipped in assets.
 */
public class WXProperties {
    private static WXProperties instance;

    private WXProperties() {
    }

    public static synchronized WXProperties getInstance() {
        if (instance == null) {
            instance = new WXProperties();
        }
        return instance;
    }

    /**
     * assets/wxsetting.properties; an empty, unsuccessful setting when it cannot be read.
     */
    public WXSetting getPropertiesData(Context context) {
        Map<String, String> values = getAssetsProConfig(context, "wxsetting");
        // A file that loads but has no entries is also treated as unreadable.
        return values.isEmpty() ? new WXSetting() : new WXSetting(values, true);
    }

    /**
     * assets/&lt;name&gt;.properties as a map, empty when the file is absent.
     */
    public Map<String, String> getAssetsProConfig(Context context, String name) {
        Map<String, String> values = new HashMap<>();
        // try-with-resources closes the asset stream even when loading fails.
        try (InputStream in = context.getAssets().open(name + ".properties")) {
            Properties properties = new Properties();
            // Read through a UTF-8 reader; Properties.load on a raw stream would read it as
            // ISO-8859-1 and garble Chinese values.
            properties.load(new InputStreamReader(in, "UTF-8"));
            // Copies the loaded entries into a plain String map.
            for (String key : properties.stringPropertyNames()) {
                values.put(key, properties.getProperty(key));
            }
        } catch (IOException e) {
            // absent: no values
        }
        return values;
    }
}
