/*
 * Shows a full-screen coloured view over the activity for a given time, then removes it and calls
 * back. The delay runs on the view's own message queue, so the callback comes on the UI thread.
 */
package com.wx.platform.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * The channel's splash: a cover in one colour over the game's activity.
 */
public class SplashUtil {
    public interface Splash {
        void onFinished();
    }

    /**
     * Covers the activity in color for time ms, then removes the cover and calls onFinished; with
     * time 0 or less nothing shows and onFinished is called at once.
     */
    public static void channelSplash(Activity activity, int time, String color, final Splash splash) {
        if (time <= 0) {
            splash.onFinished();
            return;
        }
        final View cover = new View(activity);
        // The colour must be something Color.parseColor accepts, e.g. "#FFFFFF"; anything else
        // throws IllegalArgumentException before the cover is shown.
        cover.setBackgroundColor(Color.parseColor(color));
        // Added after the existing content, so it draws on top and fills the window.
        activity.addContentView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The delay is in milliseconds.
        cover.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) cover.getParent()).removeView(cover);
                // Called only after the cover is removed, so the game is visible when its callback
                // runs.
                splash.onFinished();
            }
        }, time);
    }
}
