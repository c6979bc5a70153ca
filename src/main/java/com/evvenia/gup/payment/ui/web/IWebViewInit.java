package com.evvenia.gup.payment.ui.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface IWebViewInit {
    WebView initWebViewSettings(WebView webView);

    WebViewClient initWebViewClient();

    WebChromeClient initWebChromeClient();
}
