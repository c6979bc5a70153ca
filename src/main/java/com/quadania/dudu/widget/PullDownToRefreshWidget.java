package com.quadania.dudu.widget;

public class PullDownToRefreshWidget extends android.widget.LinearLayout {
}
