package com.quadania.dudu.widget;

public class FragmentTabHost extends android.widget.TabHost {
}
