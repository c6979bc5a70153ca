package com.evtatra.wifi.widget.velocimeter.utils;

import android.content.Context;

public class DimensionUtil {

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
