package com.quadania.dudu.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View sizes in pixels.
 */
public class UtilDemin {

    public static class DeminSize {
        public int width;
        public int height;

        public DeminSize() {
        }

        public DeminSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The size the view has been laid out with. */
    public static DeminSize getSizeByReal(View view) {
        return new DeminSize(view.getWidth(), view.getHeight());
    }

    public static void setViewSize(View view, DeminSize size) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(size.width, size.height);
        }
        lp.width = size.width;
        lp.height = size.height;
        view.setLayoutParams(lp);
    }
}
