/*
 * A WebViewClient for the payment page that adds Router's URL handling on top of
 * WebViewClientDefault's load-listener events. Every navigation goes through Router.handleWebUrl.
 * Each finished page first notifies the listener and then lets Router redirect the WeChat cashier
 * page. SSL errors are shown to the user in a dialog, and load events and errors are logged around
 * the default behaviour.
 */
package com.evvenia.gup.payment.ui.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.evvenia.gup.payment.base.BaseWeb;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.log.GiantSDKLog;

/**
 * WebViewClient
 */

public class WebViewClientCoffee extends WebViewClientDefault {

    public WebViewClientCoffee(BaseWeb baseWeb) {
        super(baseWeb);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        GiantSDKLog.getInstance().d("GiantSdkPayBase","WebViewClientCoffee:shouldOverrideUrlLoading-" + url);
        // Router's answer is passed straight back: true stops the WebView from loading the URL,
        // and false lets it load.
        return Router.getInstance().handleWebUrl(mBaseWeb, view, url);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError sslError) {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(ResourceUtil.getStringForResName(view.getContext(),"evvenia_base_webview_ssl_error"));
            builder.setPositiveButton(ResourceUtil.getStringForResName(view.getContext(),"evvenia_base_webview_alert_continue"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //confirm
                    handler.proceed();
                }
            });
            builder.setNegativeButton(ResourceUtil.getStringForResName(view.getContext(),"evvenia_base_webview_data_cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //cancel
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }catch (Throwable e) {
            // ignored
        }
    }

    @Override
    public void onPageStarted(final WebView view, String s, Bitmap bitmap) {
        GiantSDKLog.getInstance().d("GiantSdkPayBase","WebViewClientCoffee:onPageStart-" + s);
        // The parent reports the start to the load listener after this log line.
        super.onPageStarted(view, s, bitmap);
    }

    @Override
    public void onPageFinished(final WebView view, final String s) {
        GiantSDKLog.getInstance().d("GiantSdkPayBase","WebViewClientCoffee:onPageFinish-" + s);
        // The parent runs first, so the listener's onLoadEnd fires before Router may start loading
        // the payment list page.
        super.onPageFinished(view, s);
        Router.getInstance().onPageFinished(view,s);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        GiantSDKLog.getInstance().i("GiantSdkPayBase","WebViewClientCoffee:onReceivedError-" + request.getUrl()+"--"+request.isForMainFrame());
        // The parent ignores errors that are not for the main frame, so a failing image or script
        // is logged here but is not reported as a load error.
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Unlike the newer variant, this path passes every error to the listener through the
        // parent, without checking which frame failed.
        GiantSDKLog.getInstance().i("GiantSdkPayBase","WebViewClientCoffee:onReceivedError-" + failingUrl);
    }

}
