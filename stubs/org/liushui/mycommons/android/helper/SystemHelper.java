// Replacement of org.liushui.mycommons SystemHelper: soft keyboard hiding and the status bar's height.
package org.liushui.mycommons.android.helper;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.liushui.mycommons.android.McApplication;

public class SystemHelper {

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Height in pixels of the system status bar above the app's window, 0 when the system names none. */
    public static int getTitleBarHeight() {
        Resources res = McApplication.getMcAppInstance().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
