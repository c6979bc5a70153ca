/*
 * Prepares files for native code under data/data/<package>/files. onInit copies bundled assets
 * there once and records the context and package path, which copyStringFile and LoadConfig depend
 * on, so onInit has to run before either. copyStringFile rewrites imsetup.ini from a list of
 * lines, and LoadConfig reads a file from that folder as Java properties.
 */
package core.jni;

import android.content.Context;

import com.quadania.dudu.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class JniInit {
    static String pkg;

    static Context _context;

    public static void onInit(Context context) {
        _context = context;
        // Each asset is copied to the same relative path under files; copyAssetsFile skips targets
        // that already exist.
        String[] ret = {"imsetup.ini",
                "config.ini",
                "images/loading_ajax.gif",
                "images/loading_ajax.gif"};
        pkg = "data/data/" + context.getPackageName();
        for (String string : ret) {
            copyAssetsFile(context, string, pkg + "/files/" + string);
        }
    }

    public static void copyStringFile(Context context, ArrayList<String> msg) {
        // Always writes imsetup.ini, using the context saved by onInit. Each list entry becomes
        // one line ending in CRLF, so an empty list leaves an empty file.
        String fileName = "data/data/" + _context.getPackageName() + "/files/" + "imsetup.ini";
        LogUtil.logShow("file name : " + fileName);
        File file = new File(fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(file);

            for (int i = 0; i < msg.size(); i++) {

                fw.write(msg.get(i) + "\r\n");
            }
            fw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void copyAssetsFile(Context context, String assetsFile, String fileName) {

        LogUtil.logShow("file name : " + fileName);
        File file = new File(fileName);
        // Returns early when the target exists, so a changed asset never replaces a copy already
        // on disk.
        if (file.exists()) {//already
            return;
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            InputStream is = context.getAssets().open(assetsFile);
            FileOutputStream os = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int readSize = 0;
            // read returns -1 at end of stream, which ends the loop; each chunk written is at most
            // 1024 bytes.
            while ((readSize = is.read(buff)) > 0) {
                os.write(buff, 0, readSize);
            }
            is.close();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static Properties LoadConfig(String fileName) {
        // Resolves fileName inside the folder set by onInit. A missing or unreadable file returns
        // null, which GetPrivateProfileString turns into an empty string.
        String filePath = pkg + "/files/" + fileName;
        LogUtil.logShow("file name : " + filePath);
        Properties config = new Properties();
        try {
            config.load(new FileInputStream(filePath));
            return config;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
