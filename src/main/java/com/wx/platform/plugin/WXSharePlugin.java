/*
 * A lazily created singleton that builds one ACTION_SEND intent and opens the system chooser on
 * it. It reports to the listener at once and keeps no state between shares.
 */
package com.wx.platform.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.wx.platform.callback.WXShareListener;

import java.io.File;

/**
 * Shares through the system's share chooser.
 */
public class WXSharePlugin {
    private static WXSharePlugin instance;

    private WXSharePlugin() {
    }

    public static synchronized WXSharePlugin getInstance() {
        if (instance == null) {
            instance = new WXSharePlugin();
        }
        return instance;
    }

    /**
     * The title is the subject; content, url and picture url are the text; the image at imagePath
     * is attached when that file exists.
     */
    public void showShare(Activity activity, String title, String content, String url, String imagePath,
                          String imageUrl, WXShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder text = new StringBuilder();
        // Joins the non-empty parts with newlines, e.g. content "Hi", url null and imageUrl "p"
        // give "Hi\np".
        for (String part : new String[]{content, url, imageUrl}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // A missing file leaves a text-only share without any error.
        if (imagePath != null && new File(imagePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        try {
            activity.startActivity(Intent.createChooser(intent, title));
            // Success means the chooser opened, not that the player finished sharing.
            listener.onShareSuccess();
        } catch (ActivityNotFoundException e) {
            // Raised when the system has no activity to open the chooser.
            listener.onShareFailure("没有可以分享的应用");
        }
    }
}
