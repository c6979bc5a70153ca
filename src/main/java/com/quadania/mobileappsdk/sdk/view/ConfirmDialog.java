package com.quadania.mobileappsdk.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message with one OK button, which calls back.
 */
public class ConfirmDialog {
    public interface ConfirmDialogCallback {
        void onClick(View view);
    }

    private final AlertDialog dialog;
    private ConfirmDialogCallback callback;

    public ConfirmDialog(Context context, String msg) {
        dialog = new AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onClick(dialog.getButton(which));
                        }
                    }
                }).create();
    }

    public void setDialogCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }
}
