/*
 * Popup content with a single OK button, inflated from the view_net_alart layout; pressing the
 * button calls the registered callback, if there is one.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 没有网络确定界面
 */
public class NetAlarmWidget extends BasePopupDialogWidget implements View.OnClickListener {

    @ViewInject(id = R.id.btn_ok) Button btnOk;
    OnNetAlarmWidgetCallback onNetAlarmWidgetCallback;

    public NetAlarmWidget(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(context, R.layout.view_net_alart, this);
        // Fills the ViewInject fields, so btnOk can be used only after this call.
        InjectHelper.init(this, this);
        btnOk.setOnClickListener(this);
    }

    public OnNetAlarmWidgetCallback getOnNetAlarmWidgetCallback() {
        return onNetAlarmWidgetCallback;
    }

    public void setOnNetAlarmWidgetCallback(
            OnNetAlarmWidgetCallback onNetAlarmWidgetCallback) {
        this.onNetAlarmWidgetCallback = onNetAlarmWidgetCallback;
    }

    @Override public void onClick(View v) {
        if (v == btnOk) {
            // Without a registered callback the click does nothing.
            if (onNetAlarmWidgetCallback != null) {
                onNetAlarmWidgetCallback.onCallback();
            }
        }
    }

    public static interface OnNetAlarmWidgetCallback {
        public void onCallback();
    }
}
