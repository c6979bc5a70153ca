package com.quadania.dudu.widget;

public class StaticRecyclerView extends android.support.v7.widget.RecyclerView {
}
