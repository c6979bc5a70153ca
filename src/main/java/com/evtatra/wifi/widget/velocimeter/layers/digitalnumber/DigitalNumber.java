package com.evtatra.wifi.widget.velocimeter.layers.digitalnumber;

import android.content.Context;

public class DigitalNumber extends DigitalNumberBase {

    public DigitalNumber(int color, Context context, int textSize, int offsetY, String units, int unitsSize) {
        super(color, context, textSize, offsetY, units, unitsSize);
    }
}
