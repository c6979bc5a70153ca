/*
 * A chrome client that replaces JavaScript alert() with a native dialog on the hosting Activity.
 * It holds the Activity weakly so that it does not keep a finished Activity alive. Progress and
 * title callbacks only pass through to the defaults.
 */
package com.evvenia.gup.payment.ui.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebChromeClientDefault extends WebChromeClient {

    private WeakReference<Activity> weakReference;

    public WebChromeClientDefault(Activity activity){
        this.weakReference = new WeakReference<Activity>(activity);
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        try {
            if (weakReference.get() != null){
                AlertDialog.Builder b = new AlertDialog.Builder(weakReference.get());
                b.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        result.confirm();
                    }
                });
                // Every key, including Back, is consumed, and with setCancelable(false) the OK
                // button is left as the only way to close the dialog and confirm.
                b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                b.setCancelable(false);
                b.create().show();
            }
        } catch (Throwable e) {
            // If building or showing the dialog fails, the alert is confirmed at once so the
            // script is not left waiting.
            result.confirm();
        }
        return true;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
    }

}
