/*
 * Tests of platform initialisation: a normal start, an unreachable server, and a refused
 * phone-state permission.
 */
package com.wx.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.wx.common.tools.SpTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import server.WXServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InitTest extends GameTestBase {
    @Test
    public void initReachesTheGameAndReportsTheActivation() {
        launch();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        await("onInitSuccess");
        assertEquals(Collections.singletonList("onInitSuccess"), game.received);
        // Init stores the fcm endpoint that the server returns under the key "fcm_url".
        assertEquals("http://127.0.0.1:" + PORT + "/fcm", SpTools.getInstance().getString("fcm_url"));
        awaitRequest("/data", "event=activate", "aid=800");
    }

    @Test
    public void unreachableServerShowsTheRetryDialogWhoseButtonRunsInitAgain() throws IOException {
        // The server is stopped so that init cannot reach it. The finally block opens a new one on
        // the same port, so the later tests in this process still find a server even if the await
        // fails.
        server.stop();
        try {
            launch();
            await("onInitFailure 当前网络连接失败");
        } finally {
            server = new WXServer(PORT, Arrays.asList("1", "6"));
        }
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        // The positive button runs init again, which asks for the permission once more, so the
        // test answers it a second time.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        await("onInitSuccess");
    }

    @Test
    public void refusedPhoneStateEndsInit() {
        launch();
        answerPermission(PackageManager.PERMISSION_DENIED);
        await("onInitFailure 权限授权失败");
        // A refusal ends init: no server result or second callback follows the failure.
        assertEquals(Collections.singletonList("onInitFailure 权限授权失败"), game.received);
    }
}
