package com.quadania.dudu.third.viewbadger;

public class BadgeView extends android.widget.TextView {
}
