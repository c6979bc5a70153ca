/*
 * Wraps a PopupWindow around a BasePopupDialogWidget so callers can show and dismiss it like a
 * dialog. setContentView must run first, because it creates the window and records the widget,
 * which show and dismiss then notify through onShow and onDismiss. Dismissal started by the window
 * itself is also routed through dismiss, so the widget hears about it.
 */
package com.quadania.dudu.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;

import org.liushui.mycommons.android.log.McLog;

/**
 * Popup dialog.
 * 对 popupwindow 进行封装
 * 类似defaultDialog 一样，直接show 或者dismiss
 */
public class PopupDialog {

    /**
     * Same values as ViewGroup.LayoutParams WRAP_CONTENT and MATCH_PARENT, for use as the width
     * and height arguments.
     */
    public static final int WRAP_CONTENT = -2;
    public static final int MATCH_PARENT = -1;

    PopupWindow window;
    com.quadania.dudu.widget.BasePopupDialogWidget widget;
    View target;
    Activity activity;
    /**
     * When true, the widget is placed inside the view_popup_dialog layout before it goes into the
     * window.
     */
    boolean useBackground;

    public PopupDialog(Activity activity) {
        this(activity.getWindow().getDecorView(), activity);
    }

    public PopupDialog(View target, Activity activity) {
        this(target, activity, false);
    }

    public PopupDialog(View target, Activity activity, boolean useBackground) {
        this.target = target;
        this.activity = activity;
        this.useBackground = useBackground;
    }

    public void setContentView(com.quadania.dudu.widget.BasePopupDialogWidget view) {
        int[] screenSize = AppContext.getInstance().getScreenSize();
        // Defaults to half the screen width and two thirds of its height; for example, 1080 x 1920
        // gives 540 x 1280.
        setContentView(view, screenSize[0] / 2, screenSize[1] * 2 / 3);
    }

    public void setContentView(com.quadania.dudu.widget.BasePopupDialogWidget view, int width, int height) {
        ViewGroup container = view;
        this.widget = view;
        if (useBackground) {
            container = (ViewGroup) View.inflate(activity, R.layout.view_popup_dialog, null);
            container.addView(view);
        }
        // The true argument makes the window focusable, so the widget's inputs can take keyboard
        // focus.
        window = new PopupWindow(container, width, height, true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        window.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    /**
     * Dismiss.
     */
    public void dismiss() {
        McLog.m(this, "dismiss");
        if (window != null) {
            widget.onDismiss();
            window.dismiss();
        }
    }

    /**
     * Is Showing.
     */
    public boolean isShow() {
        if (window == null) {
            return false;
        }
        return window.isShowing();
    }

    /**
     * Show.
     */
    public void show() {
        show(Gravity.CENTER, 0, 0);
    }

    public void show(int gravity, int x, int y) {
        McLog.m(this, "show");
        // Nothing is shown once the activity is finishing; onShow runs before the window appears.
        if (!activity.isFinishing()) {
            widget.onShow();
            window.showAtLocation(target, gravity, x, y);
        }
    }

    public void setDismissOnTouchOuter(boolean isDismissOnTouchOuter) {
        if (isDismissOnTouchOuter) {
            // An empty ColorDrawable gives the window a background, which PopupWindow uses to
            // close on an outside touch; null takes that away.
            window.setBackgroundDrawable(new ColorDrawable());
        } else {
            window.setBackgroundDrawable(null);
        }
    }

    public PopupWindow getPopupWindow() {
        return window;
    }

    public com.quadania.dudu.widget.BasePopupDialogWidget getContentView() {
        return widget;
    }

    /** The popup content base, under the name some widgets extend. */
    public static class BasePopupDialogWidget extends com.quadania.dudu.widget.BasePopupDialogWidget {
        public BasePopupDialogWidget(android.content.Context context) {
            super(context);
        }
    }

    public static interface IPopupDialogWidget {
        public void onShow();

        public void onDismiss();
    }
}
