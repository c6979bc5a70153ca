// Replacement of org.liushui.mycommons McDimenUtil: dp to pixel conversion with the screen density.
package org.liushui.mycommons.android.util;

import android.content.res.Resources;

import org.liushui.mycommons.android.McApplication;

public class McDimenUtil {

    public static int dp2Px(int dp) {
        McApplication app = McApplication.getMcAppInstance();
        float density = (app != null ? app.getResources() : Resources.getSystem()).getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
