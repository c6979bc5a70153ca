package com.quadania.dudu.ui.home.model;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 宝箱说明对话框
 */
public class BoxDialog extends Dialog {

	public BoxDialog(Context context) {
		super(context);
		TextView tv = new TextView(context);
		tv.setPadding(30, 30, 30, 30);
		tv.setText("摇一摇开宝箱：每次消耗一把钥匙，奖池中的嘟币随机开出。");
		setContentView(tv);
	}
}
