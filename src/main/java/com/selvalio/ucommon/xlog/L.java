package com.selvalio.ucommon.xlog;

/**
 * SDK log front: writes through the installed LogImp (Xlog once LoggerManager opened it),
 * otherwise to the Android log.
 */
public final class L {
    private static LogImp logImp;

    private L() {
    }

    public interface LogImp {
        void log(int priority, String tag, String msg);

        void appenderFlush(boolean isSync);

        void appenderClose();
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    private static void log(int priority, String tag, String msg) {
        if (logImp != null) {
            logImp.log(priority, tag, msg);
        } else {
            android.util.Log.println(priority, tag, msg == null ? "" : msg);
        }
    }

    public static void d(String tag, String msg) {
        log(android.util.Log.DEBUG, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(android.util.Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        log(android.util.Log.WARN, tag, msg + '\n' + android.util.Log.getStackTraceString(t));
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, tag, msg);
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) {
            logImp.appenderFlush(isSync);
        }
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
            logImp = null;
        }
    }
}
