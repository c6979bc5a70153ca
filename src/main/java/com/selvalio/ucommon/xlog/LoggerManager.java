/*
 * Manages a file logger on external storage. open resolves a directory, installs Xlog as the
 * implementation behind L, starts the appender and trims old logs, while close flushes and shuts
 * it down. Every entry point checks the write-storage permission first and quietly returns when it
 * is missing. State is static: appContext is captured by open and later reused by close and the
 * trimming step, and isOpen stops a second open from starting another appender. The public methods
 * synchronize on the class, so open and close never overlap.
 */
package com.selvalio.ucommon.xlog;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.selvalio.ucommon.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoggerManager {
    private final static String TAG = "LoggerManager";
    private static final String DIR_NAME = "UCloud";
    /**
     * Volatile so a read outside the class lock sees the latest value; true between a successful
     * open and the next close.
     */
    private static volatile boolean isOpen;
    private static String logDir;
    /**
     * Set by open before its permission check, so close and checkCacheLogSize can run without
     * being handed a context.
     */
    private static Context appContext;
    private static final String permissionMissInfo = "check is granted permission {" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "}\n";
    private static final String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * A null context leaves everything unchanged. An empty dir falls back to getCacheLogPath.
     */
    public synchronized static void open(Context context, String dir, String prefix) {
        if (context == null) {
            return;
        }

        appContext = context;

        if (Utils.lacksPermissions(context, permissions)) {
            // 检查存储读写权限是否打开
            Log.e(TAG, permissionMissInfo);
            return;
        }

        try {
            // 获取文件存储路径
            logDir = TextUtils.isEmpty(dir) ? getCacheLogPath(context) : dir;

            // 判断路径是否有效
            if (TextUtils.isEmpty(logDir)) {
                return;
            }

            File file = new File(logDir);
            if (!file.exists()) {
                // When the directory has just been created, any running appender is closed so the
                // open below restarts it in the new location; if the directory already existed and
                // logging is on, the method returns.
                if (file.mkdirs()) {
                    if (isOpen) {
                        close();
                    }
                    isOpen = false;
                }
            }
            if (isOpen) {
                return;
            }

            isOpen = true;
            L.setLogImp(new Xlog());
            Xlog.setConsoleLogOpen(false);
            Xlog.open(false, 1, 1, "", logDir, DIR_NAME);
            // Trims the directory against a 1 MB limit (1024 * 1024 = 1,048,576 bytes) each time
            // logging starts.
            checkCacheLogSize(logDir, 1024 * 1024);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing unless open has run at least once, the permission is held and logging is on.
     * The appender is flushed before it is closed.
     */
    public synchronized static void close() {
        try {
            if (appContext == null) {
                return;
            }

            if (Utils.lacksPermissions(appContext, permissions)) {
                // 检查存储读写权限是否打开
                Log.e(TAG, permissionMissInfo);
                return;
            }

            if (!isOpen) {
                return;
            }
            isOpen = false;
            L.appenderFlush(false);
            L.appenderClose();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Works in up to three passes. The first sums every entry except names ending in "mmap2" and
     * stops if the total is at or under the limit. The second deletes regular files that are
     * neither today's log nor mmap2, tallying what remains. If that is still over, the third
     * deletes every non-directory, today's log included. Example: a 900 KB older log plus today's
     * 300 KB makes 1.2 MB, which is over the limit; the second pass removes the older log, leaves
     * 300 KB and stops.
     */
    private static void checkCacheLogSize(String dir, long limitedSize) {
        try {
            if (appContext == null) {
                return;
            }

            if (Utils.lacksPermissions(appContext, permissions)) {
                // 检查存储读写权限是否打开
                Log.e(TAG, permissionMissInfo);
                return;
            }

            if (dir == null || TextUtils.isEmpty(dir)) {
                return;
            }

            File file = new File(dir);
            if (!file.exists() || !file.isDirectory()) {
                return;
            }

            Date date = new Date();
            String todayStr = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
            // Today's log is recognised by a name containing "_" plus the date in yyyyMMdd form
            // and ".xlog", formatted with Locale.US so the digits do not depend on the device
            // locale.
            String todayLog = "_" + todayStr + ".xlog";

            long total = 0;
            for (File cacheFile : file.listFiles()) {
                if (cacheFile.getName().endsWith("mmap2")) {
                    continue;
                }
                total += cacheFile.length();
            }

            L.d(TAG, "deleted cache files in " + logDir + " total size = "
                    + total + ((total - limitedSize) > 0L ? " > " : " <= ") + "limit size = " + limitedSize);

            if (total <= limitedSize) {
                return;
            }

            // The count restarts here so it covers only what the second pass keeps: directories
            // and today's logs.
            total = 0;
            for (File cacheFile : file.listFiles()) {
                String name = cacheFile.getName();
                if (cacheFile.isDirectory() || name.contains(todayLog) || cacheFile.getName().endsWith("mmap2")) {
                    if (!cacheFile.getName().endsWith("mmap2")) {
                        total += cacheFile.length();
                    }
                    continue;
                }

                if (cacheFile.delete()) {
                    L.e(TAG, "deleted cache log = " + cacheFile.getName() + ", size = " + cacheFile.length());
                }
            }

            if (total <= limitedSize) {
                return;
            }
            L.e(TAG, "deleted cache files in " + logDir + " total size = " + total + " > " + limitedSize);

            for (File cacheFile : file.listFiles()) {
                if (cacheFile.isDirectory()) {
                    continue;
                }

                if (cacheFile.delete()) {
                    L.e(TAG, "deleted cache log = " + cacheFile.getName() + ", size = " + cacheFile.length());
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Throws only when both the argument and the stored context are null. A null argument with a
     * stored context returns null rather than falling back. Without an SD card path it uses the
     * app's internal files dir plus "UCloud/log"; otherwise it builds sdcard/UCloud/<package
     * name>/log.
     */
    public synchronized static String getCacheLogPath(Context context) {
        if (context == null && appContext == null) {
            throw new IllegalArgumentException("Context can not be null");
        }

        if (context == null) {
            return null;
        }

        if (Utils.lacksPermissions(context, permissions)) {
            // 检查存储读写权限是否打开
            Log.e(TAG, permissionMissInfo);
            return null;
        }

        String sdcardPath = Utils.getSdCardPath();
        if (TextUtils.isEmpty(sdcardPath)) {
            return context.getFilesDir().getAbsolutePath() + File.separator + DIR_NAME + File.separator + "log";
        }

        return sdcardPath + File.separator + DIR_NAME + File.separator + Utils.getPackageName(context) + File.separator + "log";
    }

    /**
     * Looks in the default path from getCacheLogPath, not in a custom dir passed to open. Returns
     * null when the permission is missing, the path is empty or not a directory, or an exception
     * occurs.
     */
    public synchronized static File[] listCacheLogFiles(Context context) {
        if (context == null && appContext == null) {
            throw new IllegalArgumentException("Context can not be null");
        }

        if (context == null) {
            return null;
        }

        try {
            if (Utils.lacksPermissions(context, permissions)) {
                // 检查存储读写权限是否打开
                Log.e(TAG, permissionMissInfo);
                return null;
            }

            String dir = LoggerManager.getCacheLogPath(context);
            if (TextUtils.isEmpty(dir)) {
                return null;
            }

            File sdcard = new File(dir);
            if (sdcard.exists() && sdcard.isDirectory()) {
                int ends = 0;
                // The directory is listed once and both loops walk that same array, so the count
                // from the first loop exactly sizes the result filled by the second.
                File[] fileWithDIR = sdcard.listFiles();
                for (File fd : fileWithDIR) {
                    if (fd.getName().endsWith(".xlog")) {
                        ends++;
                    }
                }

                File[] files = new File[ends];
                int index = 0;
                for (File fd : fileWithDIR) {
                    if (fd.getName().endsWith(".xlog")) {
                        files[index] = fd;
                        index++;
                    }
                }

                return files;
            }

            return null;
        } catch (Exception ex) {
            return null;
        }
    }
}
