/*
 * Appends text records as lines to a rolling file inside the app's private "gadc-data" directory,
 * whose current name is kept in GADCPreferences. When that file reaches 1 MiB after a write, the
 * stored name is cleared and the file is compressed through GADCZip; the plain file is deleted
 * only if a zip file comes back. traverseToZipAndUpload runs on a background thread: it compresses
 * every remaining plain prefixed file, then passes each prefixed ".zip" file to GADCUploader.
 * Every method here is static synchronized, so writes, reads and the background traversal all hold
 * the same class lock.
 */
package giant.datasdk.internal;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.concurrent.Executors;

/**
 * 文件操作（读、写）
 */

public class GADCFile implements GADCNoProguard {

    //单个文件最大1024KB
    public static final int MAX_PER_FILE_SIZE = 1 * 1024 * 1024;

    /**
     * Marks the files the traversal picks up; a file name is this prefix followed by the current
     * time in milliseconds.
     */
    public static final String FILE_PREFIX = "file_forbackground_";

    /**
     * Creates the directory on first use, so callers can build paths under it directly.
     */
    private static synchronized File baseFile(Context context) {
        File filesDir = context.getFilesDir();
        File logFile = new File(filesDir, "gadc-data");
        if (!logFile.exists())
            logFile.mkdirs();
        return logFile;
    }

    private static synchronized void writingFileName(Context context) {
        GADCPreferences.saveCurWriteName(context, FILE_PREFIX + System.currentTimeMillis());
    }

    /**
     * 向文本文件中写入数据
     */
    public static synchronized void write(Context context, String content) throws IOException {
        // A missing name reads back as the empty string, which starts a new file.
        if (TextUtils.isEmpty(GADCPreferences.getCurWriteName(context))) {
            writingFileName(context);
        }
        // The name is read again after saving it; apply() updates the in-memory preferences at
        // once, so the new name is seen here.
        File logCache = new File(baseFile(context), GADCPreferences.getCurWriteName(context));
        if (!logCache.exists()) {
            logCache.createNewFile();
        }
        // Opened in append mode, so earlier records stay and each call adds one line.
        FileWriter fileWriter = new FileWriter(logCache, true);
        try {
            fileWriter.write(content + "\n");
            fileWriter.close();
            GADCLog.i("success write content into file");
        } catch (IOException e) {
            GADCLog.e(e, "write into file error【" + logCache.getAbsolutePath() + "】");
        } finally {
            try {
                fileWriter.close();
            } catch (IOException e) {
            }
        }
        // The size is checked after the write, so a file can pass the limit by up to one record:
        // 1,048,000 bytes plus a 1,000-byte record gives 1,049,000, which is at least 1,048,576,
        // so the file rolls over.
        long size = logCache.length();

        if (size >= MAX_PER_FILE_SIZE) {

            // The name is cleared before compressing. If zipping fails, the next write still
            // starts a new file, and the plain file is left for the traversal to compress.
            GADCPreferences.removeCurWriteName(context);

            GADCLog.i("【" + logCache.getAbsolutePath() + "】" + "size is " + size + "， going to compress into zip...");
            //压缩
            File zipFile = GADCZip.zip(logCache);
            if (zipFile != null) {
                //删除原文件
                logCache.delete();
                GADCLog.i("【" + logCache.getAbsolutePath() + "】" + "compressed success");
            }

        }
    }

    /**
     * 遍历文件，压缩，上传
     */
    public static synchronized void traverseToZipAndUpload(final Context context) {
        // Each call creates its own single-thread executor, so the file work runs off the caller's
        // thread.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doTraverseToZipAndUpload(context);
            }
        });
    }

    private static synchronized void doTraverseToZipAndUpload(Context context) {
        File file = baseFile(context);
        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.getName().startsWith(FILE_PREFIX) && !pathname.getName().endsWith(".zip")) {
                    return true;
                }
                return false;
            }
        });
        for (File f : files) {
            //压缩文件
            File zipFile = GADCZip.zip(f);
            if (zipFile != null) {

                // A compressed file may be the one currently being written, so the stored name is
                // cleared and the next write starts a fresh file.
                GADCPreferences.removeCurWriteName(context);

                //删除原文件
                f.delete();
                GADCLog.i("【" + f.getAbsolutePath() + "】" + "compressed success");
            }
        }

        // The directory is listed a second time, after zipping, so the zips made in the first pass
        // are uploaded too.
        files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.getName().startsWith(FILE_PREFIX) && pathname.getName().endsWith(".zip")) {
                    return true;
                }
                return false;
            }
        });
        for (File f : files) {
            GADCUploader.uploadFile(context, f);
        }
    }

    /**
     * 读取文件内容
     *
     * @param fileName 文件名
     * @return 文件内容
     */
    public static synchronized String read(Context context, String fileName) throws IOException {
        // Reads the whole file into memory in 1 KB chunks and decodes it with the platform default
        // charset. A missing file gives "".
        File logCache = new File(baseFile(context), fileName);
        if (logCache.exists()) {
            FileInputStream input = new FileInputStream(logCache);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while ((len = input.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            bos.close();
            input.close();
            return bos.toString();
        } else {
            return "";
        }
    }

    /**
     * 删除指定文件
     *
     * @param file 被删除的文件
     */
    public static synchronized void delete(File file) {
        file.delete();
    }

    /**
     * 文件是否存在
     *
     * @param fileName 文件名称
     * @return true表示存在,false表示不存在
     */
    public static synchronized boolean isExist(Context context, String fileName) {
        File logCache = new File(baseFile(context), fileName);
        return logCache.exists();
    }

    /**
     * 获取文件总共多少行
     *
     * @param fileName 文件名称
     * @return 总行数
     */
    public static synchronized int countLines(Context context, String fileName) {
        // Returns 0 when the file is missing, because that exception is caught. After the last
        // line, getLineNumber equals the number of lines, so "a\nb\n" counts 2.
        LineNumberReader lnr = null;
        int count = 0;
        try {
            File logCache = new File(baseFile(context), fileName);
            lnr = new LineNumberReader(new FileReader(logCache));
            while (lnr.readLine() != null) {
                count = lnr.getLineNumber();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lnr != null) {
                try {
                    lnr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return count;
    }
}
