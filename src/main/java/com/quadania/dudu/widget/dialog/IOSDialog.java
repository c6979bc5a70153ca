/*
 * Builds a full-screen dialog that lists the strings in selects above a cancel button, and reports
 * the tapped row index or a cancel tap to an OnSelectCallBack. The caller passes the strings and
 * the cancel label to the constructor, sets the callback, then calls create. create inflates the
 * layout, binds the annotated views, wires both listeners and returns the Dialog, and getDialog
 * returns that same instance afterwards. Neither listener dismisses the dialog, so the callback
 * does that through the dialog it receives.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.ListViewInScroll;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * IOS风格的选择框
 *
 */
public class IOSDialog implements View.OnClickListener {

    /**
     * 点击事件回调
     *
     */
    public interface OnSelectCallBack {
        /**
         * 选择每一项
         * @param dialog
         * @param index
         */
        void onSelect(IOSDialog dialog, int index);
        /**
         * 取消选择
         * @param dialog
         */
        void onSelectCancel(IOSDialog dialog);
    }


    Context context;
    String[] selects;
    String cancelBtnText;
    @ViewInject(R.id.lv_dialog_select)
    ListViewInScroll lvSelects;
    @ViewInject(id=R.id.btn_dialog_select_cancel)
    Button btnCancel;

    OnSelectCallBack callback;
    IOSDialogAdapter mAdapter;
    Dialog dialog;
    
    /**
     * Set only by the three-argument constructor; the anonymous item listener needs it because
     * inside that class this refers to the listener, not the dialog.
     */
    IOSDialog iosDialog;
    
    public IOSDialog(Context context) {
        this.context = context;
    }
    
    public IOSDialog(Context context ,String[] dataArrays,String tipBtnText) {
         this.context = context;
         this.selects = dataArrays;
         this.cancelBtnText = tipBtnText;
         iosDialog = this;
    }

    public Dialog create() {
        View contentView = View.inflate(context, R.layout.dialog_ios_select, null);
        // Assigns lvSelects and btnCancel from the inflated view, and every later step in create
        // reads them, so this must come first.
        InjectHelper.init(this, contentView);
        // A null or empty label leaves the button with the text given in the layout.
        if(!TextUtils.isEmpty(cancelBtnText))
            btnCancel.setText(cancelBtnText);
        mAdapter = new IOSDialogAdapter(context, selects);
        lvSelects.setAdapter(mAdapter);
        lvSelects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The list position is passed unchanged, so it indexes straight into selects; for
                // example, a tap on the third row gives 2.
                callback.onSelect(iosDialog, position);
            }
        });
        btnCancel.setOnClickListener(this);

        dialog = new Dialog(context, R.style.AppTheme_FullScrDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(contentView);

        // Both sizes are set to MATCH_PARENT and written back through setAttributes, so the window
        // covers the whole screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);

        return dialog;
    }

    public void setOnSelectCallback(OnSelectCallBack callback) {
        this.callback = callback;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            // A cancel tap with no callback set does nothing.
            if (callback != null) {
                callback.onSelectCancel(this);
            }
        }
    }
}
