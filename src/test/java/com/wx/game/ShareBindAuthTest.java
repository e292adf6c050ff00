/*
 * Tests that share, bind and authenticate reach the game. Bind and authenticate answers are sent
 * by the test through the listener that P8SDK kept, as the SDK's screen would send them.
 */
package com.wx.game;

import android.content.Intent;

import com.play800.sdk.P8SDK;
import com.wx.platform.WXCommPlatform;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShareBindAuthTest extends GameTestBase {
    @Test
    public void shareOpensTheChooserWithTheGamesTitleAndText() {
        launch();
        WXCommPlatform.getInstance().share(game, "116", "title", "description", "https://example.com/game",
                "https://example.com/pic.png", game);
        // Sharing starts a chooser that wraps the actual send intent.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("title", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The description, link and picture URL are joined with newlines into the shared text.
        assertEquals("description\nhttps://example.com/game\nhttps://example.com/pic.png",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // onShareSuccess is already recorded once the chooser starts; no reply from the chosen app
        // is awaited.
        assertEquals(Collections.singletonList("onShareSuccess"), game.received);
    }

    @Test
    public void bindAnswersFromTheSdksScreenReachTheGame() {
        launch();
        WXCommPlatform.getInstance().bind(game, game);
        // Both answers go through the one listener that bind left with the SDK; each reaches the
        // game, in order.
        P8SDK.getInstance().bindListener.onBindSucceed("13800000000");
        P8SDK.getInstance().bindListener.onBindFailure("code wrong");
        assertEquals(Arrays.asList("onBindSucceed 13800000000", "onBindFailure code wrong"), game.received);
    }

    @Test
    public void authenticateAnswersFromTheSdksScreenReachTheGame() {
        launch();
        WXCommPlatform.getInstance().authenticate(game, game);
        // The authentication listener passes the success param and the cancel on to the game
        // unchanged.
        P8SDK.getInstance().authenticationListener.onAuthenticationSucceed("ok");
        P8SDK.getInstance().authenticationListener.onAuthenticationCancel();
        assertEquals(Arrays.asList("onAuthenticationSucceed ok", "onAuthenticationCancel"), game.received);
    }
}
