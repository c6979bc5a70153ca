/*
 * Shows web content in a WebView from a request parameter, using a URL, a bundled asset or an
 * inline HTML string, in that order of priority. init checks the parameter, enables JavaScript,
 * installs the clients and loads the content. The handler is where the clients and the page's
 * "refresh" JavaScript bridge meet: code 0 calls the page's clickJL(), code 1 loads the bundled
 * 404 page, and code 3 reloads param.url. Downloads open through an external ACTION_VIEW intent.
 */
package com.quadania.dudu.ui.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.module.TitleModule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

@SuppressLint("SetJavaScriptEnabled")
public class DuduCommonWebFragment extends DuduCommonFragment {

    @ViewInject(id = R.id.wv_content)
    WebView wvContent;
    DuduCommonWebFragmentRequestParam param;
    Dialog dialog;
    TitleModule titleModule;
    Handler  handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                wvContent.loadUrl("javascript:clickJL()");
            }else if(msg.what==1){
                wvContent.loadUrl("file:///android_asset/html/not_find_404.html");
            }else if(msg.what==2){
            }else if(msg.what==3){
                // Reloads the original URL after the page asks for a refresh, including after the
                // 404 page replaced it.
                wvContent.loadUrl(param.url);

            }
        }

    };
    static String encoding="utf-8";
    @SuppressLint("JavascriptInterface")
    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(this, contentView);
        titleModule = new TitleModule(activity, contentView, "");
        param = (DuduCommonWebFragmentRequestParam) activity.getIntent().getSerializableExtra(ICommon.REQUEST_PARAM);
        McLog.i("param = " + param);
        if (param == null || !param.validate()) {
            activity.finish();
        } else {
            wvContent.getSettings().setJavaScriptEnabled(true);
            wvContent.setWebViewClient(new MyWebViewClient());
            wvContent.setWebChromeClient(new MyWebChromeClient());
            // Only the first non-empty source is loaded, so a set url hides any assetPath or html.
            if (!TextUtils.isEmpty(param.url)) {
                wvContent.loadUrl(param.url);
            } else if (!TextUtils.isEmpty(param.assetPath)) {
                wvContent.loadUrl("file:///android_asset/" + param.assetPath);
            } else if (!TextUtils.isEmpty(param.html)) try {
                // loadData reads its data as percent-encoded, and URLEncoder turns spaces into
                // '+'. The '+' becomes %20 so spaces stay spaces, so "a b" becomes "a+b" and then
                // "a%20b".
                wvContent.loadData(URLEncoder.encode(param.html, encoding).replaceAll("\\+", "%20"), "text/html", encoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            titleModule.setTitle(param.title);
        }
        // Exposed to page JavaScript as window.refresh. Its method runs off the main thread, so it
        // only posts code 3.
        wvContent.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void clickOnRefresh() {
                handler.sendEmptyMessageDelayed(3, 10);
            }
        }, "refresh");
        wvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Hands any download URL to whatever app handles ACTION_VIEW, and the WebView
                // downloads nothing itself.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_common_web;
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView and returns true, so navigation never leaves
            // for an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only in the fans mode, 50 ms after each page finishes, is the page's clickJL()
            // called through code 0.
            if(param!=null&&param.validate()&&param.isFansFragment){
                handler.sendEmptyMessageDelayed(0, 50);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Stops and blanks the failed page, then posts code 1 so the bundled 404 page replaces
            // it.
            view.stopLoading();
            view.clearView();
            handler.sendEmptyMessageDelayed(1, 10);
        }

    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    }

    /**
     * validate needs the base check and at least one of url, html or assetPath. title and
     * isFansFragment are optional.
     */
    public static class DuduCommonWebFragmentRequestParam extends DuduCommonRequestParam {

        private static final long serialVersionUID = 1L;

        public String title;
        public String url;
        public String html;
        public String assetPath;
        public boolean isFansFragment;

        @Override
        public boolean validate() {
            return super.validate() && (!TextUtils.isEmpty(url) ||  !TextUtils.isEmpty(html) || !TextUtils.isEmpty(assetPath));
        }

    }

}
