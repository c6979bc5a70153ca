/*
 * Shows a popup with a single OK button. init inflates the layout, injects btnOk and makes this
 * widget its click listener, and onClick passes the tap to the optional OnNetAlarmWidgetCallback.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.PopupDialog;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 此对话框时，网络处于断开状态
 */
class NetAlarmWidget extends PopupDialog.BasePopupDialogWidget implements
		View.OnClickListener {
	@ViewInject(id = R.id.btn_ok)
	Button btnOk;

	public NetAlarmWidget(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		View.inflate(context, R.layout.view_net_alart, this);
		// Injection must come before the setOnClickListener call, since btnOk is only assigned by
		// it.
		InjectHelper.init(this, this);

		btnOk.setOnClickListener(this);
	}

	OnNetAlarmWidgetCallback onNetAlarmWidgetCallback;

	public OnNetAlarmWidgetCallback getOnNetAlarmWidgetCallback() {
		return onNetAlarmWidgetCallback;
	}

	public void setOnNetAlarmWidgetCallback(
			OnNetAlarmWidgetCallback onNetAlarmWidgetCallback) {
		this.onNetAlarmWidgetCallback = onNetAlarmWidgetCallback;
	}

	@Override
	public void onClick(View v) {
		// A tap is ignored when no callback has been set.
		if (v == btnOk && onNetAlarmWidgetCallback != null) {
			onNetAlarmWidgetCallback.onCallback();
		}
	}

	public interface OnNetAlarmWidgetCallback {
		public void onCallback();
	}
}
