package com.evtatra.wifi.widget.velocimeter.layers.digitalnumber;

import android.content.Context;
import android.graphics.BlurMaskFilter;

/** The number's glow; its units stay unwritten so they are not doubled. */
public class DigitalNumberBlur extends DigitalNumberBase {

    public DigitalNumberBlur(int color, Context context, int textSize, int offsetY, String units) {
        super(color, context, textSize, offsetY, "", 0);
        paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
    }
}
