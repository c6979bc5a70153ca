package com.quadania.mobileappsdk.utils;

import android.content.Context;

public class DipUtils {
    public static int dip2px(float dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
