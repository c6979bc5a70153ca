// Replacement of org.liushui.mycommons McDateUtil: formats a date with a SimpleDateFormat pattern.
package org.liushui.mycommons.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class McDateUtil {

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
