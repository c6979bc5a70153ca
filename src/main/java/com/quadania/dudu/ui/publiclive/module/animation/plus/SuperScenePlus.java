/*
 * Queues full-screen gift effects and plays them one at a time over a root view. onReceiveGift
 * accepts only ids 93 and 94, and only when a matching file exists on disk. A one-second poll
 * started by startRunnableAnim takes the head of the queue whenever no effect is running. Each
 * effect's end callback clears currentSuperSceneInfo so the next one can start.
 */
package com.quadania.dudu.ui.publiclive.module.animation.plus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.ViewGroup;

import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;
import com.quadania.dudu.ui.publiclive.module.animation.effect.BaseSuperSceneAnimation;
import com.quadania.dudu.ui.publiclive.module.animation.effect.GoodBoatAnimation;
import com.quadania.dudu.ui.publiclive.module.animation.effect.ILoveUAnimation;

import java.io.File;
import java.util.LinkedList;

public class SuperScenePlus {

	private static final String TAG = "SuperScenePlus";
	private Context context;
	private LiveAnimModule.LiveSceneItem currentSuperSceneInfo = null;
	private final Handler handler = new Handler();
	ViewGroup rootView;
	public SuperScenePlus(ViewGroup rootView) {
		this.context = rootView.getContext();
		this.rootView = rootView;
		superSceneQueue = new LinkedList<>();
	}
	
	LinkedList<LiveAnimModule.LiveSceneItem> superSceneQueue;
	
	public void startRunnableAnim() {
		handler.postDelayed(runnableAnim, 500);
	}
	
	public void onReceiveGift(LiveAnimModule.LiveSceneItem sceneItem) {
		if ((sceneItem.sceneId == 93 || sceneItem.sceneId == 94)) {
			// The path is the app image folder plus "gift_", the id and "_"; items whose file is
			// absent are dropped rather than queued.
			String path = AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_" + sceneItem.sceneId  + "_";
			File file = new File(path);
			if (file.exists()) {
				superSceneQueue.add(sceneItem);
			}
		}
	}
	
	Runnable runnableAnim = new Runnable() {
		@Override
		public void run() {
			// A Context that does not resolve to an Activity yields null, and in that case the
			// poll keeps rescheduling.
			Activity activity = findActivity(context);
			if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
				return;
			}
			startSuperAnim();
			handler.postDelayed(this, 1000);
		}
	};
	
	/**
	 * Unwraps ContextWrapper layers until an Activity appears, so a themed wrapper around an
	 * Activity resolves to that Activity; returns null otherwise.
	 */
	private static Activity findActivity(Context c) {
		while (c instanceof ContextWrapper) {
			if (c instanceof Activity) {
				return (Activity) c;
			}
			c = ((ContextWrapper) c).getBaseContext();
		}
		return null;
	}
	
	private void startSuperAnim() {
		// currentSuperSceneInfo doubles as the busy flag, non-null while an effect plays, so a new
		// effect starts only after the previous one calls back.
		if (currentSuperSceneInfo == null && superSceneQueue != null && superSceneQueue.size()>=1) {
			currentSuperSceneInfo = superSceneQueue.removeFirst();
			if (currentSuperSceneInfo.sceneId == 93) {
				iloveuAnim();
			} else if (currentSuperSceneInfo.sceneId == 94) {
				goodBoatAnim();
			} else {
				currentSuperSceneInfo = null;
			}
		}
	}
	
	private void goodBoatAnim() {
		GoodBoatAnimation animation = new GoodBoatAnimation(rootView);
		animation.setCallBack(new BaseSuperSceneAnimation.AnimationCallBack() {
			@Override
			public void AnimationEnd() {
				currentSuperSceneInfo = null;
			}
		}).start();
	}
	
	private void iloveuAnim() {
		ILoveUAnimation animation = new ILoveUAnimation(rootView);
		animation.setCallBack(new BaseSuperSceneAnimation.AnimationCallBack() {
			@Override
			public void AnimationEnd() {
				currentSuperSceneInfo = null;
			}
		}).start();
	}

}
