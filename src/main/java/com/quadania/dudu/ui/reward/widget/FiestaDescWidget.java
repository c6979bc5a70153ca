/*
 * Builds popup dialog content that shows a title, a description and a close icon. `init` inflates
 * the layout into the widget itself and then binds fields, and close clicks are passed to an
 * optional `OnDescCallback`. With no callback set, tapping close has no effect.
 */
package com.quadania.dudu.ui.reward.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.PopupDialog;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class FiestaDescWidget extends PopupDialog.BasePopupDialogWidget {
	@ViewInject(R.id.title)
	TextView tvTitle;
	@ViewInject(R.id.text)
	TextView tvDesc;
	@ViewInject(R.id.iv_fiesta_close)
	ImageView ivClose;
	OnDescCallback onDescCallback;

	public FiestaDescWidget(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		inflate(context, R.layout.view_fiesta_desc, this);
		// Injection must follow `inflate`, because the ids only exist once the layout is attached
		// to this view.
		InjectHelper.init(this, this);
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDescCallback != null) {
					onDescCallback.onClose();
				}
			}
		});
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setDesc(String desc) {
		tvDesc.setText(desc);
	}

	/**
	 * Exposes the raw `TextView`s so callers can change more than the plain text.
	 */
	public TextView getTitleTextView() {
		return tvTitle;
	}

	public TextView getDescTextView() {
		return tvDesc;
	}

	public OnDescCallback getOnDescCallback() {
		return onDescCallback;
	}

	public void setOnDescCallback(OnDescCallback onDescCallback) {
		this.onDescCallback = onDescCallback;
	}

	/**
	 * Implemented by the popup's owner, which decides how the dialog is closed.
	 */
	public static interface OnDescCallback {
		public void onClose();
	}

}
