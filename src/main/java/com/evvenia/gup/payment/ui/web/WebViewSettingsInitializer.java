package com.evvenia.gup.payment.ui.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings the pay page needs: JavaScript (its "giant" bridge), DOM storage, no cache.
 */
public class WebViewSettingsInitializer {
    public WebView createWebView(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        return webView;
    }
}
