/*
 * Popup with a single notify image: tapping it posts a LiveNotifyEvent on RxBus, sends message
 * 7001 through MsgHelper, then dismisses the popup. setEnable switches whether the image accepts
 * taps, and it can be called once constructed because init, run from the constructor, assigns
 * ivNotify.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quadania.dudu.R;
import com.quadania.newdudu.bus.RxBus;

import org.liushui.mycommons.android.msg.MsgHelper;

public class LiveNotifyWidget extends PopupWindow {

	/**
	 * Empty event carrying no data; subscribers react to its type alone.
	 */
	public static class LiveNotifyEvent{}

	LayoutInflater inflater;
	ImageView ivNotify;

	public LiveNotifyWidget(Context context) {
		inflater = LayoutInflater.from(context);
		init();
	}


	void init() {
		View view = inflater.inflate(R.layout.dialog_live_notify, null);
		setContentView(view);
		ivNotify = (ImageView) view.findViewById(R.id.iv_live_notify);
		ivNotify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RxBus.getDefault().post(new LiveNotifyEvent());
				MsgHelper.getInstance().sendMsg(7001);
				dismiss();
			}
		});

	}

	public void setEnable(boolean enable) {
		ivNotify.setEnabled(enable);
	}
}
