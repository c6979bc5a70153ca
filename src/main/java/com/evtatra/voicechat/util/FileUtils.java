package com.evtatra.voicechat.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The voice files: the recording in progress (RecordAudio.amr) and the voices kept by id
 * (id.amr), all in one folder of the app.
 */
public class FileUtils {
    /** The voice folder, ending in "/"; set by VoiceChatInterface.initSDK. */
    public static String AMR_PATH = "";
    /** Length of the last recording in seconds. */
    public static int duration;

    public static String getAppDataDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/voice/";
    }

    public static boolean isFolderExist(String path) {
        return new File(path).isDirectory();
    }

    public static boolean makeDirs(String path) {
        return new File(path).mkdirs();
    }

    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }

    /** True when the file is gone afterwards, also when there was none. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static long getDirSize(String path) {
        File[] files = new File(path).listFiles();
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file.getPath()) : file.length();
            }
        }
        return size;
    }

    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        return df.format(size / (1024.0 * 1024)) + "MB";
    }

    /** Keeps the sent recording under its id, so playing it back needs no download. */
    public static boolean renameInternalFileById(Context context, long id) {
        File record = new File(getAppDataDir(context), "RecordAudio.amr");
        return record.isFile() && record.renameTo(new File(getAppDataDir(context), id + ".amr"));
    }
}
