/*
 * Hosts a WebView that loads a web anti-addiction page chosen by type and
 * GAAntiAddictionApi.duration, and exposes this object to the page as a JavaScript bridge.
 * onCreate sizes the panel, then initView builds the WebView and the retry controls, then initData
 * builds the URL and loads it; setType therefore has to be called before the dialog is shown. The
 * WebViewClient records the current page URL and switches between the loading, page and retry
 * views. Each bridge method first checks that the current page has the scheme and host of the
 * start URL, then closes the dialog, switches account, quits the app or opens another view.
 * dismiss clears GAAntiAddictionApi.isShowing.
 */
package com.quadania.mobileappsdk.sdk.antiaddiction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;

import java.lang.reflect.Method;

@Keep
public class GAAntiAddictionH5Dialog extends Dialog {
    public static final String TAG = "GAAntiAddictionH5Dialog";

    private Context context;

    private WebView mWebView;
    private LinearLayout evvenia_base_id_lin_webview_content;
    private LinearLayout evvenia_base_id_webview_loading_dialog_lay;
    private LinearLayout evvenia_base_id_webview_loading_dialog_retry;
    private TextView evvenia_base_webview_retry_tv;

    /**
     * These three fields are volatile because bridge methods run on a WebView background thread
     * while the client callbacks write them on the UI thread.
     */
    private volatile Uri mStartUri;
    private volatile String mPageUrl;
    /**
     * Set when the user accepts a certificate error and never reset here, so openBaseWeb stays
     * disabled for the rest of this dialog's life.
     */
    private volatile boolean mSslErrorProceeded;

    /**
     * Inserted into the page path by initData; it stays 0 if setType is never called.
     */
    private int type;
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public GAAntiAddictionH5Dialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 设置背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    /**
     * Unchecked cast: the type of the receiving variable decides T, and a mismatch fails with
     * ClassCastException at the assignment.
     */
    public <T> T findCastViewById(String resId) {
        return (T)findViewById(ResourceUtil.getId(context, resId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_antiaddiction_web"));
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = window.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        Display d = m.getDefaultDisplay();
        d.getMetrics(metrics);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = -1 ;
        p.width = -1;
        window.setAttributes(p);

        RelativeLayout evvenia_base_id_lin_webview_lay = (RelativeLayout) findViewById(ResourceUtil.getId(context, "evvenia_base_id_lin_webview_lay"));
        // Only the short side sets the size, at 0.93 of it for width and 0.71 for height:
        // 2400x1080 and 1080x2400 both give 1004x766.
        if (metrics.widthPixels > metrics.heightPixels) {
            evvenia_base_id_lin_webview_lay.setLayoutParams(new RelativeLayout.LayoutParams(
                    (int) (metrics.heightPixels * 0.93), (int) (metrics.heightPixels * 0.71) ));
        } else {
            evvenia_base_id_lin_webview_lay.setLayoutParams(new RelativeLayout.LayoutParams(
                    (int) (metrics.widthPixels * 0.93), (int) (metrics.widthPixels * 0.71) ));
        }

        // initView must run first, because initWebviewData uses mWebView and the loading and retry
        // views it creates.
        this.initView();
        this.initData();
    }

    protected void initData() {
        // The current time as a query value makes every URL distinct, so LOAD_CACHE_ELSE_NETWORK
        // cannot serve a copy cached for an earlier URL.
        String url = String.format("https://h5.sdk.example/fcm/%s.html?duration=%s&t=%s",
                type, GAAntiAddictionApi.duration, System.currentTimeMillis());
        initWebviewData(url);
    }

    protected void initView() {
        evvenia_base_id_lin_webview_content = findCastViewById("evvenia_base_id_lin_webview_content");
        evvenia_base_id_webview_loading_dialog_lay = findCastViewById("evvenia_base_id_webview_loading_dialog_lay");
        // Built in code with the application context rather than the dialog's, then added to the
        // content container.
        mWebView = new WebView(context.getApplicationContext());
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        evvenia_base_id_lin_webview_content.addView(mWebView);

        evvenia_base_id_webview_loading_dialog_retry = findCastViewById("evvenia_base_id_webview_loading_dialog_retry");
        // The retry panel stays hidden until an error callback shows it.
        evvenia_base_id_webview_loading_dialog_retry.setVisibility(View.GONE);
        evvenia_base_webview_retry_tv = findCastViewById("evvenia_base_webview_retry_tv");
        evvenia_base_webview_retry_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restores the page and the loading indicator before reloading;
                // onPageFinished hides the indicator again.
                mWebView.setVisibility(View.VISIBLE);
                evvenia_base_id_webview_loading_dialog_retry.setVisibility(View.GONE);
                evvenia_base_id_webview_loading_dialog_lay.setVisibility(View.VISIBLE);
                mWebView.reload();
            }
        });
    }

    /**
     * 加载前端的网页
     */
    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    private void initWebviewData(String loadUrl) {
        WebSettings settings = mWebView.getSettings();
        mWebView.setBackgroundColor(0);// 支持透明
        settings.setJavaScriptEnabled(true);
        // 设置wWebView内容适合屏幕显示
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 开启应用缓存
        settings.setAppCacheEnabled(true);
        // 设置缓存模式,优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8");
        // Page scripts call every @JavascriptInterface method below through this name, so renaming
        // it breaks the page.
        mWebView.addJavascriptInterface(this, "forgetpwJsObject");
        mWebView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // 移除系统注入的隐藏JS接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method m = mWebView.getClass().getDeclaredMethod("removeJavascriptInterface");
                m.invoke("searchBoxJavaBridge_");
            } catch (Exception ignored) { }
        }

        // The start URI is the reference for isPageFromStartHost, and mPageUrl is seeded so the
        // bridge works before the first onPageStarted.
        mStartUri = Uri.parse(loadUrl);
        mPageUrl = loadUrl;
        mWebView.loadUrl(loadUrl);
        //如果不设置WebViewClient，请求会跳转系统浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays in this WebView; the onPageStarted that follows updates
                // mPageUrl, so the origin check tracks the page actually shown.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bridge origin check reads this field, so it must follow each new page.
                mPageUrl = url;
                evvenia_base_id_webview_loading_dialog_lay.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                evvenia_base_id_webview_loading_dialog_lay.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // All three error callbacks replace the page with the retry panel when the main
                // page fails; the retry handler restores it.
                mWebView.setVisibility(View.GONE);
                evvenia_base_id_webview_loading_dialog_retry.setVisibility(View.VISIBLE);
                evvenia_base_id_webview_loading_dialog_lay.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of subresources such as images or scripts are ignored; only the main
                // document switches to the retry panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                mWebView.setVisibility(View.GONE);
                evvenia_base_id_webview_loading_dialog_retry.setVisibility(View.VISIBLE);
                evvenia_base_id_webview_loading_dialog_lay.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // An HTTP error status such as 404 or 500 on the main document is treated like a
                // network failure.
                if (!request.isForMainFrame()) {
                    return;
                }
                mWebView.setVisibility(View.GONE);
                evvenia_base_id_webview_loading_dialog_retry.setVisibility(View.VISIBLE);
                evvenia_base_id_webview_loading_dialog_lay.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getString(ResourceUtil.getStringId(context, "evvenia_base_webview_ssl_error")));
                    builder.setPositiveButton(context.getString(ResourceUtil.getStringId(context, "evvenia_base_webview_alert_continue")), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is set before proceeding, so the bridge refuses openBaseWeb
                            // from any page loaded past the certificate error.
                            mSslErrorProceeded = true;
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton(context.getString(ResourceUtil.getStringId(context, "evvenia_base_webview_data_cancel")), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling aborts the load of the page with the bad certificate.
                            handler.cancel();
                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Throwable ignored) { }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        GAAntiAddictionApi.isShowing = false;
    }

    /**
     * Returns true only when scheme and host both match, ignoring case, while port and path are
     * ignored: https and http on the same host give false. A page URL without a host also gives
     * false, because equalsIgnoreCase(null) is false.
     */
    private boolean isPageFromStartHost() {
        Uri start = mStartUri;
        String pageUrl = mPageUrl;
        if (start == null || pageUrl == null || start.getHost() == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        return start.getHost().equalsIgnoreCase(page.getHost())
                && start.getScheme() != null
                && start.getScheme().equalsIgnoreCase(page.getScheme());
    }

    /**
     * js接口函数， 打开新的网页
     */
    @JavascriptInterface
    public void openBaseWeb(String url) {
        // Calls from pages outside the start origin, or from a page whose certificate error was
        // accepted, are dropped without effect, and so is an empty url.
        if (mSslErrorProceeded || !isPageFromStartHost()) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                // The URL is handed to the SDK's own web opener rather than loaded in this
                // WebView.
                IZTLibBase.getInstance().openBaseWeb(url);
            } catch (Throwable ignored) { }
        }
    }

    /**
     * js接口函数，关闭页面
     */
    @JavascriptInterface
    public void closePage() {
        // Same origin check as the other bridge methods, so an off-origin page cannot close the
        // dialog.
        if (!isPageFromStartHost()) {
            return;
        }
        try {
            dismiss();
        } catch (Throwable ignored) { }
    }

    /**
     * js接口函数，切换账号。方法名供js调用，不可以修改
     */
    @JavascriptInterface
    public void switchAccount() {
        if (!isPageFromStartHost()) {
            return;
        }
        try {
            dismiss();
            // The dialog is dismissed before the account switch so isShowing is already cleared
            // when the SDK reacts.
            IZTLibBase.getInstance().switchAccountQuadaNia();
        } catch (Throwable ignored) { }
    }

    /**
     * js接口函数，点击退出
     */
    @JavascriptInterface
    public void quitView() {
        if (!isPageFromStartHost()) {
            return;
        }
        try {
            dismiss();

            // Same exit sequence as the force dialog: store the auto-login flag, finish the
            // activity while ignoring failure, then kill the process.
            ZTSharedPrefs.putPair(context, "ga_is_auto_login", true);
            try {
                IZTLibBase.getInstance().getActivity().finish();
            } catch (Throwable ignored) { }
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable ignored) { }
    }

    /**
     * js接口函数，跳转防沉迷页面
     */
    @JavascriptInterface
    public void jumpView(String html) {
        if (!isPageFromStartHost()) {
            return;
        }
        try {
            dismiss();
            // After dismissing, the SDK opens its native anti-addiction view with type 4.
            GAAntiAddictionApi.getInstance().gotoAntiAddictionView(context, 4);
        } catch (Throwable ignored) { }
    }
}
