/*
 * Security-card dialog that shows three coordinate labels and three password fields, and makes OK
 * clickable only when every field holds exactly two characters. While the user types, focus moves
 * forward once a field fills, and the delete key moves it back over empty fields. The caller
 * supplies coordinates with setMibaoCoordinate, reads input with getEditPassword and can show or
 * hide the error prompt.
 */
package com.quadania.dudu.ui.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class MibaoCardDialog extends BaseDialog implements TextWatcher {

    @ViewInject(id = R.id.et_dialog_mibao_pwd_1)
    EditText etPwd1;
    @ViewInject(id = R.id.et_dialog_mibao_pwd_2)
    EditText etPwd2;
    @ViewInject(id = R.id.et_dialog_mibao_pwd_3)
    EditText etPwd3;

    @ViewInject(id = R.id.tv_dialog_mibao_card_prompt)
    TextView tvPrompt;

    @ViewInject(id = R.id.tv_dialog_mibao_coordinate_1)
    TextView tvCoordinate1;
    @ViewInject(id = R.id.tv_dialog_mibao_coordinate_2)
    TextView tvCoordinate2;
    @ViewInject(id = R.id.tv_dialog_mibao_coordinate_3)
    TextView tvCoordinate3;

    Context context;

    /**
     * Must be set before the dialog is first shown, because onCreate copies it into the labels
     * just that once.
     */
    String[] coordinate;

    private final static int MIBAO_CARD_NUMBER_COUNT = 2;

    public MibaoCardDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate has already run addDialogContent, which fills the injected fields that
        // initUI and setValues use.
        initUI();
        setValues();
        setPromptGone();

    }

    private void initUI() {
        tvTitle.setText("请输入密保密码");

        btnOk.setText("确定");
        btnCancel.setText("取消");

        btnOk.setBackgroundResource(R.drawable.dialog_left_w2b_bg);
        btnOk.setTextColor(Color.parseColor("#d0d1d1"));// ── 按钮文字变灰
        // OK starts unclickable and only becomes clickable in onTextChanged once all three fields
        // are full.
        btnOk.setClickable(false);// ── 按钮变灰
        btnCancel.setBackgroundResource(R.drawable.dialog_right_w2r_bg);
        btnCancel.setTextColor(context.getResources().getColorStateList(R.color.color_btn_red2white));

        etPwd1.addTextChangedListener(this);
        etPwd2.addTextChangedListener(this);
        etPwd3.addTextChangedListener(this);

        setCanceledOnTouchOutside(false);

        etPwd1.requestFocus();
    }

    private void setValues() {
        // With no coordinates, or fewer than three, the labels keep whatever text the layout gives
        // them.
        if (coordinate == null || coordinate.length < 3) {
            return;
        }

        tvCoordinate1.setText(coordinate[0]);
        tvCoordinate2.setText(coordinate[1]);
        tvCoordinate3.setText(coordinate[2]);
    }

    public String[] getEditPassword() {
        String pwd1 = etPwd1.getText().toString();
        String pwd2 = etPwd2.getText().toString();
        String pwd3 = etPwd3.getText().toString();

        String[] result = { pwd1, pwd2, pwd3 };

        return result;
    }

    public void setMibaoCoordinate(String[] coordinate) {
        this.coordinate = coordinate;
    }

    public void setPromptGone() {
        tvPrompt.setVisibility(View.GONE);
    }

    public void setPromptVisible() {
        tvPrompt.setVisibility(View.VISIBLE);
    }

    @Override
    public void addDialogContent(ViewGroup parent) {

        View contentView = View.inflate(context, R.layout.dialog_mibao_card_content, null);

        // The @ViewInject fields are assigned nowhere else, so this call has to run before any of
        // them is read.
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
        // Runs for every edit in any of the three fields, since this dialog watches each one; any
        // edit that leaves a field short also hides the prompt.
        if (!checkClickable()) {
            btnOk.setClickable(false);
            btnOk.setTextColor(Color.parseColor("#d0d1d1"));// ── 按钮文字变灰
            setPromptGone();
        } else {
            btnOk.setClickable(true);
            // ── 按钮文字高量
            btnOk.setTextColor(context.getResources().getColorStateList(R.color.color_btn_blue2white));
        }

        putFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 按回撤键扭
        if (keyCode == KeyEvent.KEYCODE_DEL) {

            loseFocus();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 申请焦点
     */
    private void putFocus() {
        // Example: typing "12" into field 1 fills it and focus jumps to field 2; filling field 2
        // as well sends focus to field 3; shortening field 1 while field 2 is full returns focus
        // to field 1.
        if (isFull(etPwd1)) {
            etPwd2.requestFocus();
        }

        if (isFull(etPwd1) && isFull(etPwd2)) {
            etPwd3.requestFocus();
        }

        if (!isFull(etPwd1) && isFull(etPwd2)) {
            etPwd1.requestFocus();
        }
    }

    /**
     * 取消焦点
     */
    private void loseFocus() {

        // The checks run in order and later ones win: empty field 3 moves focus to field 2, empty
        // fields 3 and 2 move it to field 1, and empty field 2 with field 3 filled keeps field 3.
        if (isEmpty(etPwd3)) {
            etPwd2.requestFocus();
        }

        if (isEmpty(etPwd3) && isEmpty(etPwd2)) {
            etPwd1.requestFocus();
        }

        if (!isEmpty(etPwd3) && isEmpty(etPwd2)) {
            etPwd3.requestFocus();
        }
    }

    private boolean checkClickable() {
        return isFull(etPwd1) && isFull(etPwd2) && isFull(etPwd3);
    }

    /**
     * ETitle 的内容长度满
     */
    private boolean isFull(EditText et) {
        // The length must match exactly, so a field holding more than two characters does not
        // count as full.
        return et.getText().length() == MIBAO_CARD_NUMBER_COUNT;
    }

    /**
     * ETitle 的内容为空
     */
    private boolean isEmpty(EditText et) {
        return et.getText().length() == 0;
    }

}
