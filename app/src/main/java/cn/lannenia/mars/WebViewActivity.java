/*
 * Opened through start or through its router path, it reads the page address from the KEY_URL
 * extra and loads it into the WebView. The chrome client copies each page title into the bar. The
 * bar's back button and the system back both go through onBackPressed.
 */
package cn.lannenia.mars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.lannenia.common.base.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import framework.core.module.route.RouteExtras;

/**
 * Shows a web page under a bar with its title and a back button; back steps through the page's
 * history before closing.
 */
@Route(path = "/web/activity")
public class WebViewActivity extends BaseActivity {

    public WebView webView;

    public static void start(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class).putExtra(RouteExtras.KEY_URL, url);
        // Starting an activity from a context that is not an activity requires NEW_TASK, and
        // Android throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_web_view);
        final TextView title = findViewById(R.id.ui_web_title);
        findViewById(R.id.ui_web_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.ui_web_view);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        String url = getIntent().getStringExtra(RouteExtras.KEY_URL);
        // With no address the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView to release its resources before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
