// Replacement of org.liushui.mycommons McToastUtil: a short toast from any thread.
package org.liushui.mycommons.android.util;

import android.widget.Toast;

import org.liushui.mycommons.android.McApplication;

public class McToastUtil {

    public static void show(final String text) {
        final McApplication app = McApplication.getMcAppInstance();
        app.post(new Runnable() {
            public void run() {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
