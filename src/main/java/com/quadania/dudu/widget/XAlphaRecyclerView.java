package com.quadania.dudu.widget;

public class XAlphaRecyclerView extends android.support.v7.widget.RecyclerView {
}
