// Replacement of org.liushui.mycommons McViewUtil: shows, hides and toggles views.
package org.liushui.mycommons.android.util;

import android.view.View;

public class McViewUtil {

    public static void show(View v) {
        v.setVisibility(View.VISIBLE);
    }

    /** A null view (e.g. a parent not yet attached during inflation) is left alone. */
    public static void hiden(View v) {
        if (v != null) v.setVisibility(View.GONE);
    }

    public static void invisible(View v) {
        v.setVisibility(View.INVISIBLE);
    }

    public static boolean isShow(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** Visible when show, else gone. */
    public static void showORHiden(View v, boolean show) {
        v.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Visible when show, else invisible (keeps its space). */
    public static void showOrInvisiable(View v, boolean show) {
        v.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** Gone when visible, else visible. */
    public static void toggle(View v) {
        showORHiden(v, !isShow(v));
    }
}
