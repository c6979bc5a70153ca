package com.quadania.mobileappsdk.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * What a web page screen hears from its DefaultWebViewClient.
 */
public interface WebViewRequestCallback {
    void onPageStartedCallBack(WebView view, String url, Bitmap facIcon);

    void onPageFinishedCallBack(WebView view, String url);

    void onReceivedErrorCallBack(WebView view, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoadingCallBack(WebView view, String url);

    void onReceivedSslErrorCallBack(WebView view, SslErrorHandler handler, SslError error);

    void shouldInterceptRequest(WebView view, String url);

    void closePage();
}
