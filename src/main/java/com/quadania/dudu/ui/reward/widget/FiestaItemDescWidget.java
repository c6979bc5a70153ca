/*
 * Builds popup content describing a single item through an icon, a name and a description, plus a
 * close icon. `init` inflates the layout into the widget and binds fields. Close clicks reach an
 * optional `OnItemDescCallback` and are ignored when none is set.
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

public class FiestaItemDescWidget extends
		PopupDialog.BasePopupDialogWidget {
	@ViewInject(R.id.iv_fiesta_close)
	ImageView ivClose;
	@ViewInject(R.id.icon)
	ImageView ivIcon;
	@ViewInject(R.id.name)
	TextView tvName;
	@ViewInject(R.id.desc)
	TextView tvDesc;
	OnItemDescCallback onItemDescCallback;

	public FiestaItemDescWidget(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		inflate(context, R.layout.view_fiesta_item_desc, this);
		// Must come after `inflate`; before it, the injected ids are not in this view's hierarchy.
		InjectHelper.init(this, this);
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemDescCallback != null) {
					onItemDescCallback.onClose();
				}
			}
		});
	}

	/**
	 * Name and description are always set together, so a caller replacing one must pass the other
	 * again.
	 */
	public void setNameAndDesc(String name, String desc) {
		tvName.setText(name);
		tvDesc.setText(desc);
	}

	/**
	 * Takes a drawable resource id and shows it in the icon view.
	 */
	public void setIcon(int res) {
		ivIcon.setImageResource(res);
	}

	public OnItemDescCallback getOnItemDescCallback() {
		return onItemDescCallback;
	}

	public void setOnItemDescCallback(
			OnItemDescCallback onItemDescCallback) {
		this.onItemDescCallback = onItemDescCallback;
	}

	/**
	 * Lets the popup's owner decide how closing is carried out.
	 */
	public static interface OnItemDescCallback {
		public void onClose();
	}

}
