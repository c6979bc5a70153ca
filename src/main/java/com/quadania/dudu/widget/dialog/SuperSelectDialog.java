/*
 * Shows a full-screen dialog with one row for each given string except the last, which labels the
 * cancel button, and reports a row index or a cancel tap to an OnSelectCallBack. create builds the
 * rows in code inside llContainer, tags each row with its index and registers this object as the
 * click listener for the rows and the cancel button. onClick reads the tag back to recover the
 * index.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * 多项选择框，最后一项作为“取消”按钮的文字
 * 
 */
public class SuperSelectDialog implements View.OnClickListener {

    /**
     * 点击事件回调
     * 
     */
    public interface OnSelectCallBack {
        void onSelectIndex(SuperSelectDialog dialog, int index);

        void onSelectCancel(SuperSelectDialog dialog);
    }

    Context context;
    String[] texts;
    @ViewInject(id = R.id.layout_dialog_select_container)
    LinearLayout llContainer;

    @ViewInject(id = R.id.btn_dialog_select_cancel)
    Button btnCancel;

    OnSelectCallBack callback;
    Dialog dialog;

    public SuperSelectDialog(Context context) {
        this.context = context;
    }

    /**
     * create reads texts and needs at least one string in it, the cancel label.
     */
    public SuperSelectDialog(Context context, String... texts) {
        this.context = context;
        this.texts = texts;
    }

    public Dialog create() {
        View contentView = View
                .inflate(context, R.layout.dialog_super_select, null);
        InjectHelper.init(this, contentView);

        // Builds length - 1 rows; for example, {"A","B","C","Cancel"} gives rows A, B and C.
        for (int i = 0; i < texts.length - 1; i++) {
            TextView textView = new TextView(context);
            // Each row fills the width and is 40dp high, converted to pixels.
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, McDimenUtil
                            .dp2Px(40)));

            // Row 0 gets the first shape and the last row (index length - 2) the second shape. A
            // single row matches the i == 0 check first, so it gets the first shape.
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.dialog_select_first_bg);
            } else if (i == texts.length - 2) {
                textView.setBackgroundResource(R.drawable.dialog_select_second_bg);
            } else {
                textView.setBackgroundResource(R.drawable.dialog_select_middle_bg);
            }
            textView.setText(texts[i]);
            textView.setTextColor(context.getResources().getColor(
                    R.color.color_btn_bw));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            // The index stored here is what onClick passes to onSelectIndex.
            textView.setTag(i);
            textView.setOnClickListener(this);
            llContainer.addView(textView);

            // Adds a divider after every row, the last one included.
            View.inflate(context, R.layout.view_line_hor_05dp, llContainer);
        }

        // The last string becomes the cancel button text; it isn't shown as a row.
        btnCancel.setText(texts[texts.length - 1]);
        btnCancel.setOnClickListener(this);

        dialog = new Dialog(context, R.style.AppTheme_FullScrDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(contentView);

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
        // The cancel button is checked first because it carries no Integer tag.
        if (v == btnCancel) {
            if (callback != null) {
                callback.onSelectCancel(this);
            }
        } else {
            int i = (Integer) v.getTag();
            if (callback != null) {
                callback.onSelectIndex(this, i);
            }
        }
    }

}
