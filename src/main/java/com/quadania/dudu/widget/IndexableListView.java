package com.quadania.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Member list whose fast-scroll thumb shows the section letters of its SectionIndexer adapter.
 */
public class IndexableListView extends ListView {

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
