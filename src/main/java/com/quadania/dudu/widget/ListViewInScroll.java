package com.quadania.dudu.widget;

public class ListViewInScroll extends android.widget.ListView {
}
