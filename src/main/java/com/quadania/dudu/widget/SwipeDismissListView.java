package com.quadania.dudu.widget;

public class SwipeDismissListView extends android.widget.ListView {
}
