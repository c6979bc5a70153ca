package com.quadania.dudu.widget;

public class CloseView extends android.view.View {
}
