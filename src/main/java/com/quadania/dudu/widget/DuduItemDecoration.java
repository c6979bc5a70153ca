package com.quadania.dudu.widget;

public class DuduItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
}
