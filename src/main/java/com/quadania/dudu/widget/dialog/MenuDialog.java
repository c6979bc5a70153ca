/*
 * Shows a full-screen menu dialog whose rows come from data and whose cancel button closes it,
 * reporting row taps and cancel taps to an OnItemSelectCallback. setItems and setCancelButtonText
 * only fill fields. create reads the cancel text once, so it must be set before create, while
 * LvAdapter reads data live in getCount and getView. LvAdapter both draws the rows and acts as the
 * item click listener: it picks a rounded background by row position and can treat the first row
 * as a title that can't be tapped. Only the cancel button dismisses the dialog; row taps leave it
 * open.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 显示在底部的菜单
 * 
 */
public class MenuDialog {
    Context context;

    LvAdapter adapter;

    /**
     * 当前的选项
     */
    List<String> data = new ArrayList<String>();

    /**
     * 点击弹窗中的item 或者 “取消”的回调
     */
    public interface OnItemSelectCallback {
        void onItemSelect(MenuDialog dialog, int position);

        void onCancel(MenuDialog dialog);
    }


    View contentView;
    @ViewInject(id = R.id.btn_dialog_cancel)
    Button btnCancnel;
    @ViewInject(id = R.id.listview)
    ListView listView;

    Dialog dialog;

    /**
     * Default no-op callback, so both click handlers call it without a null check.
     */
    OnItemSelectCallback onItemSelectCallback = new OnItemSelectCallback() {

        @Override
        public void onItemSelect(MenuDialog dialog, int position) {
        }

        @Override
        public void onCancel(MenuDialog dialog) {
        }
    };
    String cancelText;
    /**
     * When true, row 0 acts as a title: it gets a transparent background and taps on it are not
     * reported.
     */
    boolean isFirstTitle;

    /**
     * 构造函数
     * 
     * @param context
     */
    public MenuDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建dialog
     * 
     * @return
     */
    public Dialog create() {
        contentView = View.inflate(context, R.layout.dialog_menu, null);
        InjectHelper.init(this, contentView);
        btnCancnel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, so it still sees the dialog showing.
                onItemSelectCallback.onCancel(MenuDialog.this);
                dialog.dismiss();
            }
        });

        // Null keeps the layout's label; an empty string is still applied.
        if (cancelText != null) {
            btnCancnel.setText(cancelText);
        }
        adapter = new LvAdapter();
        listView.setAdapter(adapter);
        // The adapter also serves as the item click listener; see LvAdapter.onItemClick.
        listView.setOnItemClickListener(adapter);
        dialog = new Dialog(context, R.style.AppTheme_FullScrDialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(wl);
        return dialog;
    }

    /**
     * 设置选择项
     * 
     * @param items
     */
    public void setItems(String[] items) {
        setItems(items, false);
    }

    /**
     * 设置选择项
     * 
     * @param items
     */
    public void setItems(String[] items, boolean isFirstTitle) {
        this.isFirstTitle = isFirstTitle;
        // Replaces the current items instead of appending; items must not be null, since the loop
        // walks it.
        data.clear();
        for (String item : items) {
            data.add(item);
        }
    }

    /**
     * 获取集合item集合
     * 
     * @return
     */
    public List<String> getItems() {
        // Returns the live list, not a copy.
        return data;
    }

    /**
     * 获取集合中的某一选项
     * 
     * @param index
     * @return
     */
    public String getItem(int index) {
        // Throws IndexOutOfBoundsException when index is outside 0 to size - 1.
        return data.get(index);
    }

    /**
     * 设置“取消”按钮显示的文字
     * 
     * @param text
     */
    public void setCancelButtonText(String text) {
        cancelText = text;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 菜单列表的适配器
     */
    class LvAdapter extends BaseLvAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = null;
            if (convertView == null) {
                // The cast needs the root of the item layout to be a TextView; reused rows are
                // cast the same way.
                tv = (TextView) View.inflate(context,
                        R.layout.item_dialog_menu_lv, null);

            } else {
                tv = (TextView) convertView;
            }
            convertView = tv;
            tv.setText(data.get(position));

            // 设置item显示的背景
            if(data.size()<2){
                tv.setBackgroundResource(R.drawable.list_item_menu_bg_all);
            }else{
                if (position == 0) {
                    if(isFirstTitle){
                        tv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    }else{
                        tv.setBackgroundResource(R.drawable.list_item_menu_bg_top);
                    }
                } else if (position == (data.size() - 1)) {
                    tv.setBackgroundResource(R.drawable.list_item_menu_bg_bottom);
                } else {
                    tv.setBackgroundResource(R.drawable.list_item_menu_bg);
                }
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Position 0 is reported only when it isn't a title; every other position is passed on
            // unchanged, so it indexes into data.
            if(position==0){
                if(!isFirstTitle){
                    onItemSelectCallback.onItemSelect(MenuDialog.this, position);
                }
            }else{
                onItemSelectCallback.onItemSelect(MenuDialog.this, position);
            }
        }
    }

    public OnItemSelectCallback getOnItemSelectCallback() {
        return onItemSelectCallback;
    }

    public void setOnItemSelectCallback(
            OnItemSelectCallback onItemSelectCallback) {
        this.onItemSelectCallback = onItemSelectCallback;
    }

    
}
