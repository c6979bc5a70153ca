/*
 * Drives the full-screen landscape overlay of a channel screen. It switches the activity between
 * sensor-landscape and sensor-portrait requests, slides or hides the overlay controls, passes
 * control taps to an OnLandCallback, and turns vertical swipes into media-volume steps. The static
 * isLand, the lock flag, the auto-rotate flag kept by the settings observer, and isSensorOn are
 * shared by the click, orientation and lifecycle paths. onConfigurationChanged creates the
 * orientation listener, so it has to run before toggle, doLock or the full-screen click use it;
 * onResume and onPause pair the observer registration.
 */
package com.quadania.dudu.ui.home.module;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.BaseModule;
import com.quadania.dudu.bean.json.resp.inner.MyFlowerAndCDTimeRespObj;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.ChannelActivity;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

import pl.droidsonroids.gif.GifImageView;

public class LandModule extends BaseModule {
	@ViewInject(id = R.id.get_fulinmen_reward_land)
	GifImageView givFulinmenRewardLand;

	@ViewInject(id = R.id.frameLayout2)
	FrameLayout frameLayout2;

	@ViewInject(R.id.tv_channel_land_attention)
	ImageView tvLandAttention;
	@ViewInject(id = R.id.ll_channel_land_menu)
	LinearLayout llLandMenu;
	@ViewInject(id = R.id.ll_channel_land_right)
	LinearLayout llLandRight;
	@ViewInject(R.id.tv_channel_land_flower)
	ImageView tvFlower;
	@ViewInject(R.id.tv_land_flower_cd_num)
	TextView tvFlowerCdNum;

	@ViewInject(R.id.tv_channel_land_exit)
	TextView tvExitFull;
	@ViewInject(R.id.tv_channel_land_lock)
	TextView tvExitLock;
	@ViewInject(R.id.tv_channel_land_gift)
	ImageView tvGift;

	/**
	 * While true, onConfigurationChanged keeps isLand true whatever the device reports, and the
	 * lock button shows its unlock label.
	 */
	boolean isLock = false;

	/**
	 * Static, so it is shared by every instance and readable through isLandStatic without a
	 * reference to the module.
	 */
	static boolean isLand;
	/**
	 * Mirrors the system auto-rotate setting, kept current by the observer; fixed orientations are
	 * requested only when it is on.
	 */
	boolean isSystemRatotion = false;

	public LandModule(View view, ChannelActivity activity) {
		super(view);
		this.activity = activity;
	}

	ChannelActivity activity;

	OrientationEventListener eventListener = null;
	/**
	 * Updated by the listener's overridden enable and disable, so it reflects whether the
	 * orientation sensor is on.
	 */
	boolean isSensorOn = false;
	boolean isIconShow = true;
	boolean isGetAward = false;

	@Override
	public void init() {
		InjectHelper.init(this, view);
		// The touch listener returns false on ACTION_DOWN; being long-clickable lets the view's
		// own touch handling take the gesture, so later move events still reach the listener.
		frameLayout2.setLongClickable(true);
		frameLayout2.setOnTouchListener(onTouchListener);
	}

	/**
	 * INVISIBLE rather than GONE keeps the reward view's layout space when it is hidden.
	 */
	public void setFulinmenState(boolean isVisable) {
		if (isVisable) {
			givFulinmenRewardLand.setVisibility(View.VISIBLE);
		} else {
			givFulinmenRewardLand.setVisibility(View.INVISIBLE);
		}
	}

	void doIconAnim() {

		if (SystemHelper.isAbove2_3()) {
			// Hiding slides the attention button left by its own width, the right panel right by
			// its width, and the menu down by the right panel's height; showing returns all three
			// to zero offset.
			if (isIconShow) {
				ViewPropertyAnimator.animate(tvLandAttention)
						.translationX(-tvLandAttention.getWidth())
						.setDuration(ANIM_DURATION).start();
				ViewPropertyAnimator.animate(llLandRight)
						.translationX(llLandRight.getWidth())
						.setDuration(ANIM_DURATION).start();
				ViewPropertyAnimator.animate(llLandMenu)
						.translationY(llLandRight.getHeight())
						.setDuration(ANIM_DURATION).start();
			} else {
				ViewPropertyAnimator.animate(tvLandAttention).translationX(0)
						.setDuration(ANIM_DURATION).start();
				ViewPropertyAnimator.animate(llLandRight).translationX(0)
						.setDuration(ANIM_DURATION).start();
				ViewPropertyAnimator.animate(llLandMenu).translationY(0)
						.setDuration(ANIM_DURATION).start();
			}
			isIconShow = !isIconShow;
		} else {
			// On the branch without animation the flag flips first, so the views are set straight
			// to the new state.
			isIconShow = !isIconShow;
			McViewUtil.showORHiden(tvLandAttention, isIconShow);
			McViewUtil.showORHiden(llLandRight, isIconShow);
			McViewUtil.showORHiden(llLandMenu, isIconShow);
		}

	}
	public interface OnLandCallback {
		void onAttention();

		void onGiveFlower();

		void onSendScence();

		void onGetFlinmenReward();

	}

	OnLandCallback onLandCallback;

	@OnClick({ R.id.tv_channel_land_attention, R.id.tv_channel_land_exit,
			R.id.tv_channel_land_lock, R.id.tv_channel_land_gift,
			R.id.tv_channel_land_flower, R.id.fl_channel_land ,R.id.get_fulinmen_reward_land})
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.fl_channel_land:
				doIconAnim();
				break;
			case R.id.get_fulinmen_reward_land:
				if (onLandCallback != null) {
					onLandCallback.onGetFlinmenReward();
				}
				break;
			case R.id.tv_channel_land_attention:
				if (onLandCallback != null) {
					onLandCallback.onAttention();
				}
				break;
			case R.id.tv_channel_land_exit:
				toggle();
				isLock = false;
				break;
			case R.id.tv_channel_land_lock:
				doLock();
				break;
			case R.id.tv_channel_land_gift:
				if (onLandCallback != null)
					onLandCallback.onSendScence();

				break;
			case R.id.tv_channel_land_flower:
				if (onLandCallback != null) {
					onLandCallback.onGiveFlower();
				}
				break;

			}
		}
	};
	/**
	 * Same as toggle, except it also logs a full-screen event when entering landscape.
	 */
	View.OnClickListener fullClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			isLand = !isLand;

			if (isLand) {
				UmengEvents.onEvent("channel_full_screen");
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				eventListener.enable();
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				eventListener.enable();
			}
		}
	};

	void doLock() {
		isLock = !isLock;

		// Locking turns off sensor tracking and holds the sensor-landscape request; unlocking
		// clears the request only when auto-rotate is on, then resumes tracking.
		if (isLock) {
			eventListener.disable();

			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		} else {
			if (isSystemRatotion)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			eventListener.enable();
		}

		freshUI();
	}

	public void onFlowerCountChange() {
		// Returns without touching the badge when no user is logged in.
		if (!UIHelper.checkLogin()) {
			return;
		}
		MyFlowerAndCDTimeRespObj myFlowerAndCDTime = ChannelInnerModule
				.getInstance().getFlowerAndCDTime();
		if (myFlowerAndCDTime != null) {

			if (myFlowerAndCDTime.currentFlowerNum == 0) {
				tvFlowerCdNum.setBackgroundResource(R.drawable.ic_flower_cd_bg0);
			} else {
				tvFlowerCdNum.setBackgroundResource(R.drawable.ic_flower_cd_bg1);
			}
			int currentFlowerNum = myFlowerAndCDTime.currentFlowerNum;
			// VIP counts are shown divided by 100 with integer division, so 350 appears as "3" and
			// 99 as "0".
			if (CurrentUserInfo.isVip()) {
				tvFlowerCdNum.setText("" + currentFlowerNum / 100);
			} else
				tvFlowerCdNum.setText(currentFlowerNum + "");
			McViewUtil.show(tvFlowerCdNum);
		}

	}

	public void updateFlowerIcon(Bitmap flower) {
		tvFlower.setImageBitmap(flower);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// A null argument falls back to the activity's current configuration.
		if (newConfig == null)
			newConfig = activity.getResources().getConfiguration();

		// Created lazily once and reused, since toggle, doLock and the click listener all call
		// enable or disable on it.
		if (eventListener == null) {
			eventListener = new OrientationEventListener(context) {
				@Override
				public void enable() {
					super.enable();
					isSensorOn = true;
				}

				@Override
				public void disable() {
					super.disable();
					isSensorOn = false;
				}

				@Override
				public void onOrientationChanged(int orientation) {
					// Angles 45 to 135 and 225 to 315 count as landscape, the rest as portrait; a
					// reading of -1 for a flat device is below 45 and so takes the portrait
					// branch. With isLand true and a reading of 90, tracking stops and, if
					// auto-rotate is on, the fixed landscape request replaces the sensor one.
					if (orientation >= 45 && orientation <= 135
							|| orientation >= 225 && orientation <= 315) { // 横屏
						if (isLand) {
							eventListener.disable();
							if (isSystemRatotion) {
								activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
						}
					} else if ((orientation < 45 || orientation > 315
							|| orientation > 135 && orientation < 225)
							&& !isLand) {
						eventListener.disable();
						if (isSystemRatotion) {
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					}

				}
			};
		}

		// Every configuration change that ends in landscape, including while locked, logs a
		// full-screen event.
		if (isLock) {
			isLand = true;
		} else {
			isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		}
		if (isLand) {
			UmengEvents.onEvent("channel_full_screen");
		}
	}

	/**
	 * Requests the opposite sensor orientation and turns tracking on, so the listener can pin a
	 * fixed orientation once the device is physically turned to match.
	 */
	public void toggle() {
		isLand = !isLand;

		if (isLand) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			eventListener.enable();
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			eventListener.enable();
		}

	}

	public void updateUI() {
		setFullScreen(isLand);
		// Clearing the flag makes doIconAnim show the controls and set it back to true; two
		// seconds later they are hidden again only if still shown.
		isIconShow = false;
		doIconAnim();
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isIconShow)
					doIconAnim();
			}
		}, 2000);
		freshUI();

	}

	public void freshUI() {
		if (ChannelInnerModule.getInstance().getCurrentSingerInfo().isFollow()) {
			tvLandAttention.setImageResource(R.drawable.btn_follow_r);
		} else {
			tvLandAttention.setImageResource(R.drawable.btn_follow);
		}
		int lockResId = 0;
		String lockText = "";
		// The lock button's label and top icon follow isLock; freshUI is also run from doLock so
		// they change as soon as it is tapped.
		if (isLock) {
			lockResId = R.drawable.ic_channel_land__unlock;
			lockText = "解锁";
		} else {
			lockResId = R.drawable.ic_channel_land__lock;
			lockText = "锁屏";
		}
		tvExitLock.setText(lockText);
		tvExitLock.setCompoundDrawablesWithIntrinsicBounds(0, lockResId, 0, 0);
	}

	public boolean isLand() {
		return isLand;
	}

	public static boolean isLandStatic() {
		return isLand;
	}

	/**
	 * The parameter shadows the static field, so the window flag follows the argument, not the
	 * module state.
	 */
	public void setFullScreen(boolean isLand) {
		Window window = activity.getWindow();
		if (isLand) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

    public void setOnLandCallback(OnLandCallback onLandCallback) {
		this.onLandCallback = onLandCallback;

	}

	public View.OnClickListener getFullClickListener() {
		return fullClickListener;
	}

    public void onResume() {
		regist();
		// Turns the sensor back on only if it was on before the pause, since onPause leaves
		// isSensorOn set.
		if (eventListener != null && isSensorOn)
			eventListener.enable();

	}

	void regist() {
		getContext()
				.getContentResolver()
				.registerContentObserver(
						Settings.System
								.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
						false, observer);
		// Called right away so isSystemRatotion holds the current setting without waiting for it
		// to change.
		observer.onChange(false);
	}

	void unRegist() {
		getContext().getContentResolver().unregisterContentObserver(observer);

	}

	public void onPause() {
		unRegist();
		// The flag stays set so that onResume turns the listener on again.
		if (eventListener != null && isSensorOn) {
			eventListener.disable();
			isSensorOn = true;
		}

	}

	// Tracks whether the system auto-rotate setting is enabled
	ContentObserver observer = new ContentObserver(new Handler()) {
		public void onChange(boolean selfChange) {
			int rotationState;
			try {
				rotationState = Settings.System.getInt(getContext()
						.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION);
				// A setting value of 1 means auto-rotate is enabled; any other value clears the
				// flag.
				isSystemRatotion = rotationState == 1;
			} catch (SettingNotFoundException e) {
			}
		}
	};

	float startX;
	float startY;
	static int VOLUME_DIST = 0;

	// Vertical swipes adjust the media volume by one step per VOLUME_DIST pixels
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Computed once and shared statically: screen width divided by the music stream's
			// maximum volume, so 1080 pixels with a maximum of 15 gives 72 pixels per step.
			if (VOLUME_DIST == 0) {
				AudioManager audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				VOLUME_DIST = AppContext.SCREEN_WIDTH
						/ audioManager
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			}
			currentX = event.getX();
			currentY = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startX = currentX;
				startY = currentY;
			}
			// Measured from the last step point; after each step the start resets, so an upward
			// drag of 150 pixels at 72 per step raises the volume twice.
			int distY = (int) (currentY - startY);
			if (Math.abs(distY) > VOLUME_DIST) {
				startX = currentX;
				startY = currentY;
				// Upward movement gives a negative distY and so raises the volume.
				changgeAudioVolume(distY < 0);
				return true;
			}
			return false;
		}
	};

	float currentX;
	float currentY;

	void changgeAudioVolume(boolean isAdd) {

		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int crentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Keeps the level between 0 and the stream maximum, moving by one each call; flags of 0
		// change it without showing the system volume UI.
		if (isAdd) {
			if(crentVolume<audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
				{crentVolume++;}
		} else {
			if (crentVolume > 0)
				crentVolume--;
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, crentVolume, 0);
	}

	static final int ANIM_DURATION = 200;
}
