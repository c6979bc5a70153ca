// Replacement of org.liushui.mycommons McHelper: builds an OnMsg setting for registering a callback without an annotated field.
package org.liushui.mycommons.android;

import java.lang.annotation.Annotation;

import org.liushui.mycommons.android.annotation.OnMsg;

public class McHelper {

    public static OnMsg makeOnMsg(final int[] msgs, final boolean useLastMsg, final boolean ui) {
        return new OnMsg() {
            public int[] msg() {
                return msgs.clone();
            }

            public boolean useLastMsg() {
                return useLastMsg;
            }

            public boolean ui() {
                return ui;
            }

            public Class<? extends Annotation> annotationType() {
                return OnMsg.class;
            }
        };
    }
}
