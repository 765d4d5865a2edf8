package com.ralvatro.dudu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the shown page inside WebViewActivity's view.
 */
class WebPageClient extends WebViewClient {
    final WebViewActivity activity;
    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
