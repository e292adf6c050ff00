/*
 * A process-wide store of string values, kept in private shared preferences named "wx_sp". init
 * must run once, with a context, before putAll or getString, because both read the preferences
 * object that init sets.
 */
package com.wx.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The platform's saved values (the server addresses among them).
 */
public class SpTools {
    private static SpTools instance;
    private SharedPreferences sp;

    private SpTools() {
    }

    public static synchronized SpTools getInstance() {
        if (instance == null) {
            instance = new SpTools();
        }
        return instance;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("wx_sp", Context.MODE_PRIVATE);
    }

    /**
     * All entries go into one editor and are committed together by apply, which updates memory at
     * once and writes to disk in the background.
     */
    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Answers the stored value, or "" when the key was never stored.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
