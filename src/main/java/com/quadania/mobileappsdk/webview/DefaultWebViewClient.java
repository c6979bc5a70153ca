package com.quadania.mobileappsdk.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadania.mobileappsdk.log.GiantSDKLog;

/**
 * Hands the web view's events to the screen; a page with a bad certificate is not loaded.
 */
public class DefaultWebViewClient extends WebViewClient {
    private final Activity activity;
    private final WebViewRequestCallback callback;
    private final String tag;

    public DefaultWebViewClient(Activity activity, WebViewRequestCallback callback, String tag) {
        this.activity = activity;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return callback.shouldOverrideUrlLoadingCallBack(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.onPageStartedCallBack(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!activity.isFinishing()) {
            callback.onPageFinishedCallBack(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        GiantSDKLog.getInstance().d("WebView", tag + " error " + errorCode + " " + failingUrl);
        callback.onReceivedErrorCallBack(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        callback.onReceivedSslErrorCallBack(view, handler, error);
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        callback.shouldInterceptRequest(view, request.getUrl().toString());
        return super.shouldInterceptRequest(view, request);
    }
}
