/*
 * Payment tests that start each case logged in as u1 with order o1 for product p1, priced 600. The
 * paytypes the server offers, or a missing setting, decide whether the game sees the method list,
 * a web cashier page or a direct channel payment. Channel payments go through P8SDK, whose paid
 * flag decides between onPaySuccess and "not paid". Dialogs are found through Robolectric's
 * latest-dialog shadows.
 */
package com.wx.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelio.gw.R;
import com.play800.sdk.P8SDK;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXPayInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends GameTestBase {
    /**
     * A new instance is created for each test, and logIn fills it before the test runs.
     */
    private final WXPayInfo payInfo = new WXPayInfo();

    @Before
    public void logIn() {
        startGame();
        WXCommPlatform.getInstance().login(game, game);
        game.received.clear();
        payInfo.setOrderId("o1");
        payInfo.setPrice(600);
        payInfo.setProductName("gems");
        payInfo.setProductId("p1");
    }

    @Test
    public void payWithoutLoginFails() {
        // With an empty channel id, pay fails at once and synchronously, so the assertion needs no
        // await.
        WXControlCenter.getInstance().setChannelProperty("", "");
        WXCommPlatform.getInstance().pay(game, payInfo, game);
        assertEquals(Collections.singletonList("onPayFailure 登录失败,请重新登录 o1"), game.received);
    }

    @Test
    public void refusedOrderShowsTheServersMessageWhoseButtonFailsThePayment() {
        // The server refuses a zero price. Its message is shown in a dialog, and the game hears
        // nothing until the button is pressed.
        payInfo.setPrice(0);
        WXCommPlatform.getInstance().pay(game, payInfo, game);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the order's dialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单参数错误", shadowOf(dialog).getMessage().toString());
        assertTrue(game.received.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("onPayFailure 订单参数错误 o1");
        // The refused order request still carried the channel account u1.
        awaitRequest("/pay", "channel_id=u1");
    }

    @Test
    public void channelOnlyOrderPaysThroughTheChannel() {
        // With paytype 6 the only one offered, no method list is shown and the SDK pays directly.
        // The first attempt fails because paid is false; the second succeeds once it is set.
        server.paytypes = Collections.singletonList("6");
        WXCommPlatform.getInstance().pay(game, payInfo, game);
        await("onPayFailure not paid o1");
        P8SDK.getInstance().paid = true;
        WXCommPlatform.getInstance().pay(game, payInfo, game);
        await("onPaySuccess o1");
    }

    @Test
    public void channelMethodInTheListPaysThroughTheChannel() {
        // Position 1 is the second paytype, "6": the list follows the order the server sent, which
        // is 1 and then 6.
        pickMethod(1);
        await("onPayFailure not paid o1");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void methodsWithoutASettingPayThroughTheChannel() throws Exception {
        // The static wxSetting is set to null through reflection, so pay runs without any loaded
        // setting and goes straight to the channel.
        Field setting = WXControlCenter.class.getDeclaredField("wxSetting");
        setting.setAccessible(true);
        setting.set(null, null);
        WXCommPlatform.getInstance().pay(game, payInfo, game);
        await("onPayFailure not paid o1");
    }

    @Test
    public void webMethodReportsThePagesResult() {
        WebView page = pickMethod(0);
        // Picking paytype 1 loads the cashier page for this order and paytype.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/cashier?order_id=o1&paytype=1"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "wxpm://result?code=0");
        await("onPaySuccess o1");
    }

    @Test
    public void unpaidWebMethodFailsThePayment() throws Exception {
        WebView page = pickMethod(0);
        String html;
        // The cashier page is fetched from the server itself, and its location.href redirect is
        // handed to the client as though the page had navigated.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), UTF_8);
        }
        Matcher result = Pattern.compile("location.href='([^']+)'").matcher(html);
        assertTrue(html, result.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, result.group(1));
        await("onPayFailure 未支付 o1");
    }

    @Test
    public void backClosesTheMethodsAndFailsThePayment() {
        WXCommPlatform.getInstance().pay(game, payInfo, game);
        Dialog dialog = awaitMethods();
        dialog.findViewById(R.id.wx_pm_back).performClick();
        // Back fails the payment synchronously with the cancel message and closes the list.
        assertEquals(Collections.singletonList("onPayFailure 取消支付 o1"), game.received);
        assertFalse(dialog.isShowing());
    }

    private Dialog awaitMethods() {
        await(() -> ShadowDialog.getLatestDialog() != null, "the payment methods");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.wx_pm_list);
        // Two rows are expected, one for each paytype offered by default.
        assertEquals(2, list.getAdapter().getCount());
        // A price of 600 is shown as 6.00元, which is 600 / 100 with two decimals.
        assertEquals("6.00元", ((TextView) dialog.findViewById(R.id.wx_pm_price)).getText().toString());
        return dialog;
    }

    /**
     * Pays an order offering paytypes 1 and 6 and picks the method at position; a web method's
     * page is returned.
     */
    private WebView pickMethod(int position) {
        server.paytypes = Arrays.asList("1", "6");
        WXCommPlatform.getInstance().pay(game, payInfo, game);
        Dialog dialog = awaitMethods();
        ListView list = dialog.findViewById(R.id.wx_pm_list);
        // Both the position and the item id passed are the position; no view is supplied.
        list.performItemClick(null, position, position);
        return dialog.findViewById(R.id.wx_pm_wv);
    }
}
