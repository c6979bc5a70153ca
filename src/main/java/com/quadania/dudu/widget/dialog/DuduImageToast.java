/*
 * Shows centered toasts built from one layout that holds an image, a message and an optional
 * title, with a long or short duration. The static show and showShort methods reuse one lazily
 * created instance. They store message, title and image in its fields, then call a create method
 * that inflates a fresh view and Toast from those fields and shows it. Fields persist between
 * calls, so a title stored earlier stays set but is hidden by the untitled variants.
 */
package com.quadania.dudu.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;

public class DuduImageToast {

    /**
     * Created on the first static call and then reused; all static calls share its fields.
     */
    static DuduImageToast sharedInstance;

    public static void show(String msg, String title, int resId) {
        if (sharedInstance == null) {
            // Built with the context that AppContext supplies, not with the caller's.
            sharedInstance = new DuduImageToast(AppContext.getInstance());
        }

        sharedInstance.setText(msg);
        sharedInstance.setTitle(title);
        sharedInstance.setImage(resId);
        sharedInstance.createTitleImage().show();
    }

    public static void show(String msg, int resId) {
        if (sharedInstance == null) {
            sharedInstance = new DuduImageToast(AppContext.getInstance());
        }

        sharedInstance.setText(msg);
        sharedInstance.setImage(resId);
        sharedInstance.createImage().show();
    }

    public static void showShort(String msg, String title, int resId) {
        if (sharedInstance == null) {
            sharedInstance = new DuduImageToast(AppContext.getInstance());
        }

        sharedInstance.setText(msg);
        sharedInstance.setTitle(title);
        sharedInstance.setImage(resId);
        sharedInstance.createTitleImageShort().show();
    }

    public static void showShort(String msg, int resId) {
        if (sharedInstance == null) {
            sharedInstance = new DuduImageToast(AppContext.getInstance());
        }

        sharedInstance.setText(msg);
        sharedInstance.setImage(resId);
        sharedInstance.createImageShort().show();
    }

    Context context;
    Toast toast;
    String msg;
    String title;
    int resId;

    public DuduImageToast(Context context) {
        this.context = context;
    }

    /**
     * Each create method replaces the stored toast with a new one, so show() afterwards displays
     * only the most recent.
     */
    public Toast createTitleImage() {
        View view = View.inflate(context, R.layout.dialog_toast_image, null);
        TextView tvToast = view.findViewById(R.id.toast_text);
        TextView tvTitle = view.findViewById(R.id.toast_title);
        ImageView imgToast = view.findViewById(R.id.toast_img);
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        tvToast.setText(msg);
        tvTitle.setText(title);
        imgToast.setImageResource(resId);
        return toast;
    }

    public Toast createImage() {
        View view = View.inflate(context, R.layout.dialog_toast_image, null);
        TextView tvToast = view.findViewById(R.id.toast_text);
        TextView tvTitle = view.findViewById(R.id.toast_title);
        ImageView imgToast = view.findViewById(R.id.toast_img);
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        tvToast.setText(msg);
        // Hides the title view instead of filling it, so a title left over from an earlier call
        // never appears here.
        tvTitle.setVisibility(View.GONE);
        imgToast.setImageResource(resId);
        return toast;
    }

    public Toast createTitleImageShort() {
        View view = View.inflate(context, R.layout.dialog_toast_image, null);
        TextView tvToast = view.findViewById(R.id.toast_text);
        TextView tvTitle = view.findViewById(R.id.toast_title);
        ImageView imgToast = view.findViewById(R.id.toast_img);
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        tvToast.setText(msg);
        tvTitle.setText(title);
        imgToast.setImageResource(resId);
        return toast;
    }

    public Toast createImageShort() {
        View view = View.inflate(context, R.layout.dialog_toast_image, null);
        // Here the variable tvTitle holds the message view and tvToast holds the title view. The
        // result matches createImage except for the short duration.
        TextView tvTitle = view.findViewById(R.id.toast_text);
        TextView tvToast = view.findViewById(R.id.toast_title);
        ImageView imgToast = view.findViewById(R.id.toast_img);
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        tvTitle.setText(msg);
        tvToast.setVisibility(View.GONE);
        imgToast.setImageResource(resId);
        return toast;
    }

    public void show() {
        // Does nothing until one of the create methods has built a toast.
        if (toast != null) {
            toast.show();
        }
    }

    public void setText(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(int resId) {
        this.resId = resId;
    }
}
