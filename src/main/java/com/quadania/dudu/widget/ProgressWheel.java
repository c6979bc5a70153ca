package com.quadania.dudu.widget;

public class ProgressWheel extends android.view.View {
}
