/*
 * Runs a daily flower check-in screen. Each time the screen resumes it asks the native layer for
 * the claim state, and tapping the claim row sends a claim request. Both replies reach `Java2Cpp`
 * callbacks, which pack the result into a `Message` for `handler`. `handler` runs on the thread
 * that created the activity and updates the row's text and clickability. Views are bound in
 * `init`, so no reply may be handled before `onCreate` finishes.
 */
package com.quadania.dudu.ui.reward.flower;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.reward.GetLogonFlowerData;
import com.quadania.dudu.bean.json.req.reward.GetLogonFlowerState;
import com.quadania.dudu.bean.json.resp.reward.RtnGetLoginFlowerState;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class FlowerRewardActivity extends DuduActivity implements
		View.OnClickListener {

	final static String TAG = "FlowerRewardActivity";

	@ViewInject(R.id.btn_checkin_back)
	ImageButton backButton;
	@ViewInject(R.id.get_reward_flower)
	LinearLayout llRewardFlower;
	@ViewInject(R.id.checkin_record)
	TextView tvRecord;
	@ViewInject(R.id.tv_checkin_title)
	TextView tvFlower;
	@ViewInject(R.id.reward_flower_text)
	TextView tvText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_flower_reward);

		init();
	}

	void init() {
		// Binds the `@ViewInject` fields. It has to run after `setContentView` so the ids resolve,
		// and before the listener calls below, which would otherwise hit null fields.
		InjectHelper.init(this, activity);
		tvRecord.setVisibility(View.GONE);
		tvFlower.setText("签到领鲜花");
		backButton.setOnClickListener(this);
		llRewardFlower.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying here rather than in `onCreate` rechecks the state whenever the screen returns
		// to the foreground.
		getLogonRewardFlowerState();
	}

	void getLogonRewardFlowerState() {
		GetLogonFlowerState reqData = new GetLogonFlowerState();
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {
					@Override
					public void onRespJson(RespJson respJson) {
						// Only a successful reply touches the UI; on failure the row keeps
						// whatever clickable state it already had.
						if (respJson.isSuccess()) {
							RtnGetLoginFlowerState respObj = DuduJsonUtils
									.respJson2JsonObj(respJson,
											RtnGetLoginFlowerState.class);
							Message msg = Message.obtain();
							msg.what = 10000;
							// The state and flower count travel in `arg1` and `arg2`, but the
							// handler reads only `arg1`.
							msg.arg1 = respObj.state;
							msg.arg2 = respObj.flowerNum;
							handler.sendMessage(msg);
						} else {
							Log.i(TAG, "错误代码：" + respJson.retCode);
						}
					}
				});
	}

	void getLogonRewardFlowerData() {
		GetLogonFlowerData reqData = new GetLogonFlowerData();
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {
					@Override
					public void onRespJson(RespJson respJson) {
						Message msg = Message.obtain();
						msg.what = 10001;
						// Unlike the state query, the claim reply is forwarded whatever its
						// outcome, and the handler interprets the raw `retCode`.
						msg.arg1 = respJson.retCode;
						Log.i(TAG, "返回码 ：" + respJson.retCode);
						handler.sendMessage(msg);
					}
				});
	}

	// 10000: claim state reply, 10001: claim result reply
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				int state = msg.arg1;
				Log.i(TAG, "状态：" + state);
				// Only state 1 enables the row. A state of 0 and any other value both disable it
				// and differ only in text; for example, state 2 disables it and shows the
				// already-claimed message.
				if (state == 0) {
					llRewardFlower.setClickable(false);
					tvText.setText("抱歉，暂时不可领");
				} else if (state == 1) {
					llRewardFlower.setClickable(true);
					tvText.setText("签到领取");
				} else {
					llRewardFlower.setClickable(false);
					tvText.setText("今日已经领取过啦.");
				}
				break;
			case 10001:
				int rtncode = msg.arg1;
				// Code 0 disables the row so the same screen cannot claim twice. Codes 1 and 3
				// only toast and leave the row clickable, and every other code shows the generic
				// error toast.
				if (rtncode == 0) {
					tvText.setText("恭喜您获得1000朵鲜花");
					UmengEvents.onEvent("reward_flower");
					llRewardFlower.setClickable(false);
				} else if (rtncode == 1) {
					DuduToast.show("今日已经领取过啦.");
				} else if (rtncode == 3) {
					DuduToast.show("该设备今日已领取过.");
				} else {
					DuduToast.show("未知错误");
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id; unmatched ids do nothing.
		int value = view.getId();
		switch (value) {
		case R.id.btn_checkin_back:
			finish();
			break;
		case R.id.get_reward_flower:
			getLogonRewardFlowerData();
			break;
		default:
			break;
		}
	}

}
