/*
 * Builds popup content for a reward dialog, with a text line, a left-hand icon, and close and OK
 * buttons whose clicks go to an optional `OnGetCallback`. `root` starts hidden and appears when
 * the entrance animation starts. `onShow` plays that animation, an endless spin on one background
 * and a frame animation on another. `onDismiss` stops the frame animation and depends on
 * `onShow`'s posted work having run first.
 */
package com.quadania.dudu.ui.reward.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.util.AnimationAdapter;
import com.quadania.dudu.widget.PopupDialog;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

public class FiestaGetWidget extends PopupDialog.BasePopupDialogWidget {
	@ViewInject(R.id.iv_fiesta_close)
	ImageView ivClose;
	@ViewInject(R.id.tv_ok)
	TextView tvOk;
	@ViewInject(R.id.text)
	TextView text;
	@ViewInject(R.id.iv_fiesta_bg1)
	View ivBg1;
	@ViewInject(R.id.iv_fiesta_bg3)
	View ivBg3;
	@ViewInject(R.id.root)
	View root;
	OnGetCallback onGetCallback;

	public FiestaGetWidget(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		inflate(context, R.layout.view_fiesta_get, this);
		InjectHelper.init(this, this);
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onGetCallback != null) {
					onGetCallback.onClose();
				}
			}
		});
		tvOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onGetCallback != null) {
					onGetCallback.onOk();
				}
			}
		});
		// Keeps the dialog body hidden until `onAnimationStart` in `onShow` reveals it.
		McViewUtil.invisible(root);
	}

	public void setText(String str) {
		text.setText(str);
	}

	public void setIcon(int res) {
		// Draws the drawable to the left of the text at its intrinsic size; passing 0 leaves that
		// side empty.
		text.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
	}

	public void onShow() {
		// A zero delay still queues the work on the view's message loop, so it runs after the
		// current call returns, not inside it.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.fiesta_dialog_show);
				anim.setAnimationListener(new AnimationAdapter() {
					public void onAnimationStart(Animation animation) {
						McViewUtil.show(root);
					}
				});
				root.startAnimation(anim);
				{
					// Pivots at the view's centre (0.5 of its width and height) and makes one full
					// turn every 2000 ms. The linear interpolator and infinite repeat keep the
					// speed steady with no pause between turns.
					RotateAnimation ra = new RotateAnimation(0, 360,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					ra.setDuration(2000);
					ra.setInterpolator(new LinearInterpolator());
					ra.setRepeatCount(Animation.INFINITE);
					ivBg1.startAnimation(ra);
				}
				{
					// The background is set on every show. The cast below succeeds only if
					// `ic_fiesta_star` yields an `AnimationDrawable`.
					ivBg3.setBackgroundResource(R.drawable.ic_fiesta_star);
					AnimationDrawable animationDrawable = (AnimationDrawable) ivBg3
							.getBackground();
					animationDrawable.start();
				}
			}
		}, 0);
	}

	public void onDismiss() {
		// Assumes `ivBg3`'s background was already replaced in `onShow`'s runnable; calling this
		// first would cast whatever background the layout gave it.
		AnimationDrawable animationDrawable = (AnimationDrawable) ivBg3
				.getBackground();
		animationDrawable.stop();
	}

	public OnGetCallback getOnGetCallback() {
		return onGetCallback;
	}

	public void setOnGetCallback(OnGetCallback onGetCallback) {
		this.onGetCallback = onGetCallback;
	}

	/**
	 * Callers handle both buttons and can treat OK differently from close.
	 */
	public static interface OnGetCallback {
		public void onClose();

		public void onOk();
	}
}
