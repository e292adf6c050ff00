/*
 * Runtime-permission helper built around a single waiting request. requestPermission either
 * answers at once or stores the listener and the permissions, then asks the system under request
 * code 800. The activity must pass onRequestPermissionsResult and onActivityResult on to this
 * singleton. Either one ends the waiting request through answer.
 */
package com.wx.platform.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks the system for runtime permissions and answers one request at a time.
 */
public class WXPermission {
    public interface PermissionGrant {
        void onPermissionGranted();

        void onPermissionRefuse();
    }

    /**
     * Tags the system request so that answers with other codes are ignored.
     */
    private static final int REQUEST_CODE = 800;
    private static WXPermission instance;
    /**
     * The request still waiting for the player's answer, if any.
     */
    private PermissionGrant grant;
    /**
     * Kept so onActivityResult can check the same permissions again.
     */
    private String[] permissions;

    private WXPermission() {
    }

    public static synchronized WXPermission getInstance() {
        if (instance == null) {
            instance = new WXPermission();
        }
        return instance;
    }

    /**
     * Answers at once when every permission is held, else asks the system and answers from
     * onRequestPermissionsResult.
     */
    public void requestPermission(Activity activity, PermissionGrant grant, String... permissions) {
        if (allHeld(activity, permissions)) {
            grant.onPermissionGranted();
        } else {
            // A request made while another is waiting replaces it, and the earlier listener then
            // never receives an answer.
            this.grant = grant;
            this.permissions = permissions;
            // Activity.requestPermissions needs API 23; allHeld already answered true below that
            // level, so this line runs only on 23 or newer.
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || grant == null) {
            return;
        }
        // An empty result, such as an interrupted request, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every entry must be granted, e.g. [GRANTED, DENIED] gives false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        answer(granted);
    }

    /**
     * Back from the system's settings: re-checks the waiting request.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && grant != null) {
            answer(allHeld(activity, permissions));
        }
    }

    private void answer(boolean granted) {
        // The waiting request is cleared before the callback runs, so the callback may start a new
        // request.
        PermissionGrant waiting = grant;
        grant = null;
        if (granted) {
            waiting.onPermissionGranted();
        } else {
            waiting.onPermissionRefuse();
        }
    }

    private static boolean allHeld(Activity activity, String[] permissions) {
        // Below API 23 permissions are granted at install, so every permission counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
