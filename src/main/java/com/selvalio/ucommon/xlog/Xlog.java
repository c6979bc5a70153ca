package com.selvalio.ucommon.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File appender behind L: one "<prefix>_yyyyMMdd.xlog" file a day in the log folder, lines at or
 * above the opened level, echoed to logcat when the console log is on.
 */
public final class Xlog implements L.LogImp {
    private static boolean consoleLogOpen;
    private static int level;
    private static File logDir;
    private static String prefix;
    private static Writer writer;

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    /**
     * @param level lowest priority written, in the order verbose 0 .. fatal 5
     */
    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir,
                                         String logDir, String prefix) {
        Xlog.level = level;
        Xlog.logDir = new File(logDir);
        Xlog.prefix = prefix;
        Xlog.logDir.mkdirs();
    }

    @Override
    public synchronized void log(int priority, String tag, String msg) {
        if (consoleLogOpen) {
            android.util.Log.println(priority, tag, msg);
        }
        // android.util.Log priorities start at VERBOSE = 2.
        if (logDir == null || priority - 2 < level) {
            return;
        }
        Date now = new Date();
        try {
            if (writer == null) {
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
                writer = new FileWriter(new File(logDir, prefix + "_" + day + ".xlog"), true);
            }
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                    + " " + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // the log file is best effort
        }
    }

    @Override
    public synchronized void appenderFlush(boolean isSync) {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized void appenderClose() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignored) {
        }
        writer = null;
        logDir = null;
    }
}
