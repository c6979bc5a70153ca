package com.quadania.dudu.widget;

public class SlideView extends android.widget.LinearLayout {
}
