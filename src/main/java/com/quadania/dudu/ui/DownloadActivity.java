/*
 * Shows a web page in a WebView and lets the page's JavaScript start a file download through
 * NetroidService. onCreate reads the page url, title and game name from the intent extras, sets up
 * the WebView and loads the page. DownloadWebClient records each page that starts loading in
 * mPageUrl and shows or hides the progress wheel. The JavaScript bridge starts a download only
 * when mPageUrl shares host and scheme with the starting url. The activity always reports REQ_AD
 * as its result to the caller.
 */
package com.quadania.dudu.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.down.service.NetroidService;
import com.quadania.dudu.widget.ProgressWheel;

import org.liushui.mycommons.android.base.BaseV4FragmentActivity;

/**
 * @FileName: DownloadActivity.java
 */
@SuppressLint("SetJavaScriptEnabled")
public class DownloadActivity extends BaseV4FragmentActivity implements View.OnClickListener {

    private WebView mWebView;
    private String url;
    private String title;
    private String game;
    private ImageButton mBnTitle;
    private TextView tvTitle;
    private ProgressWheel mProgressBar;
    /**
     * Written on the UI thread by onPageStarted and read by the bridge method, which WebView calls
     * on a background thread; volatile makes the newest value visible there.
     */
    private volatile String mPageUrl;

    /**
     * True only when both urls are known and the current page has the same host and scheme as the
     * start url, ignoring case; ports and paths are not compared. For example, an https start url
     * on host a matches any https page on host a, but not an http page on that host.
     */
    private boolean isStartPageOrigin() {
        if (url == null || mPageUrl == null) {
            return false;
        }
        Uri start = Uri.parse(url);
        Uri page = Uri.parse(mPageUrl);
        return start.getHost() != null && start.getHost().equalsIgnoreCase(page.getHost())
                && start.getScheme() != null && start.getScheme().equalsIgnoreCase(page.getScheme());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download);
        // Set early so the caller gets REQ_AD even if the user leaves with back or with the title
        // button.
        this.setResult(StartActivityNew.REQ_AD);
        // This default is used only when there are no extras at all. If extras exist but lack
        // "game", getString returns null and overwrites it.
        game = "unknown";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.url = bundle.getString("page");
            this.title = bundle.getString("title");
            this.game = bundle.getString("game");
        }
        mProgressBar = (ProgressWheel) findViewById(R.id.progress_wheel);
        mBnTitle = (ImageButton) findViewById(R.id.btn_title1);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (title != null) {
            tvTitle.setText(title);
        }
        mBnTitle.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webview_id);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocus();

        mWebView.getSettings().setSupportZoom(true);
        // Serves a cached copy whenever one exists, even a stale one, and goes to the network only
        // on a cache miss.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.setWebViewClient(new DownloadWebClient());
        mWebView.setVerticalScrollBarEnabled(false);
        // Page scripts see this object as window.AndroidFunction, and only its methods marked
        // @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(new nativeJSInterface(), "AndroidFunction");
        if (this.url != null) {
            // Seeded before loading so the origin check already passes before the first
            // onPageStarted callback.
            mPageUrl = url;
            mWebView.loadUrl(url);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.setResult(StartActivityNew.REQ_AD);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title1:
                finish();
                break;
            default:
                break;
        }
    }


    public class nativeJSInterface {

        /**
         * Runs on a WebView background thread. Saves the url to preferences and hands it, with the
         * game name, to NetroidService. Calls from pages on another host or scheme are dropped
         * silently.
         */
        @JavascriptInterface
        public void StartDownloadApk(String entityUrl) {
            if (!isStartPageOrigin()) {
                return;
            }
            DuduSharePreferences.saveDownloadUrl(entityUrl);
            Intent downloadIntent = new Intent(DownloadActivity.this, NetroidService.class);
            downloadIntent.putExtra("url", entityUrl);
            downloadIntent.putExtra("game", game);
            startService(downloadIntent);
        }
    }

    private class DownloadWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Tracks redirects and link navigation, so isStartPageOrigin checks the page that is
            // actually showing.
            mPageUrl = url;
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the wheel on errors as well, so it does not keep spinning over a failed load.
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
