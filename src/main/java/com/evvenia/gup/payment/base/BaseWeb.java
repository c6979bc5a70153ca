/*
 * Fragment base that owns one WebView, configured by a subclass-supplied IWebViewInit. It exposes
 * a JavaScript bridge named giant whose callbacks toggle the PayWebView loading bar and check
 * whether a required app is installed. onAttach stores the context, and onCreate reads the URL
 * argument and builds the WebView from that context. The WebView stays usable through getWebView
 * until onDestroyView. Teardown runs from both onDestroy and onDetach; the first call releases the
 * WebView and context, and the second finds nothing to do.
 */
package com.evvenia.gup.payment.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.evvenia.gup.payment.ui.web.IWebViewInit;
import com.evvenia.gup.payment.ui.web.PayWebView;
import com.evvenia.gup.payment.ui.web.RouteKeys;
import com.evvenia.gup.payment.ui.web.WebJsInterface;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.utils.AppUtils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class BaseWeb extends BaseFragment {

    protected Context mContext;

    /**
     * Handed out by getWebView only while mIsWebViewAvailable is true.
     */
    protected WebView mWebView = null;

    private final ReferenceQueue<WebView> WEB_VIEW_QUEUE = new ReferenceQueue<>();

    /**
     * 官方支付url
     */
    private String mUrl = null;

    /**
     * webview 是否初始化成功
     */
    private boolean mIsWebViewAvailable = false;

    /**
     *
     * @param savedInstanceState 如果该fragment 重新被创建，会被调用以重新创建末状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before the fragment is created, as BaseWebDefault.create
        // does; the key is the name of RouteKeys.URL.
        mUrl = getArguments().getString(RouteKeys.URL.name());
        // Runs after onAttach, so mContext is already set for the WebView constructor.
        initWebView();
    }

    /**
     * 创建并初始化WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // An existing WebView is only destroyed here; no replacement is built and the availability
        // flag keeps its value.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        } else {
            IWebViewInit initializer = setInitializer();
            // Without an initializer the WebView is never built and the flag stays false, so
            // getWebView returns null.
            if (initializer == null) {
                return;
            }
            // Built on the application context rather than the hosting activity, then passed
            // through the initializer, which may return a different instance.
            mWebView = new WeakReference<>(new WebView(mContext.getApplicationContext()),
                    WEB_VIEW_QUEUE).get();
            mWebView = initializer.initWebViewSettings(mWebView);
            mWebView.setWebViewClient(initializer.initWebViewClient());
            mWebView.setWebChromeClient(initializer.initWebChromeClient());

            // mWebJsInterface is set by a field initializer, so it already exists when this runs
            // from onCreate; page script reaches it as window.giant.
            mWebView.addJavascriptInterface(
                    mWebJsInterface,
                    "giant");


            // Downloads are not handled in the WebView; the URL is handed to whichever app answers
            // ACTION_VIEW.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            mIsWebViewAvailable = true;
        }
    }

    private WebJsInterface mWebJsInterface = new WebJsInterface(new WebJsInterface.Callback() {
        @Override
        public boolean checkInstalledAlert(String packageName, String msg) {
            if (!AppUtils.isAppInstalled(packageName)) {
                try {
                    closeLoading();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle(ResourceUtil.getStringForResName(getContext(), "evvenia_pay_string_alert_title"));
                    dialog.setMessage(msg);
                    dialog.setPositiveButton(ResourceUtil.getStringForResName(getContext(), "evvenia_pay_string_alert_know"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception ignored) {

                }
                return false;
            }
            return true;
        }

        @Override
        public void closeLoading() {
            try {
                // Posted to the UI thread because bridge callbacks arrive on the WebView's own
                // thread, not the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getPayWebView() != null) {
                            getPayWebView().getLoadingBar().setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showLoading() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getPayWebView() != null) {
                            getPayWebView().getLoadingBar().setVisibility(View.VISIBLE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isInstallWX() {
            return wxAlert();
        }

        @Override
        public boolean isInstallPayClient(String payType) {
            return wxAlert();
        }

    });

    /**
     * Checks one fixed package. When it is missing, hides the loading bar on the UI thread, shows
     * the not-installed alert and returns false.
     */
    public boolean wxAlert() {
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getPayWebView() != null) {
                            getPayWebView().getLoadingBar().setVisibility(View.GONE);
                        }
                    }
                });

                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle(ResourceUtil.getStringForResName(getContext(), "evvenia_pay_string_alert_title"));

                dialog.setMessage(ResourceUtil.getStringForResName(getContext(), "evvenia_pay_string_notinstall_wx"));
                dialog.setPositiveButton(ResourceUtil.getStringForResName(getContext(), "evvenia_pay_string_alert_know"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception ignored) {

            }
            return false;
        }
        return true;
    }

    public abstract IWebViewInit setInitializer();

    public PayWebView getPayWebView() {
        // Rebuilt on demand after BaseFragment.onDestroyView clears the field, using the attached
        // context.
        if (mPayWebView == null) {
            mPayWebView = new PayWebView(mContext);
        }
        return mPayWebView;
    }

    public WebView getWebView() {
        // A WebView created here is not marked available, so when initWebView never built one the
        // method still returns null.
        if (mWebView == null) {
            mWebView = new WebView(mContext.getApplicationContext());
        }
        return mIsWebViewAvailable ? mWebView : null;
    }

    public String getUrl() {
        // Turns a missing argument into an empty string, so this never returns null.
        if (mUrl == null) {
            this.mUrl = "";
        }
        return mUrl;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        destroy();
        super.onDetach();
    }

    private void destroy(){
        if(mWebView != null){
            try{
                // Loading a blank page first stops the running page and its scripts before the
                // view is cleared.
                mWebView.loadUrl("about:blank");
                mWebView.clearHistory();
                mWebView.removeAllViews();
                // The WebView is removed from its parent before destroy, as the platform expects a
                // detached view.
                if(mWebView.getParent() != null){
                    ((ViewGroup)mWebView.getParent()).removeView(mWebView);
                }
                mWebView.clearFormData();
                mWebView.clearMatches();
                mWebView.clearSslPreferences();
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                mWebView.destroy();
            }catch(IllegalArgumentException e){
                e.printStackTrace();
            }
            // Cleared even when cleanup threw, so a second call from onDestroy or onDetach skips
            // all of this; mContext is cleared only on this path.
            mWebView = null;
            mContext = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Makes getWebView return null once the view hierarchy is gone, although the WebView
        // itself lives until onDestroy.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        destroy();
        super.onDestroy();
    }
}
