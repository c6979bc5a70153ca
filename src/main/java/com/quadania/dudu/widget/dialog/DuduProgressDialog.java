/*
 * Builds a loading dialog that shows a spinning image and an optional message. create() inflates
 * the layout, binds the annotated views and loads a rotation animation with a linear interpolator.
 * The animation starts when the dialog shows and is cleared on dismiss. The message must be set
 * before create(), which copies it once. makeDuduProgressDialog wraps these steps and returns the
 * Dialog unshown and, by default, not cancelable.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class DuduProgressDialog {
    @ViewInject(R.id.iv_loading)
    ImageView ivLoading;
    RotateAnimation animation;
    private View contentView;
    private Context context;
    private Dialog dialog;
    private String msg;
    @ViewInject(R.id.tv_msg)
    TextView tvMsg;

    public static Dialog makeDuduProgressDialog(Context context, String message) {
        return makeDuduProgressDialog(context, message, false, false);
    }

    /**
     * Returns the bare Dialog, so callers show and dismiss it directly rather than through this
     * wrapper.
     */
    public static Dialog makeDuduProgressDialog(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        DuduProgressDialog progressDialog = new DuduProgressDialog(context);
        progressDialog.setMessage(message);
        Dialog dialog = progressDialog.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        return dialog;
    }

    public DuduProgressDialog(Context context) {
        this.context = context;
    }

    public Dialog create() {
        this.contentView = View.inflate(this.context, R.layout.dialog_progress, null);
        InjectHelper.init(this, this.contentView);
        this.dialog = new Dialog(this.context, R.style.AppThemeDialogNoTitleBar2) {
            // Stops the spinner before the window goes away; the dismiss listener below clears it
            // again, which is harmless.
            public void dismiss() {
                if (ivLoading != null) {
                    ivLoading.clearAnimation();
                }
                if (animation != null) {
                    animation.cancel();
                }

                super.dismiss();
            }
        };
        this.dialog.setContentView(this.contentView);
        // An empty or null message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(this.msg)) {
            this.tvMsg.setText(this.msg);
        }

        animation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.dialog_progress_loading);
        LinearInterpolator interpolator = new LinearInterpolator();
        // The linear interpolator keeps the rotation speed even across each turn.
        animation.setInterpolator(interpolator);

        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ivLoading.startAnimation(animation);
            }
        });


        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ivLoading.clearAnimation();
            }
        });
        return this.dialog;
    }

    public void show() {
        if (this.dialog == null) {
            return;
        }

    }

    public void dismiss() {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            // When the context is an Activity that is finishing or destroyed, dismiss is skipped
            // and the dialog is left as it is.
            if ((this.context instanceof Activity)) {
                if ((((Activity) this.context).isDestroyed()) || (((Activity) this.context).isFinishing())) {
                    return;

                }

            }
            this.dialog.dismiss();
        }
    }


    public void setMessage(int resId) {
        // the content view does not exist until create(), so resolve through the context
        setMessage(this.context.getResources().getString(resId));
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public Dialog getDialog() {
        return this.dialog;
    }
}
