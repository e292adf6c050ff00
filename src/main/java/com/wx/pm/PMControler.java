/*
 * Shows a dialog listing an order's payment methods and reports the result to a WXListener.
 * Picking paytype "6" closes the dialog and calls onChannel. Any other choice hides the list and
 * loads that method's url in a web view inside the same dialog. The page ends the flow by
 * navigating to RESULT_URL, which closes the dialog and calls onSuccess or onFailure. Each flow
 * builds its own dialog, so only the listener passed in hears about that order.
 */
package com.wx.pm;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldelio.gw.R;
import com.wx.platform.model.PMDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The payment-method screen: the player picks how to pay an order.
 */
public class PMControler {
    /**
     * A payment page ends by sending the web view here: code 0 is paid, any other code is not, and
     * msg says why.
     */
    public static final String RESULT_URL = "wxpm://result";
    private static PMControler instance;

    private PMControler() {
    }

    public static synchronized PMControler getInstance() {
        if (instance == null) {
            instance = new PMControler();
        }
        return instance;
    }

    /**
     * price is in fen. Paytype "6" is the channel's own payment; any other opens its url.
     */
    public void pm(Activity activity, final List<PMDetail> list, String orderId, String productName, String price,
                   final WXListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.wx_dialog);
        dialog.setContentView(R.layout.wx_pm_main);
        // The dialog cannot be cancelled, so only the back button or a result URL closes it. The
        // price shown below turns fen into yuan, e.g. "600" gives 600 / 100f, shown as "6.00元"; a
        // non-numeric price throws NumberFormatException.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.wx_pm_name)).setText(productName);
        ((TextView) dialog.findViewById(R.id.wx_pm_price)).setText(
                String.format(Locale.US, "%.2f元", Integer.parseInt(price) / 100f));
        dialog.findViewById(R.id.wx_pm_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before reporting, so the listener never sees the dialog still open.
                dialog.dismiss();
                listener.onFailure("取消支付");
            }
        });
        // Built in list order, so a row's position indexes the same PMDetail in list.
        List<String> names = new ArrayList<>();
        for (PMDetail detail : list) {
            names.add(detail.getName() + "  " + detail.getDesc());
        }
        final ListView listView = dialog.findViewById(R.id.wx_pm_list);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.wx_pm_list, R.id.wx_pm_list_desc, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PMDetail detail = list.get(position);
                if ("6".equals(detail.getPaytype())) {
                    dialog.dismiss();
                    listener.onChannel();
                } else {
                    // Hides the list so that only the payment page is visible.
                    listView.setVisibility(View.GONE);
                    showPage(dialog, detail.getUrl(), listener);
                }
            }
        });
        dialog.show();
    }

    /**
     * Adds the page layout to the dialog's container and routes the result URL to the listener.
     */
    private void showPage(final Dialog dialog, String url, final WXListener listener) {
        ViewGroup container = dialog.findViewById(R.id.wx_pm_ll);
        // Inflating with a root attaches the page to the container at once.
        View page = LayoutInflater.from(dialog.getContext()).inflate(R.layout.wx_pm_view, container);
        final ProgressBar progressBar = page.findViewById(R.id.wx_pm_pb);
        WebView webView = page.findViewById(R.id.wx_pm_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100 and shown again when a new page
                // starts.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Other URLs load normally inside the web view.
                if (!url.startsWith(RESULT_URL)) {
                    return false;
                }
                Uri result = Uri.parse(url);
                dialog.dismiss();
                // Only code "0" is success. A missing code is failure, and the message may then be
                // null.
                if ("0".equals(result.getQueryParameter("code"))) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(result.getQueryParameter("msg"));
                }
                // True stops the web view from loading the result URL itself.
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
