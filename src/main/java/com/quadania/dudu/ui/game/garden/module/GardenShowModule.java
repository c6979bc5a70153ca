/*
 * Drives the garden view above the friend strip. updateUI shows the player's own field with a
 * per-second countdown, and showFriendGarden shows a friend's field with the countdown stopped;
 * both choose the flower image through updateFlower. isInMyGarden decides whether the two buttons
 * upgrade and pick, or return home and steal, each by calling GameCarModule. onSteal turns a steal
 * result code into a toast and updates the strip through GardenFriendsModule. The countdown runs
 * on a Handler until unInit removes it.
 */
package com.quadania.dudu.ui.game.garden.module;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.game.garden.FriendFieldInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.MyFileInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.StealFlowersRespObj;
import com.quadania.dudu.ui.game.cotant.ResourceId;
import com.quadania.dudu.ui.module.GameCarModule;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;

import org.liushui.mycommons.android.util.McViewUtil;

/**  
 * 上方花园显示管理类
 */
public class GardenShowModule {

	/**
	 * Used in updateFlower as the number of states stored per level in the flower image table.
	 */
	static final int MAXLEVEL = 4;

	View root;
	Activity activity;
	Handler mHandler;

	ImageView ivFlower, ivPick, ivUpdate;

	TextView tvTime, tvHour, tvMin, tvSec;

	boolean isInMyGarden;

	int currentState;

	int currentLevel;

	/**
	 * Full ripening time, used as the divisor for growth progress. When it is 0, the countdown
	 * updates only the clock and never the flower image.
	 */
	long totalTime;
	
	/** 剩余时间 */
	long seconds;

	public GardenShowModule(View root, Activity activity) {
		this.root = root;
		this.activity = activity;
		initView();
		init();
	}

	void init() {
		// new Handler() binds to the constructing thread's Looper, so the ticks run on that
		// thread.
		mHandler = new Handler();
		totalTime = 0;
		seconds = 0;
		isInMyGarden = true;
	}

	void initView() {
		ivUpdate = (ImageView) root.findViewById(R.id.iv_garden_update);
		ivFlower = (ImageView) root.findViewById(R.id.iv_garden_flower);
		ivPick = (ImageView) root.findViewById(R.id.iv_garden_pick);
		tvTime = (TextView) root.findViewById(R.id.tv_garden_time);
		ivUpdate.setOnClickListener(listener);
		ivPick.setOnClickListener(listener);
	}

	/**
	 * 显示花园自家花田信息
	 */
	public void updateUI() {
		MyFileInfoRespObj respObj = GameCarModule.getInstance().getMyFileInfoRespObj();

		isInMyGarden = true;
		seconds = respObj.countDown;
		totalTime = respObj.totalTime;

		// Removing the pending tick before posting keeps only one countdown running; otherwise the
		// clock would drop twice per second.
		mHandler.removeCallbacks(watchRunnbel);
		tvTime.setVisibility(View.VISIBLE);
		// A negative countdown starts no ticks, and tvTime keeps its previous text.
		if (seconds >= 0) {
			mHandler.post(watchRunnbel);
		}
		ivUpdate.setBackgroundResource(respObj.canUpgrade == 1 ? R.drawable.btn_garden_update : R.drawable.btn_update_gardeb_dark);
		// When canUpgrade is not 1, the button shows the dark image and ignores clicks.
		ivUpdate.setClickable(respObj.canUpgrade == 1);
		McViewUtil.showORHiden(ivUpdate, respObj.isMaxLevel != 1);
		McViewUtil.showOrInvisiable(ivPick, respObj.currentState == 4);

		currentLevel = respObj.level;
		updateFlower(currentLevel, respObj.currentState);
	}

	/**
	 * 显示好友花园信息
	 * 
	 * @param canSteal
	 *            是否可偷
	 */
	public void showFriendGarden(boolean canSteal) {
		isInMyGarden = false;

		FriendFieldInfoRespObj resObj = GameCarModule.getInstance().getFriendFieldInfoRespObj();

		// The player's countdown stops while a friend's field is shown, and updateUI restarts it.
		mHandler.removeCallbacks(watchRunnbel);
		tvTime.setVisibility(View.GONE);

		int level = resObj.level;
		int state = resObj.state;

		// Stealing is offered only when the friend's field is in state 4 and the tapped entry is
		// both ripe and stealable.
		McViewUtil.showOrInvisiable(ivPick, resObj.state == 4 && canSteal);
		ivUpdate.setVisibility(View.VISIBLE);
		ivUpdate.setClickable(true);
		ivUpdate.setBackgroundResource(R.drawable.btn_garden_back_mine);
		updateFlower(level, state);
	}

	/**
	 * 更新花田鲜花显示
	 * 
	 * @param level
	 * @param state
	 */
	void updateFlower(int level, int state) {
		// Levels and states outside 1 to 4 leave the current image unchanged.
		if (level <= 0 || level > 4 || state <= 0 || state > 4) {
			return;
		}
		// Example: level 2, state 3 gives index 1*4 + 2 = 6. Level 4, state 4 gives 15, so the
		// table must hold 16 entries.
		ivFlower.setImageResource(ResourceId.garden_flower[(level - 1) * MAXLEVEL + (state - 1)]);
	}

	void setWatch(long seconds) {
		int hour, min, sec;
		// Example: 3725 seconds gives hour 1, then 125 remaining seconds, so minute 2 and second
		// 5, printed as "01:02:05". More than 99 hours prints more digits.
		hour = (int) (seconds / 60 / 60);
		int hour_min = (int) (seconds % 3600);
		min = hour_min / 60;
		sec = hour_min % 60;

		StringBuilder sb_time = new StringBuilder();
		if (hour < 10) {
			sb_time.append("0" + hour);
		} else {
			sb_time.append(hour);
		}
		sb_time.append(":");
		if (min < 10) {
			sb_time.append("0" + min);
		} else {
			sb_time.append(min);
		}
		sb_time.append(":");
		if (sec < 10) {
			sb_time.append("0" + sec);
		} else {
			sb_time.append(sec);
		}
		tvTime.setText(sb_time.toString());
	}

	/**
	 * 倒计时任务
	 */
	Runnable watchRunnbel = new Runnable() {
		@Override
		public void run() {
			if (seconds < 0) {
				mHandler.removeCallbacks(this);
			} else {
				setWatch(seconds);
				// The value is shown before it is lowered, so 0 is displayed and the tick after
				// that stops.
				seconds--;
				if (totalTime != 0) {
					// Example: totalTime 100 and 30 seconds left give per 70, which is state 2. At
					// 0 seconds left, per is 100, which is state 4.
					int per = 100 - (int) ((seconds * 100) / totalTime);
					int state;
					if (per >= 0 && per < 20) {
						state = 1;
					} else if (per >= 20 && per < 80) {
						state = 2;
					} else if (per >= 80 && per < 100) {
						state = 3;
					} else {
						state = 4;
					}
					updateFlower(currentLevel, state);
				}
				
				// Each tick posts the next one a second later, until seconds drops below 0 or
				// unInit removes it.
				mHandler.postDelayed(this, 1000);
			}
		}
	};
	
	public int getCurrentLevel(){
		return currentLevel;
	}

	/**
	 * The pick button is shown only in the player's own garden, never while a friend's field is
	 * displayed.
	 */
	public void showFlowerRipe() {
		if(isInMyGarden){
			ivPick.setVisibility(View.VISIBLE);
		}
	}
	
	public void onSteal(GardenFriendsModule friendsModule){
		StealFlowersRespObj stoResp = GameCarModule.getInstance().getStealFlowersRespObj();
		// Codes 0 to 3 hide the pick button, mark the friend as no longer stealable and show their
		// own toast. Code 4 marks the friend stealable again with no toast, and any other code is
		// ignored.
		if (stoResp.code == 0) {
			ivPick.setVisibility(View.INVISIBLE);
			friendsModule.updateFriendList(stoResp.friendId, false);
			String mes = "您成功偷取了" + stoResp.count + "朵鲜花，快跑吧";
			DuduToast.shortShow(mes);
		} else if (stoResp.code == 1) {
			ivPick.setVisibility(View.INVISIBLE);
			friendsModule.updateFriendList(stoResp.friendId, false);
			String mes = "花被偷的差不多了，欢迎下次再来";
			DuduToast.shortShow(mes);
		} else if (stoResp.code == 2) {
			ivPick.setVisibility(View.INVISIBLE);
			friendsModule.updateFriendList(stoResp.friendId, false);
			String mes = "你怎么还来偷啊，要不要脸了";
			DuduToast.shortShow(mes);
		} else if (stoResp.code == 3) {
			ivPick.setVisibility(View.INVISIBLE);
			friendsModule.updateFriendList(stoResp.friendId, false);
			DuduToast.shortShow("花还没熟呢");
		} else if (stoResp.code == 4) {
			friendsModule.updateFriendList(stoResp.friendId, true);
		}
	}
	
	public void unInit(){
		// Must be called when the view goes away, or the handler keeps posting ticks every second.
		mHandler.removeCallbacks(watchRunnbel);
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_garden_update:
				// In the player's own garden this button upgrades after a confirmation dialog; in
				// a friend's garden it reloads the player's own field.
				if (isInMyGarden) {
					TwoButtonDialog tbd = new TwoButtonDialog(activity);
					tbd.setButtonText("确定", "取消");
					tbd.setTitle("提示");
					tbd.setMessage("升级花田将重新种植更高等级的鲜花\n确定要继续吗");
					tbd.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
						@Override
						public void onOk(TwoButtonDialog dialog) {
							dialog.dismiss();
							GameCarModule.getInstance().requestUpgradeField();
						}

						@Override
						public void onCancel(TwoButtonDialog dialog) {
							dialog.dismiss();
						}
					});
					tbd.create();
					tbd.show();
				} else {
					GameCarModule.getInstance().requestMyFiledInfo();
				}
				break;
			case R.id.iv_garden_pick:
				if (isInMyGarden) {/** 采摘鲜花 */
					GameCarModule.getInstance().requestPickFlower();
				} else {/** 偷取鲜花 */
					// The steal request uses the friend id from the most recent friend field
					// response.
					FriendFieldInfoRespObj friendInfo = GameCarModule.getInstance().getFriendFieldInfoRespObj();
					GameCarModule.getInstance().requestStealFlowers(friendInfo.friendId);
				}
				break;
			}
		}
	};
}
