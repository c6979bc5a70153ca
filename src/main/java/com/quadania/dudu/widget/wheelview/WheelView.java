package com.quadania.dudu.widget.wheelview;

public class WheelView extends android.view.View {
}
