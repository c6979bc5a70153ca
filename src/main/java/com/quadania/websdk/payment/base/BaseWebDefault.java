/*
 * Web page fragment that acts as its own web view initializer, supplying the settings, a page
 * client and a chrome client. create stores the URL in the fragment arguments. setLayout wraps the
 * web view in the PayWebView layout, and onBindView then asks Router to load the URL. Page load
 * events switch between showing the loading bar, the retry layout and the web view.
 */
package com.quadania.websdk.payment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadania.websdk.payment.ui.web.IWebLoadListener;
import com.quadania.websdk.payment.ui.web.IWebViewInit;
import com.quadania.websdk.payment.ui.web.RouteKeys;
import com.quadania.websdk.payment.ui.web.Router;
import com.quadania.websdk.payment.ui.web.WebChromeClientDefault;
import com.quadania.websdk.payment.ui.web.WebViewClientCoffee;
import com.quadania.websdk.payment.ui.web.WebViewSettingsInitializer;

/**
 * @Description : 基础Web默认
 */
public class BaseWebDefault extends BaseWeb implements IWebViewInit {

    private static final String TAG = BaseWebDefault.class.getSimpleName();

    /**
     * 创建Web页面
     *
     * @param url Web的Url
     * @return 返回Web页面
     */
    public static BaseWebDefault create(String url) {
        Bundle arguments = new Bundle();
        arguments.putString(RouteKeys.URL.name(), url);
        BaseWebDefault fragment = new BaseWebDefault();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public WebView initWebViewSettings(WebView webView) {
        return new WebViewSettingsInitializer().createWebView(webView);
    }

    /**
     * 初始化WebViewClient
     *
     * @return 返回WebViewClient客户端
     */
    @Override
    public WebViewClient initWebViewClient() {
        WebViewClientCoffee webViewClientCoffee = new WebViewClientCoffee(this);

        // The bar and retry layout are null-checked, so if PayWebView lacks them only the web
        // view's visibility changes.
        webViewClientCoffee.setIPageLoadListener(new IWebLoadListener() {
            @Override
            public void onLoadStart() {

                if (mPayWebView.getLoadingBar() != null) {
                    mPayWebView.getLoadingBar().setVisibility(View.VISIBLE);
                }
                if (mPayWebView.getRetryLayout() != null) {
                    mPayWebView.getRetryLayout().setVisibility(View.GONE);
                }
                // On start the loading bar is shown, the retry layout is hidden and the web view
                // is made visible again, which undoes an earlier error state.
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadEnd() {
                if (mPayWebView.getLoadingBar() != null) {
                    mPayWebView.getLoadingBar().setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadError() {
                // On error the page is hidden so that the retry layout takes its place.
                if (mPayWebView.getLoadingBar() != null) {
                    mPayWebView.getLoadingBar().setVisibility(View.GONE);
                }
                if (mPayWebView.getRetryLayout() != null) {
                    mPayWebView.getRetryLayout().setVisibility(View.VISIBLE);
                }
                mWebView.setVisibility(View.GONE);
            }
        });
        return webViewClientCoffee;
    }

    /**
     * 初始化WebChromeClient
     *
     * @return 返回WebChromeClient客户端
     */
    @Override
    public WebChromeClient initWebChromeClient() {
        return new WebChromeClientDefault();
    }

    /**
     * 设置布局
     *
     * @return 返回布局View
     */
    @Override
    public Object setLayout() {
        // Relies on mPayWebView, which BaseFragment.onCreateView creates just before it calls
        // setLayout.
        return mPayWebView.initView(getWebView());
    }

    /**
     * 加载页面
     *
     * @param saveInstanceState 保存值
     * @param v                 布局View
     */
    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, View v) {
        // With no URL nothing is loaded and the view stays as laid out.
        if (getUrl() != null) {
            Router.getInstance().loadPage(this, getUrl());
        }
    }

    @Override
    public IWebViewInit setInitializer() {
        // Returning this makes the initWebViewSettings, initWebViewClient and initWebChromeClient
        // methods defined here act as the initializer.
        return this;
    }
}
