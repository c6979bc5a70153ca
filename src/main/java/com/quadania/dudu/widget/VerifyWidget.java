/*
 * Password prompt used as popup content, with a password field and cancel and OK buttons from the
 * view_verify layout. Both buttons hide the soft keyboard. Cancel reports onCancel, while OK
 * reports onOk with the typed text, or shows a toast when the field is empty.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quadania.dudu.R;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class VerifyWidget extends BasePopupDialogWidget implements View.OnClickListener {

    @ViewInject(id = R.id.edt_pwd) EditText edtPwd;
    @ViewInject(id = R.id.btn_verify_cancel) View btnVerifyCancel;
    @ViewInject(id = R.id.btn_verify_ok) View btnVerifyOk;
    OnVerifyWidgetCallback onVerifyWidgetCallback;

    public VerifyWidget(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(context, R.layout.view_verify, this);
        // Fills the ViewInject fields, so the click listeners can be attached only after
        // injection.
        InjectHelper.init(this, this);
        btnVerifyCancel.setOnClickListener(this);
        btnVerifyOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnVerifyCancel) {
            SystemHelper.hideSoftInput(v);
            if (onVerifyWidgetCallback != null) {
                onVerifyWidgetCallback.onCancel();
            }
        } else if (btnVerifyOk == v) {
            SystemHelper.hideSoftInput(v);
            // With no callback registered, OK only hides the keyboard; the empty check and the
            // toast are skipped as well.
            if (onVerifyWidgetCallback != null) {
                // TextUtils.isEmpty rejects only empty text, so a single space passes and is sent
                // to onOk.
                if (TextUtils.isEmpty(edtPwd.getText().toString())) {
                    DuduToast.show(R.string.verify_pwd_emtpy);
                } else {
                    onVerifyWidgetCallback.onOk(edtPwd.getText().toString());
                }
            }
        }
    }

    public static interface OnVerifyWidgetCallback {
        public void onCancel();

        public void onOk(String pwd);
    }

    public OnVerifyWidgetCallback getOnVerifyWidgetCallback() {
        return onVerifyWidgetCallback;
    }

    public void setOnVerifyWidgetCallback(
            OnVerifyWidgetCallback onVerifyWidgetCallback) {
        this.onVerifyWidgetCallback = onVerifyWidgetCallback;
    }
}
