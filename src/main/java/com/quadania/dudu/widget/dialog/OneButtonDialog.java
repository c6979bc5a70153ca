/*
 * Shows a prompt dialog with a title, an optional message title, either one message or a list of
 * message lines, and one confirm button that reports to an OnPromptDialogCallback. The setters
 * only store values in fields. create then inflates the layout, binds the views, builds the
 * message area from those fields and wraps the view in a new Dialog, so setters called after
 * create don't change it. show and dismiss work on the Dialog made by create and need create to
 * have run first. The confirm button doesn't close the dialog; the callback can call dismiss.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class OneButtonDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    View contentView;
    private OnPromptDialogCallback onDialogCallback;

    @ViewInject(id = R.id.tv_dialog_prompt_title)
    TextView tvTitle;
    @ViewInject(id = R.id.btn_prompt_dialog_ok)
    Button btnOk;
    @ViewInject(id = R.id.layout_dialog_prompt_msg)
    LinearLayout layoutPromptContent;
    @ViewInject(id = R.id.tv_dialog_prompt_msg_title)
    TextView tvMsgTitle;
    @ViewInject(id = R.id.tv_dialog_single_msg)
    TextView tvSingleMsg;

    String btnOkText;
    String btnCancelText;
    String title;
    /**
     * Decides which message layout initUI builds; the last call of setMessage (true) or
     * setMessages (false) wins.
     */
    boolean isSingleLineMsg;
    String msg;
    String[] msgs;
    String msgTitle;
    
    public OneButtonDialog(Context context) {
        this.context = context;
    }

    void init() {
        contentView = View.inflate(context, R.layout.dialog_prompt, null);
        InjectHelper.init(this, contentView);
    }

    public Dialog create() {
        // init must run before initUI, which reads the views it binds.
        init();
        initUI();
        dialog = new Dialog(context, R.style.AppThemeDialogNoTitleBar2);
        dialog.setContentView(contentView);
        return dialog;
    }

    private void initUI() {
        if (!TextUtils.isEmpty(btnOkText)) {
            btnOk.setText(btnOkText);
        }
        btnOk.setOnClickListener(this);

        // Set even when null, unlike the button and message title texts, which are applied only
        // when not empty.
        tvTitle.setText(title);

        // 设置消息标题文字
        if (!TextUtils.isEmpty(msgTitle)) {
            tvMsgTitle.setVisibility(View.VISIBLE);
            tvMsgTitle.setText(msgTitle);
        }

        // 如果只显示单行的文字
        if (isSingleLineMsg) {
            View msgLayout = View.inflate(context,
                    R.layout.dialog_single_msg_layout, null);
            layoutPromptContent.addView(msgLayout);

            // Binds again after the single-line layout is added, so that tvSingleMsg, which lives
            // in that layout, can be found under contentView.
            InjectHelper.init(this, contentView);
            tvSingleMsg.setText(msg);
        } else {// 如果显示多行文字
            // 首先加载多行的layout
            View msgLayout = View.inflate(context,
                    R.layout.dialog_multi_msg_layout, null);
            layoutPromptContent.addView(msgLayout);

            // 添加多行的文字
            LinearLayout layoutContainer = (LinearLayout) msgLayout
                    .findViewById(R.id.layout_dialog_multi_msg_container);
            // A null msgs adds no lines. Otherwise each string becomes one inflated TextView, so
            // three strings give three rows in the same order.
            for (int i = 0; msgs != null && i < msgs.length; i++) {
                TextView tvItemText = (TextView) View.inflate(context,
                        R.layout.dialog_multi_msg_item, null);
                tvItemText.setText(msgs[i]);
                layoutContainer.addView(tvItemText);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        // The checks let show and dismiss be called repeatedly without showing or dismissing
        // twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置消息提示标题文字
     *
     * @param title
     */
    public void setMessageTitle(String title) {
        this.msgTitle = title;
    }

    /**
     * 设置消息的内容
     *
     * @param text
     */
    public void setMessage(String text) {
        this.msg = text;
        isSingleLineMsg = true;
    }

    /**
     * 设置消息的内容，多行的消息
     *
     * @param msgs
     */
    public void setMessages(String[] msgs) {
        this.msgs = msgs;
        isSingleLineMsg = false;
    }

    /**
     * 设置按钮显示的文字
     *
     * @param btnOkText
     */
    public void setButtonText(String btnOkText) {
        this.btnOkText = btnOkText;
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            if (onDialogCallback != null) {
                onDialogCallback.onOk(this);
            }
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    

    public interface OnPromptDialogCallback {
        void onOk(OneButtonDialog dialog);
    }

    public void setOnPromptDialogCallback(
            OnPromptDialogCallback onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
    }
}
