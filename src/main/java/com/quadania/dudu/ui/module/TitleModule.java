package com.quadania.dudu.ui.module;

import android.app.Activity;
import android.view.View;

/**
 * The title bar of the screens: ImTitleModule's views and defaults, plus a second edit button
 * (the centre button 2) some screens show.
 */
public class TitleModule extends ImTitleModule {

    public TitleModule(Activity activity) {
        super(activity);
    }

    public TitleModule(Activity activity, String title) {
        super(activity, title);
    }

    public TitleModule(Activity activity, View contentView, String title) {
        super(activity, contentView, title);
    }

    /** Puts the image on the second edit button, in the centre of the bar. */
    public void setEdit2Center(int resId) {
        btnCenter2.setImageResource(resId);
    }

    public void showEdit2(boolean isShow) {
        showCenter(isShow);
    }
}
