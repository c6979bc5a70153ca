package com.quadania.dudu.third.payment.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Message dialog with 确定 and 取消 buttons.
 */
public class BaseDialogUtil {

    public interface DialogOnClickListener {
        void positive(DialogInterface dialog, int which);

        void negative(DialogInterface dialog, int which);
    }

    public static AlertDialog alertDialog(Activity activity, String title, String message, boolean cancelable,
                                          final DialogOnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.positive(d, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.negative(d, which);
                    }
                })
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
