/*
 * A base WebViewClient that lets the WebView load every URL itself. It relays page start, finish
 * and error events to an optional IWebLoadListener so the caller can react to each load.
 * Subclasses reach the owning BaseWeb through mBaseWeb.
 */
package com.evvenia.gup.payment.ui.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvenia.gup.payment.base.BaseWeb;

/**
 * WebViewClient
 */

public class WebViewClientDefault extends WebViewClient {

    protected final BaseWeb mBaseWeb;

    /**
     * Stays null until setIPageLoadListener is called; every callback checks it, so events before
     * then are dropped.
     */
    private IWebLoadListener mIPageLoadListener = null;

    public void setIPageLoadListener(IWebLoadListener mIPageLoadListener) {
        this.mIPageLoadListener = mIPageLoadListener;
    }

    public WebViewClientDefault(BaseWeb baseWeb) {
        mBaseWeb = baseWeb;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        if (mIPageLoadListener != null) {
            mIPageLoadListener.onLoadStart(s);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (mIPageLoadListener != null) {
            mIPageLoadListener.onLoadEnd();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This variant carries no frame information, so every error it receives counts as a page
        // error.
        if (mIPageLoadListener != null) {
            mIPageLoadListener.onLoadError();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures count as a page error; a failed sub-resource leaves the page
        // usable and does not trigger onLoadError.
        if (!request.isForMainFrame()) {
            return;
        }
        if (mIPageLoadListener != null) {
            mIPageLoadListener.onLoadError();
        }
    }
}
