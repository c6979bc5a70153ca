package com.quadania.dudu.ui.setting;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Fades a welcome page out as it slides away. */
public class WelcomePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
