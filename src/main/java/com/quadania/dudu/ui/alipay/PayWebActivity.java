/*
 * Opens the payment page whose URL comes from the intent's "url" extra and keeps every link inside
 * the WebView. A handler shows a loading dialog when a load starts and dismisses it when a load
 * finishes. When a finished page's URL contains "result=success", it records the purchase once in
 * Umeng, using the fee from FactoryUtil, and then calls FactoryUtil's exit. The activity registers
 * itself with FactoryUtil on create and removes itself on destroy.
 */
package com.quadania.dudu.ui.alipay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.third.payment.util.MobileUtil;
import com.quadania.dudu.third.umeng.UmengEvents;

import java.util.HashMap;

import org.liushui.mycommons.android.log.McLog;

public class PayWebActivity extends DuduActivity {
    private WebView             mWebView;
    private ProgressDialog      mProgressDialog;
    protected static final int  PAY_SUCCESS     = 0x014;
    protected static final int  LOAD_FINISH_CODE = 0x028;
    private static final int    DEFAULT_CODE    = 0x032;
    /**
     * Makes sure the success statistics are sent at most once, even if a success page finishes
     * loading more than once.
     */
    boolean                     isMark          = false;

    /**
     * Every UI change requested through messages goes through this main-thread handler.
     * DEFAULT_CODE opens the loading dialog. LOAD_FINISH_CODE closes it if it is showing.
     * PAY_SUCCESS clears the WebView and exits.
     */
    @SuppressLint("HandlerLeak")
    private Handler             mUihandler      = new Handler() {
                                                    public void handleMessage(Message msg) {
                                                        switch (msg.what) {
                                                        case LOAD_FINISH_CODE:
                                                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                                                mProgressDialog.dismiss();
                                                            }
                                                            break;
                                                        case DEFAULT_CODE:
                                                            showProgressDialog(PayWebActivity.this, R.string.dialog_loading);
                                                            break;
                                                        case PAY_SUCCESS:
                                                            clearCache();
                                                            FactoryUtil.getInstance().exit();
                                                            break;
                                                        }
                                                        super.handleMessage(msg);
                                                    };
                                                };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_web);
        FactoryUtil.getInstance().addActivity(this);
        mWebView = (WebView) findViewById(R.id.webview);
        // A color value of 0 is fully transparent, so the layout behind the WebView shows until
        // the page paints.
        mWebView.setBackgroundColor(0);
        initial();
        isMark = false;
    }

    @SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
    @TargetApi(11)
    private void initial() {
        final Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        McLog.d(url);
        WebSettings webSettings = mWebView.getSettings();
        mWebView.requestFocus();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setFocusable(true);// 支持获取手势焦点
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 设置滚动条样式
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Pages are rendered in software on versions above 11.
        if (MobileUtil.getMobileVersion() > 11) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                McLog.d("newProgress: " + newProgress);
                if (newProgress == 100 && mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true after calling loadUrl keeps every link inside this WebView and shows
            // the loading dialog for each one. Reaching the shop_address URL ends the flow.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                McLog.d("URL : " + url);
                McLog.d("URL是否包含success标记: " + url.contains("&cmd=success&"));
                loadUrl(view, url);
                if (url.equals(getResources().getString(R.string.shop_address))) {
                    clearCache();
                    FactoryUtil.getInstance().exit();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                McLog.d("onPageFinished" + url);
                    // The success marker is matched anywhere in the finished URL; a match always
                    // ends the module, whether or not statistics are sent.
                    if (url.contains("result=success")) {
                    System.out.println("网页支付充值成功");
                    // Statistics are sent only when FactoryUtil holds a "fee" value; that value
                    // must be a whole number string for parseInt, and it becomes the event value
                    // of both events.
                    if (!isMark && FactoryUtil.getInstance().get("fee") != null) {
                        int fee = Integer.parseInt(FactoryUtil.getInstance().get("fee"));
                        HashMap<String, String> map = new  HashMap<String, String> ();     
                        map.put("pay_type","web");
                        /**
                         * pay_money统计支付金额
                         */
                        UmengEvents.onEvent("pay_money",map,(long)fee);
                       /**
                        * pay_all统计充值次数
                        */
                       UmengEvents.onEvent("pay_all",map,(long)fee);
                        
                        isMark = true;
                        System.out.println("网页支付(" + fee + "元):统计次数+1");
                    }
                    System.out.println("退出网页支付模块");
                    FactoryUtil.getInstance().exit();
                }
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                McLog.d("onPageStarted" + url);
            }
        });
        loadUrl(mWebView, url);
    }

    /**
     * Every load goes through here so the loading dialog is requested before loading begins.
     */
    private void loadUrl(final WebView webView, final String url) {
        mUihandler.sendEmptyMessage(DEFAULT_CODE);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        McLog.d("can goback:" + mWebView.canGoBack());
        // Back first steps through the WebView's history and only leaves the activity once there
        // is no page to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is created and shown only while mProgressDialog is null; dismissing it does not
     * reset the field, so later calls do nothing.
     */
    public void showProgressDialog(Context context, int stringId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(context.getText(stringId));
            mProgressDialog.show();
        }
    }

    /**
     * Drops the cached pages and blanks the view by loading empty HTML before the activity
     * finishes.
     */
    private void clearCache() {
        this.mWebView.clearCache(true);
        this.mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from FactoryUtil's set, balancing the addActivity call in
        // onCreate.
        FactoryUtil.getInstance().QuitActivity(activity);
        super.onDestroy();
    }
}
