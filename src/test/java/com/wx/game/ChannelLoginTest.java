/*
 * Tests for the path where, after the first login, the SDK's login listener is told to hand
 * sign-in over to the channel. In that mode the user's channel id and name are empty, so the
 * recorded strings end in two spaces. The test checks that switching and a later login keep using
 * this path.
 */
package com.wx.game;

import com.play800.sdk.P8SDK;
import com.play800.sdk.model.UserEntity;
import com.wx.platform.WXCommPlatform;

import org.junit.Before;
import org.junit.Test;

/**
 * After the Play800 SDK hands the sign-in over to the channel, which stays so for the process.
 */
public class ChannelLoginTest extends GameTestBase {
    @Before
    public void handOverToTheChannel() {
        startGame();
        WXCommPlatform.getInstance().login(game, game);
        // The first login already recorded its own onLoginSuccess, so the list is cleared and
        // awaits see only what follows the hand-over.
        game.received.clear();
        P8SDK.getInstance().loginListener.onChannelLogin();
    }

    @Test
    public void channelLoginReachesTheGame() {
        // Channel id and name are empty here, so the string ends "s1" followed by two spaces; see
        // GameActivity.receive.
        await("onLoginSuccess u1 player1 s1  ");
    }

    @Test
    public void switchAccountThroughTheChannelReachesTheGame() {
        await("onLoginSuccess u1 player1 s1  ");
        P8SDK.getInstance().user = new UserEntity("u2", "player2", "s2");
        WXCommPlatform.getInstance().switchAccount(game, game);
        await("onSwitchSuccess u2 player2 s2  ");
    }

    @Test
    public void loginAfterAFailedSwitchIsALogin() {
        await("onLoginSuccess u1 player1 s1  ");
        // With no user, the switch reports onLoginFailure rather than onSwitchFailure; the next
        // login must then still report onLoginSuccess.
        P8SDK.getInstance().user = null;
        WXCommPlatform.getInstance().switchAccount(game, game);
        await("onLoginFailure no account signed in");
        WXCommPlatform.getInstance().login(game, game);
        P8SDK.getInstance().user = new UserEntity("u2", "player2", "s2");
        P8SDK.getInstance().loginListener.onChannelLogin();
        await("onLoginSuccess u2 player2 s2  ");
    }
}
