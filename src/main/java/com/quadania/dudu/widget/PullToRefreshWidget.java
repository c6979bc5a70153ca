package com.quadania.dudu.widget;

public class PullToRefreshWidget extends android.widget.LinearLayout {
}
