/*
 * Receives WebView requests over Binder as an IWebAidlInterface stub and turns each recognised
 * request into a ZTMessage, which it passes to IZTLibBase.sendMessage with code 81.
 * handleWebAction logs the calling process id and the arguments, then hands off to
 * handleRemoteAction. handleRemoteAction picks one of three senders by resource id and afterwards
 * reports back through the optional callback. Every stage catches its own exceptions, so a failure
 * is logged or printed rather than thrown back to the caller.
 */
package com.quadania.mobileappsdk.webview.aidl;

import android.content.Context;
import android.os.Process;

import com.quadania.mobileappsdk.aidl.IWebAidlCallback;
import com.quadania.mobileappsdk.aidl.IWebAidlInterface;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.log.GiantSDKLog;

import org.json.JSONObject;

public class ForumAidlInterface extends IWebAidlInterface.Stub {

    private Context context;
    public static final String TAG = "ForumAidlInterface";

    public ForumAidlInterface(final Context context) {
        this.context = context;
    }

    @Override
    public void handleWebAction(final int aHandle, final String aResId, final String aRequestInfo, final IWebAidlCallback aCallback) {
        int pid = Process.myPid();
        GiantSDKLog.getInstance().i(String.format("MainProAidlInterface: 进程ID（%d）， WebView请求（%s）, 参数 （%s）", pid, aResId, aRequestInfo));
        // Throwable is caught here so that errors from dispatch or from the callback never reach
        // the Binder caller; they only print a stack trace.
        try {
            handleRemoteAction(aHandle, aResId, aRequestInfo, aCallback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void handleRemoteAction(final int aHandle, final String aResId, final String aRequestInfo,
                                    final IWebAidlCallback aCallback) throws Exception {
        // Matching is exact and case sensitive, and an unknown id sends nothing. For example,
        // aResId "webviewFinish" with aRequestInfo "forum" goes to sendCloseMsg, which sends type
        // webClose with msg {"webType":"forum"}.
        if ("ForumCallback".equals(aResId)) {
            sendLogEventMsg(aRequestInfo);
        } else if ("webviewFinish".equals(aResId)) {
            sendCloseMsg(aRequestInfo);
        } else if ("webviewConnect".equals(aResId)) {
            sendWebviewConnectMsg(aRequestInfo);
        }

        // The callback runs after sending and gets result code 1 with the original resource id,
        // even when no branch matched.
        if (null != aCallback) {
            try {
                aCallback.onResult(1, aResId, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 发送 webClose 消息
     */
    public void sendCloseMsg(String webType) {
        try {
            ZTMessage msg = new ZTMessage();
            msg.errcode = 0;
            msg.put("type", "webClose");
            JSONObject jsonObject = new JSONObject();
            // The request text becomes the webType field of a nested JSON object placed under msg.
            jsonObject.put("webType", webType);
            msg.put("msg", jsonObject);

            IZTLibBase.getInstance().sendMessage(81, msg);
        } catch (Exception e) {
            GiantSDKLog.getInstance().i(TAG, "ForumAidlInterface:sendPushMessage -- exception " + e.getMessage());
        }
    }

    /****
     * 发送connect状态
     */
    public void sendWebviewConnectMsg(String msgData) {
        try {
            ZTMessage msg = new ZTMessage();
            msg.errcode = 0;
            msg.put("type", "webviewConnect");
            // Unlike the other two senders, this one puts the string under msg directly, with no
            // JSON wrapper.
            msg.put("msg", msgData);

            IZTLibBase.getInstance().sendMessage(81, msg);
        } catch (Exception e) {
            GiantSDKLog.getInstance().i(TAG, "ForumAidlInterface:sendPushMessage -- exception " + e.getMessage());
        }
    }

    /***
     * 发送log msg
     */
    public void sendLogEventMsg(String data) {
        try {
            ZTMessage msg = new ZTMessage();
            msg.errcode = 0;
            msg.put("type", "logEvent");
            JSONObject jsonObject = new JSONObject();
            // The payload is wrapped as {"data": data}, so the receiver finds it one level down
            // under msg.
            jsonObject.put("data", data);
            msg.put("msg", jsonObject);

            IZTLibBase.getInstance().sendMessage(81, msg);
        } catch (Exception e) {
            GiantSDKLog.getInstance().i(TAG, "ForumAidlInterface:sendPushMessage -- exception " + e.getMessage());
        }
    }
}
