package com.quadania.dudu.widget;

public class GridViewInScroll extends android.widget.GridView {
}
