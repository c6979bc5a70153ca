/*
 * Draws video frames as bitmaps onto a SurfaceView, with one scaling for portrait and another for
 * landscape. When the surface is created it draws a default waiting image. Later frames arrive
 * through updateVedio, which locks the canvas and computes the scaling once from the bitmap it
 * sees. It then draws either with the portrait matrix or into a centred landscape rectangle. The
 * landscape layout keeps room beside the picture, based on the width of the left background image
 * read in onFinishInflate.
 */
package com.quadania.dudu.module.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quadania.dudu.R;

import java.io.IOException;
import java.io.InputStream;

import org.liushui.mycommons.android.McApplication;

public class VideoWidget extends SurfaceView implements SurfaceHolder.Callback {

	SurfaceHolder holder;
	Paint paint;
	boolean isLand;
	// 竖屏的缩放矩阵
	Matrix portMatrix;
	// 横屏的缩放矩阵
	Matrix landMatrix;
	// 横屏左侧背景的宽度
	int leftMenuWidth;
	Rect src = new Rect();
	Rect dst = new Rect();

	public VideoWidget(Context context) {
		super(context);
	}

	public VideoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_channel_land_left_bg);
		// Only the width is needed, so the bitmap is recycled straight away.
		leftMenuWidth = b.getWidth();
		b.recycle();
		holder = getHolder();
		holder.addCallback(this);

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		updateDefault();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	void setInitImage(int resId) {
		// Clearing the cached matrix makes updateVedio recompute the scaling for the default
		// image. Clearing it again afterwards makes the next frame recompute for its own size.
		portMatrix = null;
		portMatrix = null;
		updateVedio(readBitMap(resId));
		portMatrix = null;
		portMatrix = null;
	}

	// 防溢出的读图方法
	private Bitmap readBitMap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// RGB_565 uses two bytes per pixel instead of four, halving the memory for the image.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream isInputStream = getContext().getResources().openRawResource(
				resId);
		Bitmap bitmap = BitmapFactory.decodeStream(isInputStream, null, opt);
		try {
			if (isInputStream != null) {
				isInputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public void setLand(boolean isLand) {
		this.isLand = isLand;
	}

	public void updateDefault() {
		setInitImage(R.drawable.channel_mic_vedio_wait);
	}

	public void updateVedio(Bitmap bitmap) {
		Canvas canvas = null;
		try {
			synchronized (holder) {
				canvas = holder.lockCanvas();
				// Scaling and rectangles are computed only when a matrix is missing, so later
				// frames reuse the size of the bitmap that triggered the computation.
				if (portMatrix == null || landMatrix == null) {
					int widgth = bitmap.getWidth();
					int height = bitmap.getHeight();
					// Portrait: the bitmap width is scaled to the screen width, e.g. SCREEN_WIDTH
					// 720 and a 640-wide frame give 720 / 640 = 1.125.
					float s = McApplication.SCREEN_WIDTH * 1f / widgth;
					portMatrix = new Matrix();
					portMatrix.setScale(s, s);
					float s1 = McApplication.SCREEN_HEIGHT * 1f / widgth;
					float s2 = McApplication.SCREEN_WIDTH * 1f / height;
					// Landscape swaps the screen sides. With SCREEN_WIDTH 720, SCREEN_HEIGHT 1280
					// and a 640x480 frame, s1 = 2 and s2 = 1.5, so s = 1.5.
					s = Math.min(s1, s2);
					// Keeps at least 2.2 times the left background width free across the landscape
					// span. With leftMenuWidth 100, the example leaves 1280 - 960 = 320, which is
					// above 220, so s stays 1.5.
					if (McApplication.SCREEN_HEIGHT - widgth * s < leftMenuWidth * 2.2f) {
						s = (McApplication.SCREEN_HEIGHT - leftMenuWidth * 2.2f) * 1f
								/ widgth;
					}
					landMatrix = new Matrix();
					landMatrix.setScale(s, s);

					src.top = 0;
					src.left = 0;
					src.right = widgth;
					src.bottom = height;
					int temp = (int) (widgth * s);
					// Centres the picture: left = (1280 - 960) / 2 = 160 and right = 1120.
					// Vertically, top = (720 - 720) / 2 = 0 and bottom = 720.
					dst.left = (McApplication.SCREEN_HEIGHT - temp) / 2;
					dst.right = dst.left + temp;
					temp = (int) (height * s);
					dst.top = (McApplication.SCREEN_WIDTH - temp) / 2;
					dst.bottom = dst.top + temp;

				}
				// lockCanvas can return null when the surface is not ready. The frame is then
				// skipped, but the scaling is still cached.
				if (canvas != null) {
					if (isLand) {
						canvas.drawBitmap(bitmap, src, dst, paint);
					} else {
						canvas.drawBitmap(bitmap, portMatrix, paint);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only a canvas that was actually locked is posted back, even when drawing threw.
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		}
	}
}
