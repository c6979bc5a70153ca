/*
 * Draws a field of rotating bitmaps that fall down the view, sized from FlowerFlackesHelper. An
 * endless ValueAnimator acts as the frame clock: each update moves every flake by its speed times
 * the elapsed seconds, drops flakes that have left the bottom, and redraws. Every SLEEP_TIME it
 * asks the helper for a target count and adds or removes flakes to match. onSizeChanged clears the
 * flakes and restarts the clock, while pause and resume stop and start it.
 */
package com.quadania.dudu.ui.home.flackes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;

import java.util.ArrayList;

public class FlowerView extends View {
	long updateTime;
	ArrayList<Flower> flakes = new ArrayList<Flower>();
	long startTime;
	long prevTime;
	Bitmap droid;
	/**
	 * Its 0..1 value is never read; the animator only supplies the per-frame update ticks.
	 */
	ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
	Paint textPaint;
	int frames = 0;
	float fps = 0;
	Matrix m = new Matrix();
	String fpsString = "";
	String numFlakesString = "";

	public FlowerView(Context context) {
		super(context);
		droid = BitmapFactory.decodeResource(getResources(),
				R.drawable.flower_3);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(0xff0000ff);
		textPaint.setTextSize(24);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				long time = System.currentTimeMillis();
				if (flakes.size() != 0) {
					// Elapsed seconds since the last tick; for example, 16 ms gives 0.016, so a
					// flake with speed 200 moves 3.2 px.
					float dt = (time - prevTime) / 1000.0f;
					prevTime = time;
					// Iterates backwards so removing a flake does not shift the indexes still to
					// be visited.
					for (int i = flakes.size() - 1; i >= 0; --i) {
						Flower f = flakes.get(i);
						if (f.y > getHeight()) {
							f.isDead = true;
							flakes.remove(i);
						}
						f.y += f.speed * dt;
						f.rotation += f.rotationSpeed * dt;
					}
					invalidate();
				} else {
					// prevTime keeps advancing while there are no flakes, so the first dt after
					// flakes are added is small.
					prevTime = time;
				}
				if ((time - updateTime) > FlowerFlackesHelper.SLEEP_TIME) {
					updateTime = time;
					//修改下落数量
					int num = FlowerFlackesHelper.getInstance().getCurrentFlowerNum();
					setFlacksSize(num);
					// With no flakes the tick above never invalidates, so this extra redraw clears
					// the last flowers from the screen.
					if (num == 0) {
						invalidate();
					}

				}
			}
		});
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(2000);
	}

	/**
	 * Updates the engineer-mode label from the current list size.
	 */
	void setNumFlakes(int f) {
		numFlakesString = "numFlakes: " + flakes.size();
	}

	void addFlakes(int num) {
		for (int i = 0; i < num; i++) {
			// Each new flake is created using the view's current width.
			flakes.add(Flower.createFlake(getWidth(), droid));
		}
		setNumFlakes(flakes.size() + num);
	}

	public void pause() {
		animator.cancel();
	}

	public void resume() {
		animator.start();
	}

	/**
	 * Grows or shrinks the list to the target; for example, 30 flakes with a target of 50 adds 20,
	 * and a target of 0 removes them all.
	 */
	public void setFlacksSize(int flakeCount) {
		int n = flakes.size();
		if (n > flakeCount) {
			subtractFlakes(n - flakeCount);
		} else {
			addFlakes(flakeCount - n);
		}
	}

	void subtractFlakes(int num) {
		for (int i = 0; i < num; ++i) {
			// Removes from the end, and the index check stops the loop once the list is empty.
			int index = flakes.size() - 1;
			if (index >= 0) {
				flakes.remove(index);
			}
		}
		setNumFlakes(flakes.size() - num);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		flakes.clear();
		flakes.clear();
		// Cancels and restarts the animator with fresh times, so dt and the fps count start from
		// the moment the size changed.
		animator.cancel();
		startTime = System.currentTimeMillis();
		prevTime = startTime;
		frames = 0;
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < flakes.size(); i++) {
			Flower f = flakes.get(i);
			// Moves the bitmap's centre to the origin, rotates it, then moves it so that (x, y) is
			// its top-left corner.
			m.setTranslate(-f.width / 2, -f.height / 2);
			m.postRotate(f.rotation);
			m.postTranslate(f.width / 2 + f.x, f.height / 2 + f.y);
			canvas.drawBitmap(f.bitmap, m, null);
		}
		if (AppConsts.ENGINEER_MODEL) {
			++frames;
			long time = System.currentTimeMillis();
			long deltaTime = time - startTime;
			// Computed about once a second; for example, 60 frames over 1200 ms gives 50 fps.
			if (deltaTime > 1000) {
				fps = (float) frames / (deltaTime / 1000.0f);
				fpsString = "fps: " + fps;
				startTime = time;
				frames = 0;
			}
			canvas.save();
			canvas.drawText(numFlakesString, getWidth() - 200,
					getHeight() - 50, textPaint);
			canvas.drawText(fpsString, getWidth() - 200, getHeight() - 80,
					textPaint);
			canvas.restore();
		}

	}

}
