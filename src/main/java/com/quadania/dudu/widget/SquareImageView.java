package com.quadania.dudu.widget;

public class SquareImageView extends android.widget.ImageView {
}
