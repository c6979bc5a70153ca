// Replacement of org.liushui.mycommons McLog: logging through android.util.Log; setDebug(false) keeps only warnings and errors.
package org.liushui.mycommons.android.log;

import android.util.Log;

public class McLog {
    private static final String TAG = "McLog";
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** A method entry: owner (an object or a class) and the method's name. */
    public static void m(Object owner, String method) {
        if (debug) {
            Log.i(TAG, nameOf(owner) + "." + method);
        }
    }

    public static void md(Object owner, String method) {
        if (debug) {
            Log.d(TAG, nameOf(owner) + "." + method);
        }
    }

    /** Logs the method that called this one, read from the stack. */
    public static void mByStackTrace() {
        if (debug) {
            StackTraceElement[] st = Thread.currentThread().getStackTrace();
            for (int i = 1; i < st.length; i++) {
                if (!st[i].getClassName().equals(McLog.class.getName())
                        && !st[i].getClassName().equals(Thread.class.getName())) {
                    Log.i(TAG, st[i].getClassName() + "." + st[i].getMethodName() + ":" + st[i].getLineNumber());
                    return;
                }
            }
        }
    }

    public static void d(Object msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(Object msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg, Object... args) {
        if (debug) {
            Log.i(TAG, format(msg, args));
        }
    }

    public static void w(Object msg) {
        if (msg instanceof Throwable) {
            Log.w(TAG, (Throwable) msg);
        } else {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String nameOf(Object owner) {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        return c.getSimpleName().length() > 0 ? c.getSimpleName() : c.getName();
    }

    /** printf-style when msg holds a format; otherwise the parts joined by spaces. */
    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        if (msg != null && msg.indexOf('%') >= 0) {
            try {
                return String.format(msg, args);
            } catch (java.util.IllegalFormatException ignored) {
                // falls through to joining
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object a : args) {
            sb.append(' ').append(a);
        }
        return sb.toString();
    }
}
