package com.quadania.dudu.ui.game.gifroll.module;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.game.gifroll.model.GiftRollConstant;

/**
 * Shows the drawn gift over the board while the round's result is revealed, for the stage's
 * remaining seconds.
 */
public class GiftAnimModule {
	private View root;
	private ImageView ivGift;
	private Handler handler = new Handler();

	public GiftAnimModule(View root, Context context) {
		this.root = root;
		ivGift = (ImageView) root.findViewById(R.id.iv_gift_anim);
	}

	public void doAnim(int winItemId, int countDown) {
		if (winItemId >= 0 && winItemId < GiftRollConstant.giftResouceId.length) {
			ivGift.setImageResource(GiftRollConstant.giftResouceId[winItemId]);
		}
		root.setVisibility(View.VISIBLE);
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				root.setVisibility(View.GONE);
			}
		}, Math.max(countDown, 1) * 1000L);
	}
}
