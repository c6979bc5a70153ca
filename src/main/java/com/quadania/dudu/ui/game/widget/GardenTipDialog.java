package com.quadania.dudu.ui.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadania.dudu.R;

/**
 * Tells the user how many flowers a pick brought in; create() must run before show() or dismiss().
 */
public class GardenTipDialog {
	public interface OnClickCallBack {
		void onOk(GardenTipDialog tipDialog);
	}

	private Context context;
	private Dialog dialog;
	private View contentView;
	private TextView tvContent;
	private OnClickCallBack callBack;

	public GardenTipDialog(Context context) {
		this.context = context;
		contentView = View.inflate(context, R.layout.dialog_garden_tip, null);
		tvContent = (TextView) contentView.findViewById(R.id.tv_garden_tip);
		contentView.findViewById(R.id.btn_garden_tip_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onOk(GardenTipDialog.this);
				}
			}
		});
	}

	public void create() {
		dialog = new Dialog(context, R.style.AppThemeDialogNoTitleBar2);
		dialog.setContentView(contentView);
	}

	public void setOnClickCallBack(OnClickCallBack callBack) {
		this.callBack = callBack;
	}

	public void setContent(int level, int count, int stolenCount) {
		tvContent.setText(context.getString(R.string.garden_tip_content, level, count, stolenCount));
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
}
