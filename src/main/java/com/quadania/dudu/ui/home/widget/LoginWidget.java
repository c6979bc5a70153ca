/*
 * Login prompt popup with OK and Cancel buttons that only report the press to an
 * OnLoginWidgetCallback; it performs no login itself.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.BasePopupDialogWidget;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 登录弹窗
 */
class LoginWidget extends BasePopupDialogWidget implements View.OnClickListener {

    @ViewInject(id = R.id.btn_ok)
    Button btnOk;
    @ViewInject(id = R.id.btn_cancel)
    Button btnCancel;

    OnLoginWidgetCallback onLoginWidgetCallback;

    public LoginWidget(Context context) {
        super(context);
    }

    /**
     * Inflation must come before InjectHelper so that btnOk and btnCancel exist when they are
     * wired to this listener.
     */
    @Override
    protected void init() {
        View.inflate(context, R.layout.view_login, this);
        InjectHelper.init(this, this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    public OnLoginWidgetCallback getOnLoginWidgetCallback() {
        return onLoginWidgetCallback;
    }

    public void setOnLoginWidgetCallback(OnLoginWidgetCallback onLoginWidgetCallback) {
        this.onLoginWidgetCallback = onLoginWidgetCallback;
    }

    /**
     * OK maps to onLoginSuccess and Cancel to onCancel. The widget does not dismiss itself, and a
     * missing callback makes both buttons do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            if (onLoginWidgetCallback != null) {
                onLoginWidgetCallback.onCancel();
            }
        } else if (v == btnOk) {
            if (onLoginWidgetCallback != null) {
                onLoginWidgetCallback.onLoginSuccess();
            }
        }
    }

    /**
     * onLoginSuccess is called on the OK press alone, with no check that a login took place.
     */
    public interface OnLoginWidgetCallback {

        void onLoginSuccess();
        void onCancel();
    }
}
