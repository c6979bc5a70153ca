/*
 * Shows a full-screen dialog with four choice buttons and a cancel button, and reports which one
 * was tapped to an OnMutiSelectCallBack. Labels come in through the six-argument constructor.
 * create inflates the layout, binds the buttons, applies the labels, registers this object as the
 * one click listener for all five buttons and sizes the window. onClick tells the buttons apart by
 * reference and calls the matching callback method. Nothing here dismisses the dialog, so the
 * callback does that through the dialog it receives.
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
 * 可选择四项的选择框
 *
 */
public class MutiSelectDialog implements View.OnClickListener {

    /**
     * 点击事件回调
     *
     */
    public interface OnMutiSelectCallBack {
        void onSelectFirst(MutiSelectDialog dialog);

        void onSelectSecond(MutiSelectDialog dialog);

        void onSelectThird(MutiSelectDialog dialog);

        void onSelectFourth(MutiSelectDialog dialog);

        void onSelectCancel(MutiSelectDialog dialog);
    }


    Context context;
    String firstBtnText;
    String secondBtnText;
    String thirdBtnText;
    String fourthBtnText;
    String cancelBtnText;
    @ViewInject(id=R.id.btn_dialog_select_first)
    Button btnFirst;
    @ViewInject(id=R.id.btn_dialog_select_second)
    Button btnSecond;
    @ViewInject(id=R.id.btn_dialog_select_third)
    Button btnThird;
    @ViewInject(id=R.id.btn_dialog_select_fourth)
    Button btnFourth;
    @ViewInject(id=R.id.btn_dialog_select_cancel)
    Button btnCancel;

    OnMutiSelectCallBack callback;

    Dialog dialog;

    /**
     * Leaves every label null, so create keeps the texts from the layout.
     */
    public MutiSelectDialog(Context context) {
        this.context = context;
    }

    public MutiSelectDialog(Context context,String ftBtnTxt,String sdBtnTxt,String tdBtnTxt,String fourBtnTxt,String cancelBtnTxt) {
        this.context = context;
        this.firstBtnText = ftBtnTxt;
        this.secondBtnText = sdBtnTxt;
        this.thirdBtnText = tdBtnTxt;
        this.fourthBtnText = fourBtnTxt;
        this.cancelBtnText = cancelBtnTxt;
    }

    public Dialog create() {
        View contentView = View.inflate(context, R.layout.dialog_muti_select, null);
        // Fills the five annotated Button fields from contentView; the label and listener steps
        // below read them.
        InjectHelper.init(this, contentView);
        
        // Each null or empty label keeps the button text defined in the layout.
        if(!TextUtils.isEmpty(firstBtnText))
            btnFirst.setText(firstBtnText);
        if(!TextUtils.isEmpty(secondBtnText))
            btnSecond.setText(secondBtnText);
        if(!TextUtils.isEmpty(thirdBtnText))
            btnThird.setText(thirdBtnText);
        if(!TextUtils.isEmpty(fourthBtnText))
            btnFourth.setText(fourthBtnText);
        if(!TextUtils.isEmpty(cancelBtnText))
            btnCancel.setText(cancelBtnText);

        // One listener for all five buttons; onClick routes by which view was tapped.
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        btnThird.setOnClickListener(this);
        btnFourth.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        dialog = new Dialog(context, R.style.AppTheme_FullScrDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(contentView);

        // MATCH_PARENT on both sides, written back through setAttributes, makes the window cover
        // the whole screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);

        return dialog;
    }

    public void setOnSelectCallback(OnMutiSelectCallBack callback) {
        this.callback = callback;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Compared by reference with the views bound in create; when callback is null, every tap
        // is ignored.
        if (v == btnFirst) {
            if (callback != null) {
                callback.onSelectFirst(this);
            }
        } else if (v == btnSecond) {
            if (callback != null) {
                callback.onSelectSecond(this);
            }
        }else if(v == btnThird){
            if(callback != null)
                callback.onSelectThird(this);
        }else if(v == btnFourth){
            if(callback != null)
                callback.onSelectFourth(this);
        }else if (v == btnCancel) {
            if (callback != null) {
                callback.onSelectCancel(this);
            }
        }
    }
}
