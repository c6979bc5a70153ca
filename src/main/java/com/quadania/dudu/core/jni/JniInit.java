/*
 * Prepares the files the native library reads. onInit records the app's files root in pkg and
 * copies bundled assets there, copyStringFile rewrites imsetup.ini from a list of lines, and
 * LoadConfig reads a properties file under that root, so onInit must run before LoadConfig.
 */
package com.quadania.dudu.core.jni;

import android.content.Context;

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

    public static void onInit(Context context) {
        String strFiles[] = {"imsetup.ini","config.ini","images/loading_ajax.gif","images/loading_ajax.gif"};
        pkg = "data/data/"+context.getPackageName();
        // Assets whose target already exists are skipped, so a file rewritten by copyStringFile
        // survives later onInit calls.
        for (String string : strFiles) {
            String fileFiles = pkg + "/files/" + string;
            copyAssetsFile(context, string, fileFiles);
        }
    }

    /**
     * Rewrites imsetup.ini (the server list DuDuNet reads) with one CRLF-ended line per entry.
     */
    public static void copyStringFile(Context context, ArrayList<String> msg) {
        // Builds the path from the package name itself, so this works even before onInit sets pkg.
        File file = new File("data/data/" + context.getPackageName() + "/files/imsetup.ini");
        file.getParentFile().mkdirs();
        FileWriter fw = null;
        try {
            // FileWriter truncates the file and writes in the platform default charset; an empty
            // list leaves an empty file.
            fw = new FileWriter(file);
            for (String line : msg) {
                fw.write(line + "\r\n");
            }
            fw.flush();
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

    static void copyAssetsFile(Context context, String strfrom, String strto) {
        File fileTo = new File(strto);
        if (!fileTo.exists()) {
            if (!fileTo.getParentFile().exists()) {
                fileTo.getParentFile().mkdirs();
            }
            InputStream fosFrom;
            try {
                // The asset is opened before the target is created, so a missing asset leaves no
                // empty file behind and the copy is tried again on the next call.
                fosFrom = context.getAssets().open(strfrom);
                FileOutputStream fosTo = new FileOutputStream(fileTo);
                byte bt[] = new byte[1024];
                int c;
                // Copies in 1 KB chunks until read reports the end of the stream.
                while ((c = fosFrom.read(bt)) > 0) {
                    fosTo.write(bt, 0, c); //将内容写到新文件当中
                }
                fosFrom.close();
                fosTo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /* 加载配置文件 */
    static Properties LoadConfig(String strFile) {

        // While pkg is still null this path begins with "null/files/", the open fails and null is
        // returned.
        String s = pkg + "/files/" + strFile;
        Properties theProperties = new Properties();

        try {
            FileInputStream fileStream = new FileInputStream(s);
            theProperties.load(fileStream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            theProperties = null;
        } catch (IOException e) {
            e.printStackTrace();
            theProperties = null;
        }

        return theProperties;
    }
}
