/*
 * Single-field security-password dialog built on BaseDialog: it adds one clearable text field and
 * an error prompt. OK stays grey and unclickable until the field holds at least eight characters,
 * and the prompt is hidden whenever the text drops below that length. The caller reads the input
 * through getEditText and can show the prompt with setPromptVisible.
 */
package com.quadania.dudu.ui.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.ClearEditText;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class MibaoDialog extends BaseDialog implements TextWatcher {

    @ViewInject(id = R.id.cet_dialog_mibao_pwd)
    ClearEditText cet;

    @ViewInject(id = R.id.tv_dialog_mibao_prompt)
    TextView tvPrompt;

    Context context;

    /**
     * Length at which OK becomes clickable; longer input keeps it clickable.
     */
    private static final int MIBAO_NUMBER_COUNT = 8;/* 密保密码位数 */

    public MibaoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();

        setPromptGone();

        cet.addTextChangedListener(this);

        setCanceledOnTouchOutside(false);

    }

    private void initUI() {
        tvTitle.setText("请输入密保密码");

        btnOk.setText("确定");
        btnCancel.setText("取消");

        btnOk.setBackgroundResource(R.drawable.dialog_left_w2b_bg);
        btnOk.setTextColor(Color.parseColor("#d0d1d1"));// ── 按钮文字变灰
        btnOk.setClickable(false);// ── 按钮变灰
        btnCancel.setBackgroundResource(R.drawable.dialog_right_w2r_bg);
        btnCancel.setTextColor(context.getResources().getColorStateList(R.color.color_btn_red2white));

    }

    public String getEditText() {
        return cet.getText().toString();
    }

    public void setPromptGone() {
        tvPrompt.setVisibility(View.GONE);
    }

    public void setPromptVisible() {
        tvPrompt.setVisibility(View.VISIBLE);
    }

    @Override
    public void addDialogContent(ViewGroup parent) {
        View contentView = View.inflate(context, R.layout.dialog_mibao_content, null);

        // cet and tvPrompt are assigned nowhere else, so this must run, as BaseDialog.onCreate
        // makes it, before initUI and the listener setup.
        InjectHelper.init(this, contentView);

        parent.addView(contentView);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: with seven characters OK stays unclickable and the prompt is hidden; the eighth
        // character makes OK clickable with the blue colour list.
        if (s.length() < MIBAO_NUMBER_COUNT) {
            btnOk.setClickable(false);
            btnOk.setTextColor(Color.parseColor("#d0d1d1"));// ── 按钮文字变灰
            setPromptGone();
        } else {
            btnOk.setClickable(true);
            // ── 按钮文字高量
            btnOk.setTextColor(context.getResources().getColorStateList(R.color.color_btn_blue2white));
        }
    }
}
