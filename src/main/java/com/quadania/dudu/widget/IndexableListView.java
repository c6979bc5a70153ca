package com.quadania.dudu.widget;

public class IndexableListView extends android.widget.ListView {
}
