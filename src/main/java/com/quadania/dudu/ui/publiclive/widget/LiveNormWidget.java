/*
 * Popup that shows the dialog_norm layout and dismisses itself when its enter button is pressed.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.quadania.dudu.R;

public class LiveNormWidget extends PopupWindow {

	private LayoutInflater inflater;

	/**
	 * The context is used only to get the inflater; init runs here so the popup has its content
	 * before it is shown.
	 */
	public LiveNormWidget(Context context) {
		inflater = LayoutInflater.from(context);
		init();
	}


	void init() {
		View view = inflater.inflate(R.layout.dialog_norm, null);
		setContentView(view);
		Button btn = (Button) view.findViewById(R.id.btn_norm_enter);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
}
