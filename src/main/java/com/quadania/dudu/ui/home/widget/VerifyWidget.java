/*
 * Provides a password prompt for a popup dialog, with an edit field and cancel and OK buttons. The
 * buttons hide the soft keyboard and forward to an `OnVerifyWidgetCallback`. When no callback is
 * set, the buttons only hide the keyboard.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quadania.dudu.R;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.widget.PopupDialog;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

class VerifyWidget extends PopupDialog.BasePopupDialogWidget implements
        View.OnClickListener {
    @ViewInject(id = R.id.edt_pwd)
    EditText edtPwd;
    @ViewInject(id = R.id.btn_verify_cancel)
    View btnVerifyCancel;
    @ViewInject(id = R.id.btn_verify_ok)
    View btnVerifyOk;

    public VerifyWidget(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // `InjectHelper` fills the `@ViewInject` fields from the inflated views, so it must run
        // after this inflate and before the listeners are attached.
        View.inflate(context, R.layout.view_verify, this);
        InjectHelper.init(this, this);
        btnVerifyCancel.setOnClickListener(this);
        btnVerifyOk.setOnClickListener(this);

    }

    OnVerifyWidgetCallback onVerifyWidgetCallback;

    @Override
    public void onClick(View v) {
        if (v == btnVerifyCancel) {
            SystemHelper.hideSoftInput(v);
            if (null != onVerifyWidgetCallback) {
                onVerifyWidgetCallback.onCancel();
            }
        } else if (btnVerifyOk == v) {
            // The empty-password check runs only when a callback is set.
            SystemHelper.hideSoftInput(v);
            if (null != onVerifyWidgetCallback) {
                String pwd = edtPwd.getText().toString();
                // An empty entry shows a toast and returns without calling `onOk`.
                if (TextUtils.isEmpty(pwd)) {
                    DuduToast.show(R.string.verify_pwd_emtpy);
                    return;
                }
                onVerifyWidgetCallback.onOk(edtPwd.getText().toString());
            }
        }
    }

    public OnVerifyWidgetCallback getOnVerifyWidgetCallback() {
        return onVerifyWidgetCallback;
    }

    public void setOnVerifyWidgetCallback(
            OnVerifyWidgetCallback onVerifyWidgetCallback) {
        this.onVerifyWidgetCallback = onVerifyWidgetCallback;
    }

    /**
     * `onOk` receives the non-empty text as typed.
     */
    public static interface OnVerifyWidgetCallback {
        void onOk(String pwd);

        void onCancel();
    }
}
