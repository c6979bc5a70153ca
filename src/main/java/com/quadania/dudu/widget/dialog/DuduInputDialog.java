/*
 * A dialog with a title, one text field and OK/Cancel buttons that hands the typed text to a
 * callback. The setters only store values in fields. onCreate inflates the layout and binds the
 * annotated views, then initUI copies the stored values into them. Setters therefore take effect
 * only if they are called before Dialog first creates the window on its first show. The buttons
 * only notify the OnDialogCallback; dismissing is up to the callback.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class DuduInputDialog extends Dialog implements View.OnClickListener {
    @ViewInject(id = R.id.btn_normal_dialog_cancel)
    Button btnCancel;
    String cancelText;
    View contentView;
    @ViewInject(id = R.id.edt_input)
    EditText inputEditText;
    String inputHint;
    String inputText;
    @ViewInject(id = R.id.btn_normal_dialog_ok)
    Button btnOk;
    String okText;
    String title;
    @ViewInject(id = R.id.tv_dialog_normal_title)
    TextView tvTitle;
    private Context context;
    private OnDialogCallback onDialogCallback;
    boolean isPwd = false;

    public DuduInputDialog(Context context) {
        super(context, R.style.AppThemeDialogNoTitleBar2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contentView = View.inflate(this.context, R.layout.dialog_input, null);
        setContentView(this.contentView);
        // Views are injected after setContentView and before initUI, which dereferences them.
        InjectHelper.init(this, this.contentView);
        initUI();
    }

    void initUI() {
        // Empty or null labels keep the layout's own button text.
        if (!TextUtils.isEmpty(this.okText)) {
            this.btnOk.setText(this.okText);
        }
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.btnCancel.setText(this.cancelText);
        }
        this.btnOk.setOnClickListener(this);
        this.btnCancel.setOnClickListener(this);
        this.tvTitle.setText(this.title);
        this.inputEditText.setHint(this.inputHint);
        this.inputEditText.setText(this.inputText);
        if (isPwd) {
            // The password variation takes effect only when combined with the text class, so both
            // flags are set.
            this.inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setInputPasswd(boolean pwd) {
        isPwd = pwd;
    }

    public void setButtonText(String okText, String cancelText) {
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public void onClick(View v) {
        if (v == this.btnOk) {
            if (this.onDialogCallback != null) {
                // Reads the text at tap time, so it reflects the user's edits rather than the
                // initial inputText.
                this.onDialogCallback.onOk(this, this.inputEditText.getText().toString());
            }
        } else if (v == this.btnCancel) {
            if (this.onDialogCallback != null) {
                this.onDialogCallback.onCancel(this);
            }
        }
    }

    public void setOnDialogCalback(OnDialogCallback onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
    }

    /**
     * Returns null until onCreate has run.
     */
    public EditText getInputEditText() {
        return this.inputEditText;
    }

    public interface OnDialogCallback {
        void onCancel(DuduInputDialog dialog);

        void onOk(DuduInputDialog dialog, String text);
    }
}
