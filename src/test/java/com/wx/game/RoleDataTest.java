/*
 * Tests of role submission and of the play-time report, plus a check that each lifecycle call
 * WXCommPlatform receives reaches the registered WXActivityListener. Server-side effects are
 * checked through awaitRequest against the request log.
 */
package com.wx.game;

import android.os.Looper;

import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class RoleDataTest extends GameTestBase {
    /**
     * An enter-server submission for role r1, named hero, at level 3 on server s7.
     */
    private SubmitData role() {
        SubmitData role = new SubmitData();
        role.setTypeId(SubmitData.TYPEID_ENTER_SERVER);
        role.setServerId("s7");
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("3");
        return role;
    }

    @Test
    public void submitRoleDataReachesTheServerWithTheChannelAccount() {
        startGame();
        // The channel name is left empty, and the /platform and /data requests are expected to
        // carry u1 as sdk_name.
        WXControlCenter.getInstance().setChannelProperty("u1", "");
        WXCommPlatform.getInstance().submitRoleData(game, role());
        awaitRequest("/platform", "sdk_uid=u1", "sdk_name=u1", "role_name=hero", "server_id=s7");
        awaitRequest("/data", "event=role", "sdk_name=u1");
    }

    @Test
    public void pauseAfterARoleIsKeptPostsThePlayTime() {
        startGame();
        // A pause and resume happen before the role is submitted, so the later pause is the one
        // that reports the role's play time.
        controller.pause();
        controller.resume();
        WXCommPlatform.getInstance().submitRoleData(game, role());
        // The main looper's clock is moved on 90 seconds, and the next pause posts time=90 for
        // role r1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        controller.pause();
        awaitRequest("/fcm", "time=90", "role_id=r1");
    }

    @Test
    public void lifecycleCallsReachTheActivityListener() {
        launch();
        // Launching alone has to register a listener, which the test then replaces with its own.
        assertNotNull("the channel registers its listener", WXControlCenter.getInstance().activityListener);
        List<String> calls = new ArrayList<>();
        // The proxy records each method name and returns null, so only the order of calls is
        // checked. The null arguments below never reach real code.
        WXControlCenter.getInstance().setActivityListener((WXActivityListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WXActivityListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        WXCommPlatform platform = WXCommPlatform.getInstance();
        platform.onStart(game);
        platform.onRestart(game);
        platform.onResume(game);
        platform.onPause(game);
        platform.onStop(game);
        platform.onDestroy(game);
        platform.onNewIntent(game, null);
        platform.onActivityResult(game, 1, 0, null);
        platform.onConfigurationChanged(game, null);
        platform.onSaveInstanceState(game, null);
        platform.onRestoreInstanceState(game, null);
        platform.onRequestPermissionsResult(game, 1, new String[0], new int[0]);
        // Each call is expected to arrive exactly once, in the order it was made.
        assertEquals(Arrays.asList("onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
                "onNewIntent", "onActivityResult", "onConfigurationChanged", "onSaveInstanceState",
                "onRestoreInstanceState", "onRequestPermissionsResult"), calls);
    }
}
