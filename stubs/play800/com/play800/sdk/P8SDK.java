/*
 * Stand-in for the Play800 SDK, which no registry serves; not the real SDK. Its sign-in, binding,
 * real-name and payment screens are not rebuilt: each listener is kept in a public field, and a
 * test answers through it as the screen would.
 */
package com.play800.sdk;

import android.app.Activity;
import android.content.Intent;

import com.play800.sdk.callback.PAuthenticationCallListener;
import com.play800.sdk.callback.PBindCallListener;
import com.play800.sdk.callback.PInitListener;
import com.play800.sdk.callback.PLoginListener;
import com.play800.sdk.callback.PPayListener;
import com.play800.sdk.model.InitInfo;
import com.play800.sdk.model.PayInfo;
import com.play800.sdk.model.UserEntity;

public class P8SDK {
    private static P8SDK instance;
    public PInitListener initListener;
    public PLoginListener loginListener;
    public PPayListener payListener;
    public PBindCallListener bindListener;
    public PAuthenticationCallListener authenticationListener;
    /**
     * The account the player has signed in with; none when null.
     */
    public UserEntity user;
    /**
     * Payments answer unpaid unless a test sets this.
     */
    public boolean paid;

    private P8SDK() {
    }

    public static synchronized P8SDK getInstance() {
        if (instance == null) {
            instance = new P8SDK();
        }
        return instance;
    }

    public void setInitListener(PInitListener listener) {
        initListener = listener;
    }

    public void setLoginListener(PLoginListener listener) {
        loginListener = listener;
    }

    public void setPayListener(PPayListener listener) {
        payListener = listener;
    }

    /**
     * Succeeds when aid, site and key are set, else fails naming what is missing.
     */
    public void initSDK(Activity activity, InitInfo info) {
        String missing = "";
        missing += isEmpty(info.getAid()) ? " aid" : "";
        missing += isEmpty(info.getSite()) ? " site" : "";
        missing += isEmpty(info.getKey()) ? " key" : "";
        if (missing.isEmpty()) {
            initListener.onInitSuccess("init success");
        } else {
            initListener.onInitFailure("missing:" + missing);
        }
    }

    /**
     * This login is only a call to autoLogin: it answers the login listener synchronously from the
     * user field, with no sign-in screen.
     */
    public void login() {
        autoLogin();
    }

    public void autoLogin() {
        if (user != null) {
            loginListener.onLoginSuccess(user);
        } else {
            loginListener.onLoginFailure("no account signed in");
        }
    }

    public void pay(PayInfo info) {
        if (paid) {
            payListener.onPaySuccess("paid", info.getOrder());
        } else {
            payListener.onPayFailure("not paid", info.getOrder());
        }
    }

    public void bindingMobile(PBindCallListener listener) {
        bindListener = listener;
    }

    public void authenticate(PAuthenticationCallListener listener) {
        authenticationListener = listener;
    }

    public void logout() {
    }

    public void exit() {
    }

    public void showFloatTool() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
