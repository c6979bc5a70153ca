/*
 * Text view whose glyphs are painted with a horizontal three-color gradient that slides across the
 * text as a sheen. onMeasure rebuilds the gradient at the measured width and installs it on the
 * text paint. Each onDraw shifts the gradient by a tenth of the width and schedules the next frame
 * after delay milliseconds, looping while animating stays true.
 */
package com.evtatra.wifi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtatra.wifi.R;

public class ShinyTextView extends TextView {

	private static final String TAG = "ShinyTextView";

	private int width = 0;// textview的宽度
	private int offset = 0;// 初始长度
	private Paint paint;// 画笔
	private LinearGradient gradient;// 渐变对象
	private Matrix matrix;// 矩阵
	private boolean animating = true;// 是否继续动画
	private int delay = 100;// 延时
	private int startColor = 0xFF000000;// 起始颜色
	private int middleColor = 0xFFFFFFFF;// 中间颜色
	private int endColor = 0xFF000000;// 结束颜色

	public ShinyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		paint = getPaint();
		matrix = new Matrix();
		// XML colors override the black-white-black defaults.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShinyTextView);
		startColor = array.getColor(R.styleable.ShinyTextView_startColor, startColor);
		middleColor = array.getColor(R.styleable.ShinyTextView_middleColor, middleColor);
		endColor = array.getColor(R.styleable.ShinyTextView_endColor, endColor);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();

		// CLAMP extends the edge colors past the gradient span, so the areas uncovered by the
		// shift keep the start or end color.
		gradient = new LinearGradient(0, 0, width, 0, new int[] { startColor, middleColor, endColor }, null, Shader.TileMode.CLAMP);
		paint.setShader(gradient);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animating && matrix != null) {
			// For example, with width 200 the offset grows by 20 each frame, and after passing 400
			// it jumps back to -200 so the bright middle re-enters from the left. A width under 10
			// gives a step of 0, so the gradient stays still.
			offset += (width / 10);
			if (offset > (width * 2)) {
				offset = -width;
			}
			matrix.setTranslate(offset, 0);
			gradient.setLocalMatrix(matrix);
			postInvalidateDelayed(delay);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
