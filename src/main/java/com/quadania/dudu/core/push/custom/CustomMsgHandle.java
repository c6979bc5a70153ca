/*
 * Turns a custom push message from a JSON string into a CustomMsgObj and dispatches it by its type
 * field. Only type 100 is handled: it starts a Logmon log upload on a background thread, and only
 * when Logmon is initialised. A single shared instance is created lazily, with double-checked
 * locking on the volatile field.
 */
package com.quadania.dudu.core.push.custom;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.quadania.dudu.app.Logmon;

public class CustomMsgHandle {
    private static final String TAG = CustomMsgHandle.class.getSimpleName();
    public static volatile CustomMsgHandle handle;

    public static CustomMsgHandle getInstance() {
        if (handle == null) {
            synchronized (CustomMsgHandle.class) {
                if (handle == null) {
                    handle = new CustomMsgHandle();
                }
            }
        }
        return handle;
    }

    /**
     * 自定义的消息分发到不同的handle中
     *
     * @param message
     */
    public void post(String message) {
        CustomMsgObj customMsgObj = parseMsg(message);
        // parseMsg returns the shared default object when parsing fails, and Gson returns null for
        // a null or empty string. Both cases are dropped here, and the default is detected by
        // reference.
        if (customMsgObj == null || customMsgObj == CustomMsgObj.getDefaultObj()) {
            return;
        }
        post(customMsgObj);
    }

    /**
     * 自定义的消息分发到不同的handle中
     *
     * @param msg
     */
    public void post(@NonNull CustomMsgObj msg) {
        Log.d(TAG, "post: 收到一条消息:" + msg.toString());
        // Any type other than 100 is silently ignored.
        switch (msg.type) {
            case 100:
                type_100(msg);
                break;
        }

    }

    private CustomMsgObj parseMsg(String message) {
        CustomMsgObj customMsgObj = CustomMsgObj.getDefaultObj();
        try {
            // On an exception the default object stays in place, and the catch only records an
            // event.
            customMsgObj = new Gson().fromJson(message, CustomMsgObj.class);
        } catch (Exception e) {
            Logmon.onEvent(TAG, "自定义消息解析错误");
        }
        return customMsgObj;
    }

    /**
     * 上传日志
     */
    private void type_100(CustomMsgObj msg) {
        Log.d(TAG, "type_100: " + msg.message);
        // The upload is skipped when Logmon has not been initialised.
        if (!Logmon.isInit) {
            return;
        }
        // The upload runs on AsyncTask's serial executor, so the calling thread is not blocked by
        // it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Logmon.getInstance().upload();
            }
        });
    }


}
