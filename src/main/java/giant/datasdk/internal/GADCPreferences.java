package giant.datasdk.internal;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * 本地文件读写辅助类 key value缓存
 */

public class GADCPreferences implements GADCNoProguard {

    /**
     * Every key in this class lives in this one preferences file.
     */
    private static final String PREFERNCE_FILE_NAME = "_GADC_SDK_PREFRENCE_";

    private static final String APP_UNID = "_appinid_";

    private static final String APP_LIST_TIME = "_apptime_";

    public static void saveAppUnidInternal(Context context, String uuid) {
        context.getSharedPreferences(PREFERNCE_FILE_NAME,
                Context.MODE_PRIVATE).edit().putString(APP_UNID, uuid).apply();
    }

    public static boolean hasAppUnidInternal(Context context) {
        return context.getSharedPreferences(PREFERNCE_FILE_NAME,
                Context.MODE_PRIVATE).contains(APP_UNID);
    }

    /**
     * Returns "" when absent; use hasAppUnidInternal to tell a missing value from a stored empty
     * one.
     */
    public static String getAppUnidInternal(Context context) {
        return context.getSharedPreferences(PREFERNCE_FILE_NAME,
                Context.MODE_PRIVATE).getString(APP_UNID, "");
    }

    public static void saveAppUnid(Context context, String uuid) {
        writeOrReviseDataWithLine(context, 2, uuid);
    }

    public static String getAppUnid(Context context) {
        // This can return null when the file has only one line, because readDataWithLine reads
        // past the end of the file.
        return readDataWithLine(context, 2);
    }

    public static void saveAppListTimeInternal(Context context, long appTime) {
        context.getSharedPreferences(PREFERNCE_FILE_NAME,
                Context.MODE_PRIVATE).edit().putLong(APP_LIST_TIME, appTime).apply();
    }

    public static long getAppListTimeInternal(Context context) {
        return context.getSharedPreferences(PREFERNCE_FILE_NAME,
                Context.MODE_PRIVATE).getLong(APP_LIST_TIME, 0);
    }

    public static boolean hasAppListTimeInternal(Context context) {
        return context.getSharedPreferences(PREFERNCE_FILE_NAME,
                Context.MODE_PRIVATE).contains(APP_LIST_TIME);
    }

    public static void saveAppListTime(Context context, String appListTime) {
        writeOrReviseDataWithLine(context, 1, appListTime);
    }

    /**
     * An empty or null line gives 0, and a line that is not a number makes Long.valueOf throw
     * NumberFormatException.
     */
    public static long getAppListTime(Context context) {
        String appListTime = readDataWithLine(context, 1);
        if (!TextUtils.isEmpty(appListTime))
            return Long.valueOf(appListTime);
        return 0;
    }

    /**
     * 写入或修改第N行的内容
     */
    private static void writeOrReviseDataWithLine(Context context, int lineNum, String lineData) {
        // Rebuilds the whole file in memory with the line at lineNum (1-based) replaced, then
        // overwrites the file. Lines are joined with "\n" and no newline is added at the end. An
        // IOException, for example when external storage cannot be written, is only printed and
        // nothing is saved.
        FileWriter fileWriter = null;
        LineNumberReader lineNumberReader = null;
        try {
            File file = new File(
                    Environment.getExternalStorageDirectory(),
                    context.getPackageName() + "-" + "gadcsdk");
            if (!file.exists()) {
                file.createNewFile();
            }
            lineNumberReader = new LineNumberReader(new FileReader(file));
            String temp = lineNumberReader.readLine();
            StringBuilder sb = new StringBuilder();
            boolean isReplaced = false;
            // Reading stops at end of file, so empty lines keep their place when the file is
            // rewritten.
            while (temp != null) {
                // After each readLine, getLineNumber is the 1-based number of the line just read.
                if (lineNum == lineNumberReader.getLineNumber()) {
                    // Using the whole line as the search target makes the result exactly lineData,
                    // even for an empty line.
                    temp = temp.replace(temp, lineData);
                    isReplaced = true;
                }
                // A separator goes before every line except the first, so the rewritten file has
                // no trailing newline.
                if (lineNumberReader.getLineNumber() > 1) {
                    sb.append("\n").append(temp);
                } else {
                    sb.append(temp);
                }
                temp = lineNumberReader.readLine();
            }

            //文件不是linenum行，按已有行数写入，默认追加到末尾
            if (!(sb.length() > 0 && isReplaced)) {
                for (int i = 2; i <= lineNum; i++) {
                    sb.append("\n");
                }
                sb.append(lineData);
            }

            //写入
            fileWriter = new FileWriter(file, false);
            fileWriter.write(sb.toString());
            fileWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (lineNumberReader != null) {
                try {
                    lineNumberReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取指定行内的内容
     */
    private static String readDataWithLine(Context context, int lineNum) {
        // Reads lineNum lines and keeps the last one. A missing file or any Throwable gives "",
        // while a file with fewer lines gives null from readLine.
        String cont = "";
        File file = new File(
                Environment.getExternalStorageDirectory(),
                context.getPackageName() + "-" + "gadcsdk");
        if (!file.exists()) {
            return cont;
        }
        BufferedReader in = null;
        LineNumberReader lin = null;
        try {
            in = new BufferedReader(new FileReader(file));
            lin = new LineNumberReader(in);
            for (int i = 1; i <= lineNum; i++) {
                cont = lin.readLine();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            cont = "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (lin != null) {
                try {
                    lin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cont;
    }

    /**
     * 保存现在正在写入的文件的名称
     */
    private static final String CUR_WRITE_FILE = "_cur_writting_file_";

    public static void saveCurWriteName(Context context, String fileName) {
        context.getSharedPreferences(PREFERNCE_FILE_NAME,
                Context.MODE_PRIVATE).edit().putString(CUR_WRITE_FILE, fileName).apply();
    }

    public static String getCurWriteName(Context context) {
        return context.getSharedPreferences(PREFERNCE_FILE_NAME,
                Context.MODE_PRIVATE).getString(CUR_WRITE_FILE, "");
    }

    public static void removeCurWriteName(Context context) {
        context.getSharedPreferences(PREFERNCE_FILE_NAME,
                Context.MODE_PRIVATE).edit().remove(CUR_WRITE_FILE).apply();
    }

}
