/*
 * An Android activity that plays the game in the tests. It starts WXCommPlatform from onCreate,
 * then passes each lifecycle call and each activity result to the platform after calling super. It
 * implements every platform listener and turns each callback into a readable string. That string
 * is printed and appended to received, which tests read through await and assertions. It also
 * keeps the last user that a login or switch reported.
 */
package com.wx.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXAuthenticateCallListener;
import com.wx.platform.callback.WXBindCallListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.model.WXUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * README's example: a game's activity. It starts the platform in onCreate, forwards every
 * lifecycle call to WXCommPlatform, and prints (and keeps) what its listeners receive.
 */
public class GameActivity extends Activity implements WXInitListener, WXLoginListener, WXPayListener,
        WXSwitchListener, WXExitListener, WXLogoutListener, WXAccountListener, WXBindCallListener,
        WXAuthenticateCallListener, WXShareListener {
    /**
     * The list is copy-on-write, so callbacks can append from any thread while a test reads or
     * iterates it without getting a concurrent-modification error.
     */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Set only by login and switch successes, through receive(String, WXUser); it stays null until
     * one arrives.
     */
    public WXUser user;

    /**
     * Every callback ends here, so stdout and received always show the same strings in the same
     * order.
     */
    private void receive(String what) {
        System.out.println("game received: " + what);
        received.add(what);
    }

    /**
     * The string is built as "event uid name sessionid channelId channelName" joined by single
     * spaces, and user must not be null. With u1/player1/s1 and channel 116/Play800 it gives
     * "onLoginSuccess u1 player1 s1 116 Play800". With empty channel fields it gives
     * "onLoginSuccess u1 player1 s1" plus two trailing spaces.
     */
    private void receive(String what, WXUser user) {
        this.user = user;
        receive(what + " " + user.getUid() + " " + user.getUserName() + " " + user.getSessionid() + " "
                + user.getChannelId() + " " + user.getChannelName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialisation starts here, and its outcome comes back to this activity's onInitSuccess
        // or onInitFailure. Robolectric's setup() therefore triggers initialisation as soon as the
        // activity is built.
        WXCommPlatform.getInstance().onCreate(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This and the overrides that follow call super first and then pass the same call, with
        // the same arguments, to the platform.
        WXCommPlatform.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WXCommPlatform.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WXCommPlatform.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WXCommPlatform.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WXCommPlatform.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXCommPlatform.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXCommPlatform.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and intent are forwarded unchanged, so the platform sees
        // exactly what Android delivered.
        WXCommPlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WXCommPlatform.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WXCommPlatform.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        WXCommPlatform.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // GameTestBase.answerPermission calls this method directly, so the permission answer in
        // the tests reaches the platform through here.
        WXCommPlatform.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onInitSuccess() {
        receive("onInitSuccess");
    }

    @Override
    public void onInitFailure(String resultMsg) {
        receive("onInitFailure " + resultMsg);
    }

    @Override
    public void onLoginSuccess(WXUser user) {
        // Stores the user as well as recording it.
        receive("onLoginSuccess", user);
    }

    @Override
    public void onLoginFailure(String resultMsg) {
        receive("onLoginFailure " + resultMsg);
    }

    @Override
    public void onPaySuccess(String orderId) {
        receive("onPaySuccess " + orderId);
    }

    @Override
    public void onPayFailure(String resultMsg, String orderId) {
        // The failure string puts the message before the order id, for example "onPayFailure not
        // paid o1".
        receive("onPayFailure " + resultMsg + " " + orderId);
    }

    @Override
    public void onSwitchSuccess(WXUser user) {
        receive("onSwitchSuccess", user);
    }

    @Override
    public void onSwitchFailure(String resultMsg) {
        receive("onSwitchFailure " + resultMsg);
    }

    @Override
    public void onExitSuccess() {
        receive("onExitSuccess");
    }

    @Override
    public void onGameExit() {
        // The exit flow reports onGameExit, which is distinct from onExitSuccess, and AccountTest
        // waits for that one.
        receive("onGameExit");
    }

    @Override
    public void onExitFailure(String resultMsg) {
        receive("onExitFailure " + resultMsg);
    }

    @Override
    public void onLogoutSuccess() {
        receive("onLogoutSuccess");
    }

    @Override
    public void onLogoutFailure(String resultMsg) {
        receive("onLogoutFailure " + resultMsg);
    }

    @Override
    public void onAccountLogout() {
        receive("onAccountLogout");
    }

    @Override
    public void onBindSucceed(String param) {
        // The param is recorded as given, for example "onBindSucceed 13800000000".
        receive("onBindSucceed " + param);
    }

    @Override
    public void onBindFailure(String resultMsg) {
        receive("onBindFailure " + resultMsg);
    }

    @Override
    public void onAuthenticationSucceed(String param) {
        receive("onAuthenticationSucceed " + param);
    }

    @Override
    public void onAuthenticationCancel() {
        receive("onAuthenticationCancel");
    }

    @Override
    public void onShareSuccess() {
        receive("onShareSuccess");
    }

    @Override
    public void onShareFailure(String resultMsg) {
        receive("onShareFailure " + resultMsg);
    }
}
