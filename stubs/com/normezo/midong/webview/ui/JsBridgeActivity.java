/*
 * Stand-in for com.normezo.midong.webview.ui.JsBridgeActivity of the web-page bridge library (not
 * served anywhere): a screen with a WebView that opens the given page.
 */
package com.normezo.midong.webview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class JsBridgeActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public static void load(Context context, String url, boolean newTask) {
        load(context, url, null, newTask);
    }

    public static void load(Context context, String url, String title, boolean newTask) {
        Intent intent = new Intent(context, JsBridgeActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
