/*
 * Dialog that asks for a new channel nickname, checks it locally, sends an update request through
 * the Java2Cpp bridge and reports success to the registered OnNewnameCallback. The layout and
 * click handling are set up from the constructor. setOnNewnameCallback therefore has to be called
 * before a reply arrives. The dialog closes as soon as a valid request is sent, not when the reply
 * comes back.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.inner.UpdateChannelNickReqData;
import com.quadania.dudu.bean.json.resp.inner.ReturnUpdateChannelNickResultRespObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.util.Timer;
import java.util.TimerTask;

public class NewNicknameWidget extends Dialog {
	String nickname;
	private Button btn;
	private EditText et;
	/**
	 * Gate for the current click. Either length check clears it, and it is reset to true at the
	 * end of every click, so each click is validated afresh.
	 */
	boolean flag = true;
	/**
	 * Set to true only when the server returns retcode 0; nothing here sets it back to false.
	 */
	boolean ret = false;
	Context context;

	public NewNicknameWidget(Context context) {
		super(context);
		this.context = context;
		init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void init() {

		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.view_newnickname);

		btn = (Button) this.findViewById(R.id.s_btn);
		et = (EditText) this.findViewById(R.id.nick_name);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				nickname = et.getText().toString();
				// Empty text is rejected with a toast, and so is text over 32 characters: exactly
				// 32 passes, 33 does not.
				if (nickname.length() == 0) {
					DuduToast.shortShow("昵称不能为空！");
					flag = false;
				}
				if (nickname.length() > 32) {
					DuduToast.shortShow("长度超过限制!");
					flag = false;
				}

				if (flag) {
					UpdateChannelNickReqData updateChannelNickReqData = new UpdateChannelNickReqData();
					updateChannelNickReqData.channelNickName = nickname;
					// The request is sent asynchronously, so this callback runs later, after the
					// dialog has already been dismissed.
					Java2Cpp.getInstance().sendJsonObj(
							updateChannelNickReqData.makeReqJson(),
							new OnCmdAccptCallback2() {
								@Override
								public void onRespJson(RespJson respJson) {
									if (respJson.isSuccess()) {
										ReturnUpdateChannelNickResultRespObj returnNewname = DuduJsonUtils
												.respJson2JsonObj(
														respJson,
														ReturnUpdateChannelNickResultRespObj.class);

										// The listener hears of the new nickname only when the
										// reply both parses and carries a zero retcode.
										if ((returnNewname != null && returnNewname.retcode == 0)) {
											ret = true;
											onNewnameCallback.onUpdateNickName(
													ret, nickname);
										}
									}
								}
							});
					// Reached only for valid input; on invalid input the dialog stays open so the
					// text can be corrected.
					dismiss();
				}
				flag = true;
			}
		});
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		// Shows the soft keyboard 500 ms after setup, from the Timer's thread, once the focused
		// EditText is in place.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et, 0);
			}
		}, 500);

	}

	OnNewnameCallback onNewnameCallback;

	public void setOnNewnameCallback(OnNewnameCallback onNewnameCallback) {
		this.onNewnameCallback = onNewnameCallback;
	}

	public interface OnNewnameCallback {
		public void onUpdateNickName(boolean ret, String nickname);
	}

}
