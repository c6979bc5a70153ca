/*
 * Builds popup dialogs over a given view and activity, each holding one widget sized to match its
 * parent: a network alert, a verification-code entry and an ignore prompt. Each dialog is shown at
 * once. showVerify and showIgnore return their dialog so the caller can close it.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quadania.dudu.widget.NetAlarmWidget;
import com.quadania.dudu.widget.PopupDialog;
import com.quadania.dudu.widget.VerifyWidget;

public class AlertHelper {
    View target;
    Activity activity;

    public AlertHelper(View target, Activity activity) {
        this.target = target;
        this.activity = activity;
    }


    public void showNetalart(){
        PopupDialog dialog = new PopupDialog(target, activity, false);
        NetAlarmWidget netWidget = new NetAlarmWidget(activity);
        netWidget.setOnNetAlarmWidgetCallback(new NetAlarmWidget.OnNetAlarmWidgetCallback() {
            @Override
            public void onCallback() {
                // The network alert closes itself when the widget calls back.
                dialog.dismiss();
            }
        });
        dialog.setContentView(netWidget, fill, fill);
        dialog.show();
    }

    final static int fill = ViewGroup.LayoutParams.MATCH_PARENT;
    final static int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * onOk only passes the code on and leaves the dialog open, so the caller closes it through the
     * returned PopupDialog; onCancel passes the call on and then dismisses.
     */
    public PopupDialog showVerify(final OnVerifyCallback callback){
        final PopupDialog dialog = new PopupDialog(target, activity, false);
        VerifyWidget widget = new VerifyWidget(activity);
        widget.setOnVerifyWidgetCallback(new VerifyWidget.OnVerifyWidgetCallback() {
            @Override
            public void onOk(String code) {
                callback.onOk(code);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
                dialog.dismiss();
            }
        });
        dialog.setContentView(widget, fill, fill);
        // ADJUST_RESIZE lets the popup window resize when the soft keyboard opens.
        dialog.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        return dialog;
    }

    public interface  OnVerifyCallback{
        void onOk(String code);
        void onCancel();
    }

    /**
     * The callback goes straight to the widget, and the dialog is returned so the caller can close
     * it.
     */
    public PopupDialog showIgnore(OnIgnorePcCallback callback){
        PopupDialog dialog = new PopupDialog(target, activity, false);
        IgnorePcEnterWidget widget = new IgnorePcEnterWidget(activity);
        widget.setOnIgnorePcCallback(callback);
        dialog.setContentView(widget, fill, fill);
        dialog.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        return dialog;
    }

    public interface OnIgnorePcCallback{
        void onOk();
        void onCancel();
    }

}
