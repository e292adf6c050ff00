/*
 * Runs the game once and prints what happens, rather than asserting anything. It starts the
 * activity, grants the phone-state permission and waits for the init result. It then logs in and
 * waits for one more callback.
 */
package com.wx.game;

import android.content.pm.PackageManager;

import com.wx.platform.WXCommPlatform;
import com.wx.platform.control.WXControlCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * README's start, not one of the tests: launches the game activity under Robolectric against the
 * stand-in server, allows READ_PHONE_STATE as a player would, logs in with the account signed in
 * to the Play800 stand-in, and prints what the game's listeners receive.
 * Run it with: mvn -B test -Dtest=GameDemo
 */
public class GameDemo extends GameTestBase {
    @Test
    public void run() {
        // Sends Android Log output to stdout, so the platform's logging appears beside the "game
        // received" lines.
        ShadowLog.stream = System.out;
        launch();
        System.out.println("settings loaded: " + WXControlCenter.getInstance().getWxSetting().isSuccessful());
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // Either outcome counts here: the first entry is onInitSuccess or onInitFailure.
        await(() -> !game.received.isEmpty(), "the init outcome");
        WXCommPlatform.getInstance().login(game, game);
        // Init left one entry, so a second entry is the login outcome.
        await(() -> game.received.size() > 1, "the login outcome");
    }
}
