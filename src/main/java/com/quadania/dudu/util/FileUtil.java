package com.quadania.dudu.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.liushui.mycommons.android.McApplication;

/**
 * File helpers: MD5 of a file, directory removal and the update download folder.
 */
public class FileUtil {

    /** Lower-case hex MD5 of the file's bytes; null when it can't be read. */
    public static String getFileMD5String(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            in.close();
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Deletes the directory with everything in it; false when something stays. */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        return f.delete();
    }

    /** Folder the update APK is downloaded to: where AutoUpdateModule has the DownloadManager save it (external files, Download/updateUserInfo), else the internal cache; made when missing. */
    public static File getUpdateAppDir() {
        File files = McApplication.getMcAppInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/updateUserInfo");
        File dir = files != null ? files : new File(McApplication.getMcAppInstance().getCacheDir(), "update");
        dir.mkdirs();
        return dir;
    }

    /** The file name to store a download under: the last path segment, with ".apk" when it has no extension. */
    public static String changeFileName(String name) {
        String n = name.substring(name.lastIndexOf('/') + 1);
        return n.contains(".") ? n : n + ".apk";
    }
}
