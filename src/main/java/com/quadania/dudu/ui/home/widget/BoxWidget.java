/*
 * Runs a box lottery in a popup that is started by shaking the phone. An accelerometer listener
 * watches for a strong shake, and if keys remain it vibrates, sends one open-prize-pool request
 * and starts a swing animation at the same moment. The response callback and the end of the
 * animation each set a flag, and whichever of the two finishes last calls showResult. showResult
 * writes the prize text and later resets the box. The shared isRolling flag blocks new shakes
 * until that reset, and each successful response also refreshes the pool amount and key count.
 */
package com.quadania.dudu.ui.home.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.inner.OpenLuckyPrizePoolReqData;
import com.quadania.dudu.bean.json.resp.inner.OpenLuckyPrizePoolRespObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.home.model.BoxDialog;
import com.quadania.dudu.widget.dialog.DuduToast;

public class BoxWidget extends PopupWindow {
	/**
	 * 摇摇控制类
	 */
	SensorManager sensorManager;
	/**
	 * 震动控制类
	 */
	Vibrator vibrator;
	/**
	 * Handler 消息传递类
	 */
	Handler handler;
	/**
	 * 奖池金额 ,是否开放
	 */
	private int moneyCount, isOpen;
	/**
	 * 钥匙数量
	 */
	private int keyCount;
	/**
	 * 奖品等级
	 */
	private int awardLv;
	/**
	 * 币数
	 */
	private float coinNum;
	/**
	 * 本次摇奖的应答是否已到、是否成功，动画是否已结束
	 */
	private boolean respArrived, respOk, animEnded;
	/**
	 * 组件传进来
	 */
	Context context;
	/**
	 * 视图
	 */
	private View view;
	/**
	 * 每个元素
	 */
	private ImageView tips, roll;
	/**
	 * result1 holds the prize-level line and result2 the coin line, and the reset sets both back
	 * to the shake prompt; key shows the remaining key count.
	 */
	private TextView result1, result2, key;
	/**
	 * 是否正在摇摆中
	 */
	boolean isRolling = false;
	/**
	 * 8个数字
	 */
	private TextView[] tv = new TextView[8];

	/**
	 * Leaves the pool, key count and isOpen at zero, so init shows the closed toast, dismisses and
	 * never registers the shake listener.
	 */
	public BoxWidget(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public BoxWidget(Context context, int moneyCount, int keyCount,int isOpen) {
		super(context);
		this.context = context;
		this.moneyCount = moneyCount;
		this.keyCount = keyCount;
		this.isOpen = isOpen;
		init();

	}

	/**
	 * Runs after the constructor has set isOpen, moneyCount and keyCount, because it reads all
	 * three. The Handler is bound to the looper of the calling thread, and that is where the reset
	 * runnables later run.
	 */
	void init() {
		view = View.inflate(context, R.layout.view_box, null);
		setContentView(view);
		handler = new Handler();
		
		tips = (ImageView) view.findViewById(R.id.box_tips);
		roll = (ImageView) view.findViewById(R.id.box_roll);
		result1 = (TextView) view.findViewById(R.id.box_result1);
		result2 = (TextView) view.findViewById(R.id.box_result2);
		key = (TextView) view.findViewById(R.id.box_key);
		// Index i of tv matches box_num i; setMoneyPool writes the ones digit to tv[0] and the
		// highest place to tv[7].
		int[] tvID = { R.id.box_num0, R.id.box_num1, R.id.box_num2,
				R.id.box_num3, R.id.box_num4, R.id.box_num5, R.id.box_num6,
				R.id.box_num7 };
		for (int i = 0; i < 8; i++) {
			tv[i] = (TextView) view.findViewById(tvID[i]);
		}
		// dismiss runs before the popup has been shown, and the sensor listener is then not
		// registered.
		if(isOpen==0){
			DuduToast.shortShow("暂不开放");
			dismiss();
		}
		// Integer division drops the last two digits, so 12345 shows as 123.
		setMoneyPool(moneyCount / 100);
		key.setText(keyCount + "");
		
		tips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap builds a new BoxDialog placed at the bottom of the screen; the
				// attributes fetched from its window are written back unchanged.
				dialog = new BoxDialog(context);
			Window win = dialog.getWindow();
			WindowManager.LayoutParams params = win.getAttributes();
			win.setGravity(Gravity.BOTTOM);
			dialog.getWindow().setAttributes(params);
				dialog.show();
			}
		});

		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (isOpen != 0) {
			sensorManager.registerListener(sensorEventListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	 BoxDialog dialog;

	@Override
	public void dismiss() {
		super.dismiss();
		// The null check covers a second dismiss, since the manager is cleared below;
		// unregistering stops sensor events from reaching this popup once it closes.
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
		sensorManager = null;
	}

	/**
	 * 设置奖池
	 */
	public void setMoneyPool(int num) {
		// Takes decimal digits off from the highest place down. For 1234, i=3 gives temp 1 and
		// leaves 234, then 2, 3 and 4 follow, while places 7 to 4 get 0.
		for (int i = 7; i >= 0; i--) {
			int temp = (int) (num / Math.pow(10, i));
			num = (int) (num - temp * Math.pow(10, i));
			tv[i].setText(temp + "");
		}
	}

	/**
	 * 开始工作
	 */
	public void doResult() {
		// Flags are cleared before sending, so a value left over from the previous shake cannot
		// let doAnim's end handler show a result before this response arrives.
		respArrived = false;
		respOk = false;
		animEnded = false;
		OpenLuckyPrizePoolReqData reqData = new OpenLuckyPrizePoolReqData();
		// Each shake asks to open the pool with one key.
		reqData.dwKeyNum = 1;
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {
					@Override
					public void onRespJson(RespJson respJson) {
						if (respJson.isSuccess()) {
							OpenLuckyPrizePoolRespObj openLuckyPrizePoolRespObj = DuduJsonUtils
									.respJson2JsonObj(respJson,
											OpenLuckyPrizePoolRespObj.class);
							// Only the first AwardList entry is read. respOk stays false when the
							// call fails or the list is null, so showResult then skips the prize
							// text and resets at once.
							if (openLuckyPrizePoolRespObj.AwardList != null) {
								awardLv = openLuckyPrizePoolRespObj.AwardList[0].dwAwardLevel;
								coinNum = openLuckyPrizePoolRespObj.AwardList[0].dwCoinNumber;
								moneyCount = openLuckyPrizePoolRespObj.dwCurPrizePoolMoney;
								keyCount = openLuckyPrizePoolRespObj.dwCurKeyNumber;
								setMoneyPool(moneyCount/100);
								key.setText(keyCount+"");
								respOk = true;
							}
							UmengEvents.onEvent("channel_box");
						}
						// Set even on failure, so the end of the animation still leads to
						// showResult and the reset.
						respArrived = true;
						if (animEnded) {
							showResult();
						}
					}
				});
	}

	/**
	 * 开启动画
	 */
	public void doAnim() {
		ObjectAnimator oa1 = ObjectAnimator.ofFloat(roll, "rotation", 0.0f,
				40.0f);
		
		ObjectAnimator oa2 = ObjectAnimator.ofFloat(roll, "rotation", 40.0f,
				-40.0f);
		ObjectAnimator oa3 = ObjectAnimator.ofFloat(roll, "rotation", -40.0f,
				40.0f);
		ObjectAnimator oa4 = ObjectAnimator.ofFloat(roll, "rotation", 40.0f,
				-40.0f);
		ObjectAnimator oa5 = ObjectAnimator.ofFloat(roll, "rotation", -40.0f,
				0.0f);
		AnimatorSet as = new AnimatorSet();
		// AnimatorSet.setDuration applies to each child, so the five swings take 200 ms apiece,
		// about one second in all.
		as.setDuration(200);
		as.setInterpolator(new AccelerateDecelerateInterpolator());
		as.playSequentially(oa1, oa2, oa3, oa4, oa5);
		// The listener is attached to the last swing, not to the set, so it fires when the final
		// swing back to 0 degrees ends.
		oa5.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Swaps in the opened-box image, then scales it up to 1.5 times around its centre
				// while fading it out over 300 ms.
				AnimationSet set = new AnimationSet(true);
				AlphaAnimation aa = new AlphaAnimation(1, 0);
				ScaleAnimation sa = new ScaleAnimation(1, 1.5f, 1, 1.5f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				set.addAnimation(sa);
				set.addAnimation(aa);
				set.setDuration(300);
				roll.setImageResource(R.drawable.box_open);
				roll.startAnimation(set);
				// The result is shown once both the animation has ended and the response has
				// arrived, whichever comes last.
				animEnded = true;
				if (respArrived) {
					showResult();
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});

		as.start();

	}

	private void showResult() {
		// Prize text is written only after a successful response. Level 7 is the no-prize caption,
		// and other levels report coins divided by 100, so 1500 shows as 15.0.
		if (respOk) {
			result1.setText(lotteryLevel(awardLv));
			if(awardLv!=7){
				result2.setText("恭喜您，获得了"+coinNum/100d+"嘟币");
			}else{
				result2.setText("很遗憾，再接再厉");
			}
		}
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				isRolling = false;
				result1.setText("摇一摇");
				result2.setText("开启魔盒");
				roll.setImageResource(R.drawable.box_roll);
			}
		};
		// A successful result stays on screen for 2 seconds before the reset, and a failed one
		// resets at once; clearing isRolling here is what lets the next shake start.
		handler.postDelayed(runnable, respOk ? 2000 : 0);
	}

	/**
	 * Maps levels 0 to 7 to their prize captions; any other level yields an empty string.
	 */
	public String lotteryLevel(int level) {
		String s = "";
		switch (level) {
		case 0:
			s = "摇到特等奖！！";
			break;
		case 1:
			s = "摇到一等奖";
			break;
		case 2:
			s = "摇到二等奖";
			break;
		case 3:
			s = "摇到三等奖";
			break;
		case 4:
			s = "摇到四等奖";
			break;
		case 5:
			s = "摇到五等奖";
			break;
		case 6:
			s = "摇到幸运奖";
			break;
		case 7:
			s = "本次未中奖";
			break;
		}
		return s;
	}

	/**
	 * 晃动监听器
	 */
	private SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			// Any axis above 14 m/s² counts as a shake, while gravity alone, about 9.8, stays
			// below that.
			if (Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14
					|| Math.abs(values[2]) > 14) {
				// isRolling stays true until showResult's reset or the 2-second timer below, so
				// the many sensor events of one shake start only one draw.
				if (!isRolling) {
					isRolling = true;
					if (keyCount > 0) {
						vibrator.vibrate(200);
						doResult();
						doAnim();
					} else {
						DuduToast.shortShow("钥匙不足");
						
						// Without keys, the flag is released after 2 seconds, so the toast is not
						// repeated for every event of the same shake.
						Runnable runnable = new Runnable() {

							@Override
							public void run() {
								isRolling = false;
							}
						};
						handler.postDelayed(runnable, 2000);
					}
				}

			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

}
