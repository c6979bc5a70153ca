package com.quadania.dudu.module.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The channel room's video area; the shared player draws into it.
 */
public class VideoView extends FrameLayout {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
