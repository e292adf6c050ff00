/*
 * Base for the Robolectric tests; it shares one WXServer per test process and resets shared
 * singletons before each test. startGame builds the activity, grants the permission and waits for
 * init, then clears received so each test sees only its own callbacks. The await helpers poll
 * while idling the main looper, which lets callbacks posted to the UI thread run. answerPermission
 * and awaitRequest build on await.
 */
package com.wx.game;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.play800.sdk.P8SDK;
import com.play800.sdk.model.UserEntity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.WXServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the game against the stand-in server on the port that assets/wxsetting.properties names.
 * Each test class runs in a process of its own (pom.xml), as a game would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final int PORT = 18800;
    /**
     * The field is static, so one server lives for the whole process and later tests reuse it
     * instead of binding the port again.
     */
    static WXServer server;
    protected ActivityController<GameActivity> controller;
    protected GameActivity game;

    @Before
    public void startServer() throws IOException {
        // Only the first test creates the server. Later tests reset the fields a test may have
        // changed: the offered paytypes, and the request log that awaitRequest searches.
        if (server == null) {
            server = new WXServer(PORT, Arrays.asList("1", "6"));
        }
        server.paytypes = Arrays.asList("1", "6");
        server.requests.clear();
        // P8SDK is a process-wide singleton, so every test starts with account u1 signed in and
        // payments unpaid, whatever the previous test set.
        P8SDK.getInstance().user = new UserEntity("u1", "player1", "s1");
        P8SDK.getInstance().paid = false;
    }

    protected void launch() {
        // setup() drives create, start and resume, so onCreate starts the platform before game is
        // assigned.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    /**
     * Launches the game and allows READ_PHONE_STATE, up to the game's onInitSuccess.
     */
    protected void startGame() {
        launch();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        await("onInitSuccess");
        game.received.clear();
    }

    /**
     * Answers the platform's permission request as the player would.
     */
    protected void answerPermission(int result) {
        ShadowActivity activity = shadowOf(game);
        // The platform asks for the permission during init, possibly after background work, so the
        // request is awaited rather than read at once.
        await(() -> activity.getLastRequestedPermission() != null, "a permission request");
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Only a grant changes the application's permission state; a denial just reports the
            // result to the activity.
            shadowOf(game.getApplication()).grantPermissions(request.requestedPermissions);
        }
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    protected void await(String received) {
        await(() -> game.received.contains(received), received);
    }

    /**
     * Runs the UI thread's tasks until the condition holds, for up to 10 s.
     */
    protected void await(BooleanSupplier condition, String what) {
        // The deadline is 10 000 ms from the call, checked between polls, so a condition that is
        // never met fails after just over 10 seconds. The failure message lists every callback the
        // game received.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited for " + what + "; the game received " + (game == null ? "nothing" : game.received));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Each poll runs the tasks queued on the main looper; without this, callbacks posted
            // to the UI thread would never run and the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits for a request the server got on this path carrying each of the values ("key=value").
     */
    protected void awaitRequest(String path, String... values) {
        // A path matches only when followed by a space, so "/data" matches a request starting
        // "/data " but not "/database". Each value is a substring test on the whole request text.
        await(() -> server.requests.stream().anyMatch(request -> request.startsWith(path + " ")
                && Arrays.stream(values).allMatch(request::contains)), path + " with " + Arrays.toString(values));
    }
}
