package com.quadania.dudu.ui.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadania.dudu.R;

/**
 * 花园收花结果: 收获的花朵数和被偷的花朵数.
 */
public class GardenTipDialog {
	private Context context;
	Dialog dialog;
	View contentView;
	TextView tvContent;
	OnClickCallBack onClickCallBack;

	public GardenTipDialog(Context context) {
		this.context = context;
		contentView = View.inflate(context, R.layout.dialog_garden_tip, null);
		tvContent = (TextView) contentView.findViewById(R.id.tv_garden_tip);
		contentView.findViewById(R.id.btn_garden_tip_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickCallBack != null) {
					onClickCallBack.onOk(GardenTipDialog.this);
				}
			}
		});
	}

	public void create() {
		dialog = new Dialog(context, R.style.AppThemeDialogNoTitleBar2);
		dialog.setContentView(contentView);
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
		this.onClickCallBack = onClickCallBack;
	}

	public void setContent(int level, int count, int stolenCount) {
		tvContent.setText(level + "级花园收获" + count + "朵鲜花" + (stolenCount > 0 ? "，被偷走" + stolenCount + "朵" : ""));
	}

	public interface OnClickCallBack {
		void onOk(GardenTipDialog tipDialog);
	}
}
