package com.evtatra.wifi.widget.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

/**
 * A sectioned list whose current section's header stays pinned at the top while scrolling.
 * Clicks are reported as (section, position in section).
 */
public class PinnedHeaderListView extends ListView {

    public interface HeaderItemListener {
        void onHeaderItemClick(AdapterView<?> adapterView, View view, int groupPosition, int childPosition, long id);

        void onHeaderClick(AdapterView<?> adapterView, View view, int groupPosition, long id);
    }

    private View pinnedHeader;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final HeaderItemListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object adapter = parent.getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                int[] at = ((SectionedBaseAdapter) adapter).locate(position - getHeaderViewsCount());
                if (at[0] < 0) {
                    return;
                }
                if (at[1] < 0) {
                    listener.onHeaderClick(parent, view, at[0], id);
                } else {
                    listener.onHeaderItemClick(parent, view, at[0], at[1], id);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof SectionedBaseAdapter) || getChildCount() == 0 || getFirstVisiblePosition() == 0) {
            return;
        }
        SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
        int section = adapter.locate(getFirstVisiblePosition())[0];
        if (section < 0) {
            return;
        }
        pinnedHeader = adapter.getSectionHeaderView(section, pinnedHeader, this);
        int width = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        pinnedHeader.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }
}
