package com.quadania.mobileappsdk.sdk.antiaddiction;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quadania.mobileappsdk.common.ResourceUtil;

/**
 * Base of the SDK dialogs: the bottom strip of a dialog layout (view "evvenia_base_id_bottom_bg")
 * gets the app's large or small bottom picture when the app has one.
 */
public class GaBaseDialog extends Dialog {

    public GaBaseDialog(Context context) {
        super(context);
    }

    protected void initBottomBg() {
        setBottom("evvenia_base_drawable_bottom_bg");
    }

    protected void initBottomSmallBg() {
        setBottom("evvenia_base_drawable_bottom_small_bg");
    }

    private void setBottom(String drawableName) {
        int viewId = ResourceUtil.getId(getContext(), "evvenia_base_id_bottom_bg");
        int drawableId = ResourceUtil.getDrawableId(getContext(), drawableName);
        View bottom = viewId == 0 ? null : findViewById(viewId);
        if (bottom != null && drawableId != 0) {
            bottom.setBackgroundResource(drawableId);
        }
    }
}
