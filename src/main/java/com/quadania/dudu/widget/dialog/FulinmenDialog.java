/*
 * A one-button message dialog whose view is inflated in the constructor, so setMessage and
 * getMessage work before create(). create() wraps that view in a Dialog; show, isShowing and
 * dismiss need it to have run. The OK button only notifies the registered callback and does not
 * close the dialog.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.dudu.R;

public class FulinmenDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;

    View contentView;
    TextView tvMsg;
    Button btnOk;

    private OnFulinmenDialogCallback onDialogCallback;

    public FulinmenDialog(Context context) {
        this.context = context;
        contentView = View.inflate(this.context, R.layout.dialog_fulinmen, null);
        tvMsg = contentView.findViewById(R.id.tv_fulinmen_content);
        btnOk = contentView.findViewById(R.id.btn_fulinmen_dialog_ok);
        btnOk.setOnClickListener(this);
    }

    public void create() {
        this.dialog = new Dialog(this.context, R.style.AppThemeDialogNoTitleBar2);
        this.dialog.setContentView(contentView);
    }

    public void show() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    public void setMessage(String msg) {
        tvMsg.setText(msg);
    }

    public String getMessage() {
        // Reads the text back from the view, so it returns whatever setMessage last set, or the
        // layout's own text.
        return tvMsg.getText().toString();
    }

    public void onClick(View v) {
        // With no callback registered, tapping OK has no effect.
        if (v == this.btnOk) {
            if (this.onDialogCallback != null) {
                this.onDialogCallback.onOk(this);
            }
        }
    }


    public Dialog getDialog() {
        return this.dialog;
    }

    public void setOnFulinmentDialogCallback(OnFulinmenDialogCallback callback) {
        this.onDialogCallback = callback;
    }

    public interface OnFulinmenDialogCallback {
        void onOk(FulinmenDialog dialog);
    }
}
