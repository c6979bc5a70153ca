/*
 * Horizontal tab strip for a ViewPager that builds one coloured TextView per title, gives the
 * selected tab half the screen width and splits the other half among the rest, and draws a small
 * filled triangle under the strip that follows page scrolling. The triangle's size is computed in
 * onSizeChanged, which also builds the path that dispatchDraw paints, so a size pass must happen
 * before the first draw. All tab clicks go through one shared listener that reports the index to
 * an optional callback and then moves the ViewPager, so setViewPager must be called before any tab
 * is clicked. changeWidth and changeText take the new selection index and resize and relabel the
 * tabs.
 */
package com.quadania.dudu.ui.singermatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout {
	/**
	 * Upper bound for the triangle base, one sixth of a third of the screen width: for a 1080 px
	 * screen, 360 / 6 = 60 px. RADIO_TRIANGEL is a compile-time constant, so using it before its
	 * declaration is valid.
	 */
	private final int DIMENSION_TRIANGEL_WIDTH = (int) (getScreenWidth() / 3 * RADIO_TRIANGEL);
	private static final float RADIO_TRIANGEL = 1.0f / 6;
	/**
	 * Divisor for triangle sizing and for the widths given to children inflated from XML; defaults
	 * to 4.
	 */
	private int mTabVisibleCount = COUNT_DEFAULT_TAB;
	private static final int COUNT_DEFAULT_TAB = 4;

	private Paint mPaint;
	/**
	 * Horizontal offset of the triangle from its initial position, set by scroll().
	 */
	private float mTranslationX;

	/**
	 * Tab backgrounds, picked by index modulo 4 when there are more than two tabs.
	 */
	String[] colorArray = { "#9928a1fc", "#99852eef", "#99ec4b8e", "#99ddee2e" };
	/**
	 * Letters shown on tabs by changeText, indexed by child position modulo 4 rather than by the
	 * titles passed to setTabItemTitles.
	 */
	String[] textArray = { "A", "B", "C", "D" };

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		mPaint.setColor(Color.parseColor("#ffffffff"));
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setPathEffect(new CornerPathEffect(3));
	}

	/**
	 * Children are drawn first so the triangle lands on top. The canvas moves to the triangle's x
	 * position and one pixel below the bottom edge; because the path points up (negative y), the
	 * triangle rises into the strip. mPath is only built in onSizeChanged.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.save();
		canvas.translate(mInitTranslationX + mTranslationX, getHeight() + 1);
		canvas.drawPath(mPath, mPaint);
		canvas.restore();
	}

	/**
	 * Offset that centres the triangle under a tab whose centre is at a quarter of the strip
	 * width.
	 */
	private int mInitTranslationX;

	/**
	 * The triangle base is the view width over the visible tab count, times one sixth, capped by
	 * DIMENSION_TRIANGEL_WIDTH. With w = 1080 and 4 tabs, 270 / 6 = 45, which is below the cap of
	 * 60, so the base is 45. The path is rebuilt on every size change.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mTriangleWidth = (int) (w / mTabVisibleCount * RADIO_TRIANGEL);
		mTriangleWidth = Math.min(DIMENSION_TRIANGEL_WIDTH, mTriangleWidth);
		initTriangle();

		// With width 1080 and base 45, this gives 270 - 22 = 248, so the triangle spans 248..293
		// around x = 270.
		mInitTranslationX = getWidth() / 4 - mTriangleWidth / 2;
	}

	/**
	 * Only affects later size and inflate calculations; it neither lays out the existing tabs
	 * again nor rebuilds the triangle.
	 */
	public void setVisibleTabCount(int count) {
		this.mTabVisibleCount = count;
	}

	List<String> mTabTitles;

	private int stage;

	/**
	 * A null or empty list leaves the current tabs untouched. Otherwise all children are replaced,
	 * and each new one gets the shared click listener. stage picks the label format that
	 * changeText uses.
	 */
	public void setTabItemTitles(List<String> datas, int stage) {
		this.stage = stage;
		if (datas != null && datas.size() > 0) {
			this.removeAllViews();
			this.mTabTitles = datas;

			for (int i = 0; i < mTabTitles.size(); i++) {
				addView(generateTextView(mTabTitles.get(i), i, mTabTitles.size()));
			}
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setOnClickListener(onClickListener);
			}
		}
	}

	public ViewPager mViewPager;

	public void setViewPager(ViewPager mViewPager) {
		this.mViewPager = mViewPager;
	}

	/**
	 * Relabels every child: unselected tabs show only their letter, and the selected one gets the
	 * stage text around its letter. Stages other than 0, 1 and 2 leave the text unchanged. Every
	 * child must be a TextView.
	 */
	public void changeText(int index) {
		for (int i = 0; i < this.getChildCount(); i++) {
			TextView tvTitle = (TextView) getChildAt(i);
			if (stage == 0) {
				if (i != index) {
					tvTitle.setText("" + textArray[i % textArray.length]);
				} else {
					tvTitle.setText("海选--" + textArray[i % textArray.length] + "组");
				}
			}else if (stage == 1) {
				if (i != index) {
					tvTitle.setText("" + textArray[i % textArray.length]);
				} else {
					tvTitle.setText("120晋80--" + textArray[i % textArray.length] + "组");
				}
			}if (stage == 2) {
				if (i != index) {
					tvTitle.setText("" + textArray[i % textArray.length]);
				} else {
					tvTitle.setText("80晋40--" + textArray[i % textArray.length] + "组");
				}
			}
		}
	}

	/**
	 * The selected child gets half the screen width and the rest share the other half. With 1080
	 * px and 4 tabs, the selected one gets 540 and the other three get 1080 / 6 = 180 each, 1080
	 * in total.
	 */
	public void changeWidth(int index) {
		for (int i = 0; i < this.getChildCount(); i++) {
			ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
			if (i != index) {
				lp.width = getScreenWidth() / ((getChildCount() - 1) * 2);
			} else {
				lp.width = getScreenWidth() / 2;
			}
			getChildAt(i).setLayoutParams(lp);
		}
	}

	/**
	 * The first tab starts as the wide, selected one, matching changeWidth(0), and a single tab
	 * takes the full screen width. This reads mTabTitles, so that field must be set first.
	 */
	private TextView generateTextView(String text, int index, int count) {
		TextView tv = new TextView(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
		        LayoutParams.MATCH_PARENT);
		if (mTabTitles.size() > 1) {
			if (index == 0) {
				lp.width = getScreenWidth() / 2;
			} else {
				lp.width = getScreenWidth() / ((count - 1) * 2);
			}
		} else {
			lp.width = getScreenWidth();
		}
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		tv.setText(text);
		// With exactly two tabs, the first uses colorArray[2] and the second colorArray[0]; a
		// single tab uses colorArray[0].
		if (mTabTitles.size() > 2) {
			tv.setBackgroundColor(Color.parseColor(colorArray[index % colorArray.length]));
		} else if (mTabTitles.size() > 1 && mTabTitles.size() <= 2) {
			if (index == 0) {
				tv.setBackgroundColor(Color.parseColor(colorArray[2]));
			} else if (index == 1) {
				tv.setBackgroundColor(Color.parseColor(colorArray[0]));
			} else {
				tv.setBackgroundColor(Color.parseColor(colorArray[index % colorArray.length]));
			}
		} else {
			tv.setBackgroundColor(Color.parseColor(colorArray[0]));
		}
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setLayoutParams(lp);
		return tv;
	}

	onClickListener itemClickListener;

	/**
	 * Finds the clicked view's index among the children, notifies the item callback, then switches
	 * the ViewPager page.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < getChildCount(); i++) {
				if (v == getChildAt(i)) {
					if (itemClickListener != null) {
						itemClickListener.onClick(i);
					}
					mViewPager.setCurrentItem(i);
				}
			}
		}
	};

	private int mTriangleWidth;
	private int mTriangleHeight;
	private Path mPath;

	/**
	 * The base runs along y = 0 from 0 to the width, and the apex sits at half the width, height
	 * units above it. The height is half the base divided by sqrt(2): a base of 45 gives 22 /
	 * 1.414 = 15.5, stored as 15.
	 */
	private void initTriangle() {
		mPath = new Path();

		mTriangleHeight = (int) (mTriangleWidth / 2 / Math.sqrt(2));
		mPath.moveTo(0, 0);
		mPath.lineTo(mTriangleWidth, 0);
		mPath.lineTo(mTriangleWidth / 2, -mTriangleHeight);
		mPath.close();
	}

	/**
	 * The offset is the narrow tab width times the fractional page position: a 1080 px strip with
	 * 4 tabs gives 180 per step, so position 1 at offset 0.5 moves 270 px. With zero or one child,
	 * the offset is fixed at a quarter of the width. invalidate makes dispatchDraw repaint the
	 * triangle.
	 */
	public void scroll(int position, float offset) {

		if (getChildCount() > 1) {
			int tabWidth = getWidth() / ((getChildCount() - 1) * 2);
			mTranslationX = tabWidth * (position + offset);
		} else {
			mTranslationX = getWidth() / 4;
		}

		invalidate();
	}

	/**
	 * Children declared in XML lose their weight, get a fixed width of screen width over
	 * mTabVisibleCount, and share the click listener; they must use LinearLayout.LayoutParams.
	 */
	@Override
	protected void onFinishInflate() {
		Log.e("TAG", "onFinishInflate");
		super.onFinishInflate();

		int cCount = getChildCount();

		if (cCount == 0)
			return;

		for (int i = 0; i < cCount; i++) {
			View view = getChildAt(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
			        .getLayoutParams();
			lp.weight = 0;
			lp.width = getScreenWidth() / mTabVisibleCount;
			view.setLayoutParams(lp);
			view.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Queries the default display on each call, so it returns the whole screen's width rather than
	 * this view's width.
	 */
	public int getScreenWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
		                Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public void setItemOnClickListener(onClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Receives the index of a tapped tab, before the ViewPager moves.
	 */
	public interface onClickListener {
		public void onClick(int position);
	}
}
