// Replacement of it.sephiroth's HListView: lays out one child per adapter item from left to right.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

public class HListView extends AbsHListView {
	private ListAdapter adapter;
	private boolean touchAllowed = true;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsTouchAllowed(boolean allowed) {
		touchAllowed = allowed;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	/** Builds the children again from the adapter, reusing the old child at each position. */
	private void fill() {
		int n = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < n; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			View v = adapter.getView(i, old, this);
			if (v != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addViewInLayout(v, i, v.getLayoutParams() != null ? v.getLayoutParams() : generateDefaultLayoutParams(), true);
			}
			final int position = i;
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (touchAllowed) {
						performItemClick(view, position, adapter.getItemId(position));
					}
				}
			});
		}
		while (getChildCount() > n) {
			removeViewAt(getChildCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			c.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
			w += c.getMeasuredWidth();
			h = Math.max(h, c.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			c.layout(x, 0, x + c.getMeasuredWidth(), c.getMeasuredHeight());
			x += c.getMeasuredWidth();
		}
	}
}
