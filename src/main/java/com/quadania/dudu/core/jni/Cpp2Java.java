/*
 * Routes reply strings decoded from the native layer. Every message goes first to the bus
 * processor; then a reply whose UserParam matches a pending request goes to that request's
 * callback, and all others go to the default dispatcher. Static helpers also answer native lookups
 * for system paths and ini values.
 */
package com.quadania.dudu.core.jni;

import android.text.TextUtils;
import android.util.Log;

import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.core.DuduJsonDispatchdProxy;
import com.quadania.newdudu.bus.msg.jni.Processor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;
import org.liushui.mycommons.android.log.McLog;

public class Cpp2Java {
    static final String MAJOR_CMD = "MajorCmd";

    static final String USER_PARAM = "UserParam";
    private static Cpp2Java instance = new Cpp2Java();

    public static Cpp2Java getInstance() {
        return instance;
    }

    Processor jniMsgProcessor = new Processor();
    OnCmdAccptCallback defaultOnCmdAccptCallback = DuduJsonDispatchdProxy.getInstance();
    CmdAccptCallbackMap jsonServer = CmdAccptCallbackMap.getInstance();

    private Cpp2Java() {

    }

    /**
     * Runs on the thread that delivered the native bytes, so Thread-type callbacks and the default
     * dispatcher execute here synchronously.
     */
    protected void accept(String cmdStr) {
        McLog.md(this, "accept");
        McLog.d("cmdStr = " + cmdStr);
        // Every message is decoded onto the bus first, whether or not a request waits for it.
        jniMsgProcessor.onRecvMsg(cmdStr);
        try {
            JSONObject jObj = new JSONObject(cmdStr);
            // getString throws when UserParam is absent, so such a message reaches only the bus,
            // never the dispatcher.
            String userParam = jObj.getString(USER_PARAM);
            if (TextUtils.isEmpty(userParam)) {
                doNewJson(cmdStr);
            } else {
                JsonReqRespWrap temp = jsonServer.get(userParam);
                // doCallback returns false when the pending entry has no callback; the entry then
                // stays in the map and the reply goes to the dispatcher instead.
                if (temp == null || !temp.doCallback(cmdStr)) {
                    doNewJson(cmdStr);
                } else {
                    // Removing only after a delivered callback answers each request once: a second
                    // reply with the same UserParam finds no entry and falls to doNewJson.
                    jsonServer.remove(userParam);
                }

            }
        } catch (JSONException e) {
            // Malformed JSON stops here after logging.
            e.printStackTrace();
        }
    }

    /**
     * 新建请求
     *
     * @param cmdStr
     */
    void doNewJson(String cmdStr) {
        McLog.m(this, "doNewJson");
        defaultOnCmdAccptCallback.callback(cmdStr);

    }

    /**
     * Looks the name up in pathMap; a missing or empty entry, such as an unknown name, falls back
     * to APP_FILE_PATH.
     */
    protected static String GetSystemPath(String strName) {
        McLog.m(Cpp2Java.class, "GetSystemPath");
        McLog.i("strName = " + strName);
        String strRet = AppConsts.DuDuPaths.pathMap.get(strName);
        if (TextUtils.isEmpty(strRet)) {
            strRet = AppConsts.DuDuPaths.APP_FILE_PATH;
        }
        McLog.i("strRet = " + strRet);
        return strRet;
    }

    /* 实现C++的GetPrivateProfileString，用以读取.ini文件 */

    protected static String GetPrivateProfileString(String strAppName, String strKeyName, String strFile) {
        McLog.m(Cpp2Java.class, "GetPrivateProfileString");
        String strRet = "";
        // JniInit.LoadConfig resolves strFile under the files directory that JniInit.onInit
        // records; before onInit the path starts with "null", the load fails and the result is "".
        Properties theProperties = JniInit.LoadConfig(strFile);

        if (null == theProperties) {
            Log.d("[GetPrivateProfileString]", "null==theProperties");
            strRet = "";
        } else {
            // Sections are flattened into the property key, so app "Server" with key "Port" reads
            // the key "[Server]Port"; a missing file or key yields "" and never null.
            String strFormat = "[" + strAppName + "]" + strKeyName;
            strRet = theProperties.getProperty(strFormat);
            if (TextUtils.isEmpty(strRet)) {
                strRet = "";
            }
            McLog.i("strRet = " + strRet);
        }

        return strRet;
    }

    /* 加载配置文件 */
    static Properties LoadConfig(String strFile) {
        // Opens strFile exactly as given, without the files-directory prefix that
        // JniInit.LoadConfig adds; returns null if the file can't be opened or read.
        Properties theProperties = new Properties();

        try {
            FileInputStream fileStream = new FileInputStream(strFile);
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
