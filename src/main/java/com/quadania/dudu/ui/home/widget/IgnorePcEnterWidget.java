/*
 * Confirmation popup with an OK and a Cancel button, each forwarding one call to an
 * AlertHelper.OnIgnorePcCallback.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.BasePopupDialogWidget;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

class IgnorePcEnterWidget extends BasePopupDialogWidget implements View.OnClickListener {
    @ViewInject(id = R.id.btn_ignore_ok)
    Button btnOk;
    @ViewInject(id = R.id.btn_ignore_cancel)
    Button btnCancel;

    AlertHelper.OnIgnorePcCallback onIgnorePcCallback;

    public void setOnIgnorePcCallback(AlertHelper.OnIgnorePcCallback callback) {
        this.onIgnorePcCallback = callback;
    }
    public IgnorePcEnterWidget(Context context) {
        super(context);
    }

    /**
     * The layout must be inflated into this view before InjectHelper can fill btnOk and btnCancel,
     * which are then wired to this listener.
     */
    @Override
    protected void init() {
        View.inflate(context, R.layout.view_ignore_pc, this);
        InjectHelper.init(this, this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Buttons are matched by identity. With no callback set, a press does nothing, and neither
     * branch dismisses the popup, so the callback must close it if needed.
     */
    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            if (onIgnorePcCallback != null) {
                onIgnorePcCallback.onOk();
            }
        } else if (v == btnCancel) {
            if (onIgnorePcCallback != null) {
                onIgnorePcCallback.onCancel();
            }
        }
    }
}
