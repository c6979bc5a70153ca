/*
 * Pairs a SlideView with an untyped data object in two public fields.
 */
package com.quadania.dudu.module.channel;

import com.quadania.dudu.widget.SlideView;

public class SlideItem {
    public SlideView slideView;
    public Object slidedata;
}
