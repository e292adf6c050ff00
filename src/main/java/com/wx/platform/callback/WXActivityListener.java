/*
 * Mirrors the activity lifecycle callbacks. Each method takes the activity, so one listener can
 * serve whichever activity is current.
 */
package com.wx.platform.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface WXActivityListener {
    void onCreate(Activity context);

    void onStart(Activity context);

    void onRestart(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    void onNewIntent(Activity context, Intent intent);

    /**
     * Takes the same arguments as WXPermission.onActivityResult, so a listener can pass the call
     * straight through.
     */
    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity context, Configuration configuration);

    void onSaveInstanceState(Activity context, Bundle bundle);

    void onRestoreInstanceState(Activity context, Bundle bundle);

    /**
     * Takes the same arguments as WXPermission.onRequestPermissionsResult, so the system's answer
     * can be passed straight through.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
