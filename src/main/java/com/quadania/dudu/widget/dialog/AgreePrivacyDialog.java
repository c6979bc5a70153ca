/*
 * Builds a dialog asking the user to accept the user agreement and the privacy policy; the two
 * titles in its body text are tappable links. create() inflates the layout, binds the annotated
 * views through InjectHelper, wires the buttons and link text, then wraps the view in a Dialog.
 * show, dismiss and getDialog all act on that Dialog, so create() must run first. Button taps only
 * report to the registered OnDialogCallback, which is left to close the dialog.
 */
package com.quadania.dudu.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonWebFragment;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 同意隐私协议
 */

public class AgreePrivacyDialog implements View.OnClickListener {
    @ViewInject(id = R.id.btn_normal_dialog_cancel)
    Button btnCancel;
    @ViewInject(id = R.id.btn_normal_dialog_ok)
    Button btnOk;
    @ViewInject(id = R.id.tv_dialog_normal_title)
    TextView tvTitle;
    @ViewInject(id = R.id.tv_content)
    TextView tvContent;
    private View contentView;
    private Dialog dialog;
    private Activity context;

    private OnDialogCallback onDialogCallback;

    public AgreePrivacyDialog(Activity context) {
        this.context = context;
    }


    public Dialog create() {
        contentView = View.inflate(context, R.layout.dialog_agree_privacy, null);
        // Fills the @ViewInject fields from the inflated view; initUI dereferences them, so this
        // step must come first.
        InjectHelper.init(this, contentView);
        initUI();
        dialog = new Dialog(context, R.style.AppThemeDialogNoTitleBar2);
        dialog.setContentView(contentView);
        return dialog;
    }

    private void initUI() {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setCheckText(tvContent);
    }

    @SuppressLint("ResourceAsColor")
    private void setCheckText(TextView tv_check_text) {
        tv_check_text.setTextColor(R.color.black);

        // The span offsets below count characters in this literal, so any change to the wording
        // means recomputing them.
        SpannableString spanableInfo = new SpannableString("已详细阅读并同意《用户协议》和《隐私保护协议》");
        // Characters 8 to 13 (end index 14 is exclusive) are the bracketed user agreement title.
        // Tapping it opens a web page screen with request code 101.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DuduCommonWebFragment.DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
                param.title = "嘟嘟用户服务协议";
                param.url = AppConsts.LICENSE_URL;
                param.fragmentClass = DuduCommonWebFragment.class;
                DuduCommonFragmentActivity.lanuch(context, 101, param);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in a fixed color with the default underline turned off.
                ds.setColor(Color.parseColor("#41629C"));
                ds.setUnderlineText(false);
            }
        }, 8, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);// "《用户协议》

        // Characters 15 to 22 cover the bracketed privacy policy title; its URL is read from
        // AppConsts at tap time.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DuduCommonWebFragment.DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
                param.title = "嘟嘟隐私政策";
                param.url = AppConsts.getPrivateUrl();
                param.fragmentClass = DuduCommonWebFragment.class;
                DuduCommonFragmentActivity.lanuch(context, 101, param);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#41629C"));
                ds.setUnderlineText(false);
            }
        }, 15, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//"《隐私保护协议》"
        tv_check_text.setText(spanableInfo);
        // Without LinkMovementMethod the spans would still draw, but taps would never reach their
        // onClick.
        tv_check_text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void show() {
        // The isShowing guard makes repeated calls harmless.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void onClick(View v) {
        // Tells the buttons apart by identity. With no callback set, taps do nothing, and neither
        // button dismisses the dialog itself.
        if (v == this.btnOk) {
            if (this.onDialogCallback != null) {
                this.onDialogCallback.onOk(this);
            }
        } else if ((v == this.btnCancel) &&
                (this.onDialogCallback != null)) {
            this.onDialogCallback.onCancel(this);
        }

    }


    public Dialog getDialog() {
        return this.dialog;
    }

    public void setOnDialogCalback(OnDialogCallback callback) {
        this.onDialogCallback = callback;
    }

    public interface OnDialogCallback {
        void onOk(AgreePrivacyDialog dialog);

        void onCancel(AgreePrivacyDialog dialog);
    }
}
