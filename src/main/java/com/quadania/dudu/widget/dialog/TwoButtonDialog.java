/*
 * Builds a two-button dialog whose body is either one message line or a list of message rows, and
 * reports which button was pressed to a listener. The setters store title, message title, messages
 * and button text; create() inflates the layout, binds the annotated fields and builds the views
 * from those values once, then wraps them in a Dialog. setMessage and setMessages both set the
 * mode flag, so whichever is called last picks the body layout. show() and dismiss() need create()
 * first, and do nothing while a hosting Activity is finishing. Neither button closes the dialog
 * itself.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Activity;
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
import org.liushui.mycommons.android.util.McViewUtil;

public class TwoButtonDialog implements View.OnClickListener {

    private Context context;
    View contentView, btnView;
    private Dialog dialog;
    private OnDialogCallback onDialogCallback;
    String title, msgTitle, msg, okText, cancelText;
    boolean isSingleLineMsg;
    String[] msgs;
    @ViewInject(id = R.id.btn_normal_dialog_ok)
    Button btnOk;
    @ViewInject(id = R.id.btn_normal_dialog_cancel)
    Button btnCancel;
    @ViewInject(id = R.id.tv_dialog_normal_title)
    TextView tvTitle;
    @ViewInject(id = R.id.tv_dialog_normal_msg_title)
    TextView tvMsgTitle;
    @ViewInject(id = R.id.layout_dialog_normal_msg)
    LinearLayout layoutNormalContent;

    public TwoButtonDialog(Context context) {
        super();
        this.context = context;
    }

    /**
     * Setters called after this have no effect on the views, because initUI copies the fields only
     * here.
     */
    public Dialog create() {
        contentView = View.inflate(context, R.layout.dialog_normal, null);
        InjectHelper.init(this, contentView);

        initUI();

        dialog = new Dialog(context, R.style.AppThemeDialogNoTitleBar2);
        dialog.setContentView(contentView);
        return dialog;
    }

    private void initUI() {
        if (!TextUtils.isEmpty(okText))
            btnOk.setText(okText);
        if (!TextUtils.isEmpty(cancelText))
            btnCancel.setText(cancelText);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle.setText(title);

        tvMsgTitle.setText(msgTitle);
        // The message title row is hidden when the text is null or empty, so it takes no space.
        McViewUtil.showORHiden(tvMsgTitle, !TextUtils.isEmpty(msgTitle));

        // With neither setMessage nor setMessages called, this flag is false and msgs is null, so
        // the loop below adds no rows.
        if (isSingleLineMsg) {
            View view = View.inflate(context, R.layout.dialog_single_msg_layout, null);
            layoutNormalContent.addView(view);

            TextView tvMsg = (TextView) view.findViewById(R.id.tv_dialog_single_msg);
            tvMsg.setText(msg);
        } else {
            // Each array element becomes its own row. For example, setMessages("a", "b") adds two
            // item views to the container.
            View view = View.inflate(context, R.layout.dialog_multi_msg_layout, null);
            layoutNormalContent.addView(view);

            LinearLayout layoutContainer = (LinearLayout) view.findViewById(R.id.layout_dialog_multi_msg_container);
            for (int i = 0; msgs != null && i < msgs.length; i++) {
                TextView tvMsg = (TextView) View.inflate(context, R.layout.dialog_multi_msg_item, null);
                tvMsg.setText(msgs[i]);
                layoutContainer.addView(tvMsg);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This check runs only when the context is an Activity. A finishing Activity makes the call
     * return quietly instead of showing.
     */
    public void show() {
        if (!dialog.isShowing()) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            dialog.show();
        }
    }

    /**
     * The same finishing guard applies here, so the dialog stays open if the Activity is already
     * finishing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            dialog.dismiss();
        }
    }

    public void setMessageTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMessage(String msg) {
        this.msg = msg;
        // This switches to single-line mode but leaves any earlier msgs array stored. It is
        // ignored unless setMessages is called later.
        isSingleLineMsg = true;
    }

    public void setMessages(String... msgs) {
        this.msgs = msgs;
        // This selects the multi-row layout even when no arguments are given. An empty array
        // yields a container with no rows.
        isSingleLineMsg = false;
    }

    public void setButtonText(String okText, String cancelText) {
        this.okText = okText;
        this.cancelText = cancelText;
    }

    @Override
    public void onClick(View v) {
        // The handler only forwards the click. With no callback set, a press does nothing.
        if (v == btnOk) {
            if (onDialogCallback != null) {
                onDialogCallback.onOk(this);
            }
        } else if (v == btnCancel) {
            if (onDialogCallback != null) {
                onDialogCallback.onCancel(this);
            }
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setOnDialogCalback(OnDialogCallback onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
    }

    public interface OnDialogCallback {
        void onOk(TwoButtonDialog dialog);

        void onCancel(TwoButtonDialog dialog);
    }
}
