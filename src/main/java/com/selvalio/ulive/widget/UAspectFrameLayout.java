package com.selvalio.ulive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the camera preview; FULL lets it fill the layout, FIT keeps the picture's aspect.
 */
public class UAspectFrameLayout extends FrameLayout {
    public enum Mode {
        FIT, FULL
    }

    private Mode mode = Mode.FIT;

    public UAspectFrameLayout(Context context) {
        super(context);
    }

    public UAspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(Mode mode) {
        if (this.mode != mode) {
            this.mode = mode;
            requestLayout();
        }
    }
}
