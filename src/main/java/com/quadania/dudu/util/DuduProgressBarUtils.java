package com.quadania.dudu.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws a progress bar image cut to a percentage of its width.
 */
public class DuduProgressBarUtils {

    /** The drawable at its own size, only its left percent (0-100) drawn; null for 0%. */
    public static Bitmap doHandle(Resources res, int percent, int resId) {
        Drawable d = res.getDrawable(resId);
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        int cut = w * Math.max(0, Math.min(100, percent)) / 100;
        if (cut <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cut, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }
}
