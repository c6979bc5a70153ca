/*
 * Shows a youth-mode notice as a DialogFragment that the user can close only through its two
 * controls. The back key and outside touches do not dismiss it. Each control dismisses the dialog
 * and then calls the matching method of an optional ClickConfirm. onStart sizes the window to
 * three quarters of the screen width. show adds the fragment under a fixed tag unless it is
 * already added.
 */
package com.quadania.dudu.widget.dialog;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.dudu.R;

/**
 * Description : 青少年模式弹窗
 */

public class YouthModelDialog extends DialogFragment {
    private Button btnKnow;
    private TextView tvYouthOpen;
    /**
     * Optional: when null, tapping either control only dismisses the dialog.
     */
    private ClickConfirm clickConfirm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent, so only the inflated layout's own background
        // is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = inflater.inflate(R.layout.dialog_youth_model, container, false);
        builder.setView(view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the key listener below, this leaves the two controls as the only way to
        // close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog stays open; every other key
                // is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        initDialog(view);
        return view;
    }

    /**
     * Sized here because the dialog's window exists by now. Width is 75% of the display width,
     * truncated to int (a 1080 px display gives 810), and height wraps the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.75);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Does nothing if the fragment is already added. The remove and add happen in one transaction;
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state. Any exception is printed and swallowed, so a failed show is silent.
     */
    public void show(FragmentManager fragmentManager) {
        if (this.isAdded())
            return;
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.add(this, "ExchangeIntegralDialog");
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the two controls from the inflated view. It must run before the view is returned so
     * that taps are handled from the first frame.
     */
    private void initDialog(View view) {
        tvYouthOpen = view.findViewById(R.id.tv_youth_open);
        btnKnow = view.findViewById(R.id.btn_youth_know);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the callback runs with the dialog already being
                // torn down; allowing state loss avoids an exception if state was already saved.
                dismissAllowingStateLoss();
                if(clickConfirm!=null){
                    clickConfirm.onClickKnow();
                }
            }
        });
        tvYouthOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if(clickConfirm!=null){
                    clickConfirm.onClickConfirm();
                }
            }
        });
    }

    /**
     * Must be set before the user taps a control; a callback set later only applies to later taps.
     */
    public void setOnClickConfirm(ClickConfirm cc) {
        clickConfirm = cc;
    }

    /**
     * onClickKnow is fired by btn_youth_know and onClickConfirm by tv_youth_open.
     */
    public interface ClickConfirm {
        void onClickKnow();
        void onClickConfirm();
    }
}
