package com.quadania.dudu.widget;

public class CircleImageView extends android.widget.ImageView {
}
