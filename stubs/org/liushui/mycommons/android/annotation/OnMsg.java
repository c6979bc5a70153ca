// Replacement of org.liushui.mycommons OnMsg: an OnMsgCallback field that MsgHelper.registMsg subscribes to these message ids.
package org.liushui.mycommons.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OnMsg {
    /** Message ids the callback receives. */
    int[] msg();

    /** On registering, hand over the last message already sent for each id. */
    boolean useLastMsg() default true;

    /** Deliver on the main thread; otherwise on the sender's thread. */
    boolean ui() default true;
}
