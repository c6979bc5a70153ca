package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 连击数字 (X1, X2 ...) 的文字, 粗体.
 */
public class MagicTextView extends TextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
