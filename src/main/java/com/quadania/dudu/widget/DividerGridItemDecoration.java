package com.quadania.dudu.widget;

public class DividerGridItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
}
