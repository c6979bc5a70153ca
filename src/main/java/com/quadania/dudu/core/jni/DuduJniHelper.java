/*
 * Bridges Java and the native networking library. The static block loads the native libraries when
 * the class is first initialized; outgoing JSON is encoded as GB2312 bytes for the native send,
 * and incoming bytes are decoded the same way and handed to Cpp2Java.accept. The public instance
 * methods answer native requests for paths, ini values and device identifiers and react to voice
 * and video engine events, while Java2Cpp calls the native Regist from its constructor on the
 * instance it owns.
 */
package com.quadania.dudu.core.jni;

import android.util.Log;

import com.quadania.dudu.VoiceEngine;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.manager.DuduPhoneHardManager;
import com.quadania.dudu.util.DuduLog;

import org.liushui.mycommons.android.log.McLog;

public class DuduJniHelper {
    static final String GB2312 = "GB2312";
    static final String UTF_8 = "UTF-8";
    static {
        System.loadLibrary("iconv");
        System.loadLibrary("jpush");
        System.loadLibrary("VoiceEngine");

        System.loadLibrary("pl_droidsonroids_gif");
        System.loadLibrary("vinit");
        System.loadLibrary("zbar");
        System.loadLibrary("locSDK6a");


        System.loadLibrary("DuDuNet");
    }

    public static void javaInit() {
        JniInit.onInit(AppContext.getInstance());
    }

    protected static native void sendCmdFromJava2Cpp(byte[] bytes);

    protected static void sendCmdFromJava2Cpp(String json) {
        try {
            // Characters GB2312 can't encode are replaced rather than rejected; any exception,
            // including a null json, is logged and the command is dropped.
            DuduJniHelper.sendCmdFromJava2Cpp(json.getBytes(GB2312));
        } catch (Exception e) {
            e.printStackTrace();
            McLog.e("", e);
        }
    }

    protected static void acceptCmdFromCpp2Java(byte[] cmds) {
        try {
            // Exceptions from accept, and from Thread-type callbacks it runs inline, are caught
            // here; UI-type callbacks run later on the UI thread, outside this catch.
            final String cmd = new String(cmds, GB2312);
            Cpp2Java.getInstance().accept(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            McLog.e("", e);
        }
    }

    public native void Regist();

    /* C++回调函数，返回特定文件路径 */
    public String GetSystemPath(String strName) {
        McLog.m(this, "GetSystemPath");
        return Cpp2Java.GetSystemPath(strName);
    }

    /* 实现C++的GetPrivateProfileString，用以读取.ini文件 */
    public String GetPrivateProfileString(String strAppName, String strKeyName, String strFile) {
        McLog.m(this, "GetPrivateProfileString");
        return Cpp2Java.GetPrivateProfileString(strAppName, strKeyName, strFile);
    }

    /* 获得手机设备ID */
    public String GetPhoneDeviceId() {
        McLog.m(this, "GetPhoneDeviceId");
        String strRet = DuduPhoneHardManager.getInstance().GetPhoneDeviceId();
        return strRet;
    }

    /* 获得手机IMSI */
    public String GetPhoneSubscriberId() {
        McLog.m(this, "GetPhoneSubscriberId");
        String strRet = DuduPhoneHardManager.getInstance().GetPhoneSubscriberId();
        return strRet;
    }

    /* 获得手机MAC地址 */
    public String GetPhoneWifiMacAddress() {
        McLog.m(this, "GetPhoneWifiMacAddress");
        String strRet = DuduPhoneHardManager.getInstance().GetPhoneWifiMacAddress();
        return strRet;
    }

    public void callbackString(String strCallBack) {
        McLog.m(this, "callbackString");
        Log.d("[Java - callbackString] ", strCallBack);
    }

    public void callbackStartVoiceEngine(int userID, int port, int mode, byte[] szArrayIp) {
        McLog.m(this, "callbackStartVoiceEngine");
        McLog.w("DuDuNet回调-启动音频引擎");
        // While VoiceEngine.isVideo is set, both the start and the stop callbacks leave the voice
        // engine alone.
        if (!VoiceEngine.isVideo) {
            VoiceEngine.getInstance().StartVoiceEngine(szArrayIp, userID, port, mode);
        }
    }

    public void callbackStopVoiceEngine() {
        McLog.m(this, "callbackStopVoiceEngine");
        McLog.w("DuDuNet回调-停止音频引擎");
        if (!VoiceEngine.isVideo) {
            VoiceEngine.getInstance().StopVoiceEngine();
        }
    }

    public void callbackStartVideoEngine(int userId, byte[] szArrayIp, int port) {
        McLog.w("DuDuNet回调-启动视频引擎");
        McLog.m(this, "callbackStartVideoEngine");
        // Only logs; the IP bytes are decoded with the platform default charset, not the GB2312
        // used for commands.
        Log.e("CLoginJava", "callbackStartVideoEngine,userId :" + userId + ",szArrayIp:" + new String(szArrayIp) + ",port:" + port);
    }

    public void callbackStopVideoEngine() {
        McLog.w("DuDuNet回调-退出视频引擎");
        McLog.m(this, "callbackStopVideoEngine");
    }

    public static void onNativeCrashed() {
        DuduLog.onJniCrash();
    }

}
