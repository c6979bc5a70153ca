/*
 * Default web payment page: a BaseWeb subclass that serves as its own IWebViewInit, so BaseWeb
 * builds the WebView with these settings, this client and this chrome client. create stores the
 * URL in the fragment arguments, setLayout wraps the WebView in the PayWebView layout, and
 * onBindView hands the URL to Router. The load listener switches between the loading bar, retry
 * layout and WebView as pages start, finish or fail.
 */
package com.evvenia.gup.payment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvenia.gup.payment.api.PayPlatformSdk;
import com.evvenia.gup.payment.ui.web.IWebLoadListener;
import com.evvenia.gup.payment.ui.web.IWebViewInit;
import com.evvenia.gup.payment.ui.web.RouteKeys;
import com.evvenia.gup.payment.ui.web.Router;
import com.evvenia.gup.payment.ui.web.WebChromeClientDefault;
import com.evvenia.gup.payment.ui.web.WebViewClientCoffee;
import com.evvenia.gup.payment.ui.web.WebViewSettingsInitializer;
import com.quadania.mobileappsdk.log.GiantSDKLog;

/**
 * 默认 官方支付 web实现
 */
public class BaseWebDefault extends BaseWeb implements IWebViewInit {
    private static final String TAG = "BaseWebDefault";

    /**
     * Arguments are set before the fragment is attached, so BaseWeb.onCreate can read the URL
     * under the name of RouteKeys.URL.
     */
    public static BaseWebDefault create(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(RouteKeys.URL.name(), url);
        BaseWebDefault fragment = new BaseWebDefault();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public WebView initWebViewSettings(WebView webView) {
        return new WebViewSettingsInitializer().createWebView(webView);
    }

    @Override
    public WebViewClient initWebViewClient() {
        WebViewClientCoffee coffee = new WebViewClientCoffee(this);
        coffee.setIPageLoadListener(new IWebLoadListener() {
            @Override
            public void onLoadStart(String url) {
                // mPayWebView is null once BaseFragment.onDestroyView has run. A load starting
                // then reports failure with status 50 through the two-argument callback, which
                // also finishes WebPayActivity.
                if (mPayWebView == null) {
                    GiantSDKLog.getInstance().d("GiantSdkPayBase", TAG + ":initWebViewClient-onLoadStart mPayWebView为null");
                    PayPlatformSdk.getInstance().callback("支付页面加载失败1", 50);
                    return;
                }
                // 仅在加载支付页面地址时显示loading
                if (mPayWebView.getLoadingBar() != null && url.startsWith("https://pay-sdk.example/app")) {
                    mPayWebView.getLoadingBar().setVisibility(View.VISIBLE);
                }
                // Hides any earlier error state, so a reload after onLoadError shows the page
                // again.
                if (mPayWebView.getRetryLayout() != null) {
                    mPayWebView.getRetryLayout().setVisibility(View.GONE);
                }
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
                if (mPayWebView.getLoadingBar() != null) {
                    mPayWebView.getLoadingBar().setVisibility(View.GONE);
                }
                if (mPayWebView.getRetryLayout() != null) {
                    mPayWebView.getRetryLayout().setVisibility(View.VISIBLE);
                }
                mWebView.setVisibility(View.GONE);
            }
        });

        return coffee;
    }

    @Override
    public WebChromeClient initWebChromeClient() {
        return new WebChromeClientDefault(getActivity());
    }

    @Override
    public Object setLayout() {
        // Returns a View, so BaseFragment uses it directly instead of inflating; mPayWebView
        // exists because BaseFragment creates it just before calling setLayout.
        return mPayWebView.initView(getWebView());
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        // getUrl turns a missing URL argument into an empty string before it reaches Router.
        if (getUrl() != null) {
            Router.getInstance().loadPage(this, getUrl());
        }
    }

    @Override
    public IWebViewInit setInitializer() {
        // Returning this means initWebView never takes its no-initializer branch for this class.
        return this;
    }

}
