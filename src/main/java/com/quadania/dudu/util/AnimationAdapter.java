package com.quadania.dudu.util;

import android.view.animation.Animation;

/**
 * Animation listener with empty callbacks; override only those needed.
 */
public class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
