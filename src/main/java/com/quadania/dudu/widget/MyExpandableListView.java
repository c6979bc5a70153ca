package com.quadania.dudu.widget;

public class MyExpandableListView extends android.widget.ExpandableListView {
}
