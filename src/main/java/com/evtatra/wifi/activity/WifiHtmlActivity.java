/*
 * In-app browser screen: the caller passes a URL and an optional title as intent extras. onCreate
 * lays the screen out under a translucent status bar, then binds the views and configures the
 * WebView, which loads the URL. The back button just finishes the activity.
 */
package com.evtatra.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.wifi.R;
import com.evtatra.wifi.utils.WifiUtil;

public class WifiHtmlActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_URL = "web_url";
    public static final String EXTRA_TITLE = "web_title";

    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    /**
     * Stays 0 before KitKat, so the root padding set in onCreate has no effect there.
     */
    public int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With a translucent status bar the content draws underneath it, so its height is
            // measured here and applied as top padding on the root view.
            statusBarHeight = WifiUtil.getStatusHeight(this);
        }
        getWindow().setBackgroundDrawableResource(R.color.wifi_actionbar_background);
        setContentView(R.layout.wifi_activity_html);
        findViewById(R.id.rootView).setPadding(0, statusBarHeight, 0, 0);
        // bindViews must run before setupWebView, which uses titleView and webView.
        bindViews();
        setupWebView();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
        backButton.setOnClickListener(this);
    }

    private void setupWebView() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_URL);
            String title = intent.getStringExtra(EXTRA_TITLE);
            // A missing or empty title leaves the layout's default text.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

}
