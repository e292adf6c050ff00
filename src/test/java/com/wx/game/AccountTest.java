/*
 * Login, switch, logout, exit and account-listener tests that drive WXCommPlatform and read the
 * strings GameActivity records. Each test first runs startGame, so the platform is initialised and
 * the received list is empty. The P8SDK singleton's user field, which GameTestBase resets to
 * u1/player1/s1 before every test, decides what the SDK reports on login or switch. Checks go
 * through await, which runs the main looper until the expected string appears.
 */
package com.wx.game;

import com.play800.sdk.P8SDK;
import com.play800.sdk.model.UserEntity;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.abs.IChannel;
import com.wx.platform.control.WXControlCenter;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class AccountTest extends GameTestBase {
    @Test
    public void loginReachesTheGameAndStoresTheChannelAccount() throws Exception {
        startGame();
        WXCommPlatform.getInstance().login(game, game);
        await("onLoginSuccess u1 player1 s1 116 Play800");
        // The login result keeps the session id inside the user's ext JSON as well as in its own
        // field.
        assertEquals("s1", new JSONObject(game.user.getExt()).getString("sessionid"));
        // A successful login also copies the account's uid and name into the IChannel singleton as
        // channel_id and channel_name.
        assertEquals("u1", IChannel.getInstance().channel_id);
        assertEquals("player1", IChannel.getInstance().channel_name);
    }

    @Test
    public void loginWithoutAnAccountFails() {
        startGame();
        // With no user, the SDK's autoLogin answers onLoginFailure with "no account signed in",
        // and that message reaches the game unchanged.
        P8SDK.getInstance().user = null;
        WXCommPlatform.getInstance().login(game, game);
        await("onLoginFailure no account signed in");
    }

    @Test
    public void switchAccountThroughTheSdkReachesTheGame() {
        startGame();
        WXCommPlatform.getInstance().login(game, game);
        // The account is replaced after login, so the switch result must report u2 rather than the
        // earlier u1.
        P8SDK.getInstance().user = new UserEntity("u2", "player2", "s2");
        WXCommPlatform.getInstance().switchAccount(game, game);
        await("onSwitchSuccess u2 player2 s2 116 Play800");
    }

    @Test
    public void logoutReachesTheGame() {
        startGame();
        WXCommPlatform.getInstance().logout(game, game);
        await("onLogoutSuccess");
    }

    @Test
    public void exitLeavesTheExitScreenToTheGame() {
        startGame();
        WXCommPlatform.getInstance().exit(game, game);
        await("onGameExit");
    }

    @Test
    public void accountLogoutReachesTheAccountListener() {
        startGame();
        WXCommPlatform.getInstance().addAccountListener(game);
        WXControlCenter.getInstance().onAccountLogout();
        await("onAccountLogout");
    }

    @Test
    public void setChannelPropertyStoresAndCallsBack() {
        startGame();
        List<String> called = new ArrayList<>();
        // The callback receives the same id and name that are stored, so called becomes [c9,
        // name9] before setChannelProperty returns.
        WXControlCenter.getInstance().setChannelProperty("c9", "name9", (id, name) -> called.addAll(Arrays.asList(id, name)));
        assertEquals(Arrays.asList("c9", "name9"), called);
        assertEquals("c9", IChannel.getInstance().channel_id);
        assertEquals("name9", IChannel.getInstance().channel_name);
    }
}
