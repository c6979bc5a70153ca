/*
 * Shows a full-screen dialog with two choice buttons and a cancel button, and reports the tapped
 * one to an OnSelectCallBack. Labels come from the four-argument constructor or the setters.
 * create reads them once while it builds the view, so they must be set before create. create binds
 * the buttons, registers this object as their shared click listener and sizes the window to the
 * screen. onClick picks the callback method by comparing the tapped view with each button.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 可选择两项的选择框
 *
 */
public class SelectDialog implements View.OnClickListener {

    /**
     * 点击事件回调
     *
     */
    public interface OnSelectCallBack {
        void onSelectFirst(SelectDialog dialog);

        void onSelectSecond(SelectDialog dialog);

        void onSelectCancel(SelectDialog dialog);
    }


    Context context;
    String firstBtnText;
    String secondBtnText;
    String cancelBtnText;
    @ViewInject(id=R.id.btn_dialog_select_first)
    Button btnFirst;
    @ViewInject(id=R.id.btn_dialog_select_second)
    Button btnSecond;
    @ViewInject(id=R.id.btn_dialog_select_cancel)
    Button btnCancel;

    OnSelectCallBack callback;
    Dialog dialog;

    public SelectDialog(Context context) {
        this.context = context;
    }

    /**
     * The fourth argument becomes the label of the cancel button.
     */
    public SelectDialog(Context context,String ftBtnTxt,String sdBtnTxt,String tdBtnTxt) {
        this.context = context;
        this.firstBtnText = ftBtnTxt;
        this.secondBtnText = sdBtnTxt;
        this.cancelBtnText = tdBtnTxt;
    }

    public Dialog create() {
        View contentView = View.inflate(context, R.layout.dialog_select, null);
        InjectHelper.init(this, contentView);
        
        // A null or empty label keeps the text defined in the layout.
        if(!TextUtils.isEmpty(firstBtnText))
            btnFirst.setText(firstBtnText);
        if(!TextUtils.isEmpty(secondBtnText))
            btnSecond.setText(secondBtnText);
        if(!TextUtils.isEmpty(cancelBtnText))
            btnCancel.setText(cancelBtnText);

        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        dialog = new Dialog(context, R.style.AppTheme_FullScrDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(contentView);

        // Both sizes are set to MATCH_PARENT and applied with setAttributes, so the window covers
        // the whole screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);

        return dialog;
    }

    public void setFirstBtnText(String text) {
        this.firstBtnText = text;
    }

    public void setSecondBtnText(String text) {
        this.secondBtnText = text;
    }

    public void setCancelBtnText(String text) {
        this.cancelBtnText = text;
    }

    public void setOnSelectCallback(OnSelectCallBack callback) {
        this.callback = callback;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Without a callback, taps are ignored; no branch dismisses the dialog.
        if (v == btnFirst) {
            if (callback != null) {
                callback.onSelectFirst(this);
            }
        } else if (v == btnSecond) {
            if (callback != null) {
                callback.onSelectSecond(this);
            }
        } else if (v == btnCancel) {
            if (callback != null) {
                callback.onSelectCancel(this);
            }
        }
    }


}
