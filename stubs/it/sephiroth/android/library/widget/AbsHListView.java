// Replacement of it.sephiroth's AbsHListView (horizontal list library): the scroll listener type.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView<ListAdapter> {

	public interface OnScrollListener {
		void onScrollStateChanged(AbsHListView view, int scrollState);

		void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public AbsHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
