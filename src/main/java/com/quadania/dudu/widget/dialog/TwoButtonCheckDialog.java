/*
 * Builds a two-button confirmation dialog with a checkbox, and reports the checkbox state to a
 * listener when either button is pressed. The setters only store title, message and button text;
 * create() inflates the layout, binds the annotated view fields, copies those values into the
 * views once, and wraps the view in a Dialog. show() and dismiss() act on that Dialog, so create()
 * must run before them. Neither button closes the dialog here; the callback decides what happens.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class TwoButtonCheckDialog implements View.OnClickListener {

    private Context context;
    private View contentView;
    private Dialog dialog;
    private OnDialogCallback onDialogCallback;
    private String title, msg, okText, cancelText;
    @ViewInject(id = R.id.check)
    CheckBox checkBox;
    @ViewInject(id = R.id.btn_normal_dialog_ok)
    Button btnOk;
    @ViewInject(id = R.id.btn_normal_dialog_cancel)
    Button btnCancel;
    @ViewInject(id = R.id.tv_dialog_normal_title)
    TextView tvTitle;
    @ViewInject(id = R.id.tv_content)
    TextView tvContent;

    public TwoButtonCheckDialog(Context context) {
        super();
        this.context = context;
    }

    /**
     * Values set after this call never reach the views, because initUI reads them only once.
     * Calling it again inflates a fresh view and replaces the stored Dialog.
     */
    public Dialog create() {
        contentView = View.inflate(context, R.layout.dialog_check, null);
        // This fills the @ViewInject fields from contentView, and initUI dereferences those
        // fields, so it must come first.
        InjectHelper.init(this, contentView);
        initUI();
        dialog = new Dialog(context, R.style.AppThemeDialogNoTitleBar2);
        dialog.setContentView(contentView);
        return dialog;
    }

    private void initUI() {
        // A null or empty text keeps the label that the layout already defines.
        if (!TextUtils.isEmpty(okText))
            btnOk.setText(okText);
        if (!TextUtils.isEmpty(cancelText))
            btnCancel.setText(cancelText);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle.setText(title);
        tvContent.setText(msg);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    /**
     * The dialog is null until create() runs, so calling this earlier throws a
     * NullPointerException.
     */
    public void show() {
        if (!dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    public void setButtonText(String okText, String cancelText) {
        this.okText = okText;
        this.cancelText = cancelText;
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            if (onDialogCallback != null) {
                // The box is read at click time, so the listener gets its current state.
                onDialogCallback.onOk(this, checkBox.isChecked());
            }
        } else if (v == btnCancel) {
            if (onDialogCallback != null) {
                onDialogCallback.onCancel(this, checkBox.isChecked());
            }
        }
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * A replaced box changes which box onClick reads, but it is not the one shown in the inflated
     * layout.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setOnDialogCalback(OnDialogCallback onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
    }

    public interface OnDialogCallback {
        void onOk(TwoButtonCheckDialog dialog, boolean isCheck);

        void onCancel(TwoButtonCheckDialog dialog, boolean isCheck);
    }
}
