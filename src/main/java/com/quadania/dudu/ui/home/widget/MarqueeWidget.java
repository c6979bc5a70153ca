/*
 * Scrolls appended text across a horizontal ticker. startMarqee shows the parent container,
 * appends the content and starts or reuses a MyAsyncTask. That task's background loop publishes a
 * step size every 50 ms, and the UI thread applies it with scrollBy. startMarqee and the task
 * share the appended flag and RunState, so text added mid-scroll extends the current run instead
 * of starting a second task.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

public class MarqueeWidget extends HorizontalScrollView {

	@ViewInject(id = R.id.marquee_widget)
	HorizontalScrollView hsvMarquee;

	@ViewInject(id = R.id.ll_marquee)
	LinearLayout llMarquee;

	@ViewInject(id = R.id.tv_marquee)
	TextView tvMarquee;

	public MarqueeWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeWidget(Context context) {
		super(context);
	}

	static final int SPEED_TIME = 40;
	static final int SPEED_TIME2 = 20;
	/**
	 * Computed once when the class loads, so AppContext.SCREEN_WIDTH must already hold the screen
	 * width then; with a width of 1080 this is 21 px per step.
	 */
	static final int SCROLL_X = AppContext.SCREEN_WIDTH / 50; // 横向滚动速度
	static final int DELAY = 50;

	@Override
	protected void onFinishInflate() {
		hsvMarquee = this;
		llMarquee = (LinearLayout) findViewById(R.id.ll_marquee);
		tvMarquee = (TextView) findViewById(R.id.tv_marquee);
		hsvMarquee.setEnabled(false);
		marqueeContainer = (RelativeLayout) getParent();
		McViewUtil.hiden(marqueeContainer);
	}

	MyAsyncTask asyncTask;

	RelativeLayout marqueeContainer;

	public void startMarqee(String content) {
		McLog.m(this, "startMarqee");
		if (marqueeContainer == null) {
			marqueeContainer = (RelativeLayout) getParent();
		}
		McViewUtil.show(marqueeContainer);
		CharSequence text = tvMarquee.getText();
		if (TextUtils.isEmpty(text)) {
			// With no text yet, the row is scrolled to minus one screen width so the text enters
			// from the right edge; otherwise a run of spaces separates new text from text already
			// scrolling.
			llMarquee.scrollTo(-AppContext.SCREEN_WIDTH, 0);
			McLog.i("setText");
		} else {
			McLog.i("append");
			tvMarquee.append("          ");
		}
		tvMarquee.append(content);
		// A finished or stopped AsyncTask cannot be executed again, so a new one is created; a
		// running task is only flagged to keep going.
		if (asyncTask == null) {
			asyncTask = new MyAsyncTask();
		} else if (asyncTask.state == RunState.STOP
				|| asyncTask.state == RunState.COMPLETE) {
			asyncTask = new MyAsyncTask();
		}

		asyncTask.appended = true;
		if (asyncTask.state == RunState.INIT) {
			asyncTask.execute();
		}
	}

	public void stopMarqee() {
		McLog.m(this, "stopMarqee");
		if (marqueeContainer == null) {
			marqueeContainer = (RelativeLayout) getParent();
		}
		tvMarquee.setText("");
		McViewUtil.hiden(marqueeContainer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Touches are never consumed, so the user cannot drag the ticker.
		return false;
	}

	enum RunState {
		INIT, RUN, COMPLETE, STOP
	}

	class MyAsyncTask extends AsyncTask<Void, Integer, Void> {
		RunState state = RunState.INIT;
		volatile boolean appended;

		@Override
		protected Void doInBackground(Void... params) {
			state = RunState.RUN;
			int scrollX;
			while (true) {
				int len = tvMarquee.getWidth() - llMarquee.getScrollX();
				// needTime counts the screen widths of text still to scroll. Above 40 the step is
				// SCREEN_WIDTH/10, above 20 it is SCREEN_WIDTH/25, and otherwise SCREEN_WIDTH/50,
				// so a long backlog moves faster.
				int needTime = len / AppContext.SCREEN_WIDTH;
				if (needTime > 40) {
					scrollX = SCROLL_X3;
				} else if (needTime > 20) {
					scrollX = SCROLL_X2;
				} else {
					scrollX = SCROLL_X;
				}
				publishProgress(scrollX);
				// The task finishes once scrolling passes the text's width. onPostExecute then
				// clears the text and hides the ticker, unless text was appended meanwhile.
				if (llMarquee.getScrollX() >= tvMarquee.getWidth()) {
					if (appended) {
						appended = false;
					} else {
						state = RunState.COMPLETE;
						return null;
					}
				}
				try {
					Thread.sleep(DELAY);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			// A newer task has already replaced this one, so this one must neither hide the ticker
			// nor restart.
			if (asyncTask != this) {
				state = RunState.STOP;
				return;
			}
			// Text appended after the loop exited gets a fresh task, because this one cannot be
			// run again.
			if (appended) {
				state = RunState.STOP;
				asyncTask = new MyAsyncTask();
				asyncTask.appended = true;
				asyncTask.execute();
				return;
			}
			stopMarqee();
			state = RunState.STOP;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			llMarquee.scrollBy(values[0], 0);
		}

	}

	static final int SCROLL_X2 = (int) (AppContext.SCREEN_WIDTH / 25.0); // 横向滚动速度
	static final int SCROLL_X3 = (int) (AppContext.SCREEN_WIDTH / 10.0); // 横向滚动速度

}
