/*
 * Base for a centred two-button dialog: init inflates a shared frame layout and wires its OK and
 * Cancel buttons. onCreate then lets each subclass add its own views into the frame's content
 * container before the frame becomes the window content. Button taps go to an optional
 * OnDialogCallback, and neither button closes the dialog here, so the callback decides what
 * happens next.
 */
package com.quadania.dudu.ui.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Each method receives the dialog itself, so one listener can tell dialogs apart and dismiss
     * or read the one that was tapped.
     */
    public interface OnDialogCallback {
        public void onOk(BaseDialog dialog);

        public void onCancel(BaseDialog dialog);
    }

    View contentView;
    Button btnOk;
    Button btnCancel;
    LinearLayout layoutContainer;
    TextView tvTitle;
    Context context;
    OnDialogCallback onDialogCallback;
    View babyView;

    public BaseDialog(Context context) {
        super(context, R.style.AppTheme_Dialog_MIBAO);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run first, because it assigns layoutContainer and the button and title fields
        // that subclasses read after super.onCreate returns.
        init();

        addDialogContent(layoutContainer);

        setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * init view
     */
    void init() {
        contentView = View.inflate(context, R.layout.dialog_dudu, null);
        btnOk = (Button) contentView.findViewById(R.id.btn_dialog_base_ok);
        btnCancel = (Button) contentView.findViewById(R.id.btn_dialog_base_cancel);
        layoutContainer = (LinearLayout) contentView.findViewById(R.id.layout_dialog_base_content);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_base_title);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    /**
     * Called from onCreate with the frame's content container; implementations inflate their own
     * views and add them to parent.
     */
    public abstract void addDialogContent(ViewGroup parent);

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            // With no callback set, taps on either button do nothing.
            if (null != onDialogCallback) {
                onDialogCallback.onOk(this);
            }
        }

        else if (v == btnCancel) {
            if (null != onDialogCallback) {
                onDialogCallback.onCancel(this);
            }
        }
    }

    public void setOnDialogCallback(OnDialogCallback callback) {
        onDialogCallback = callback;
    }

}
