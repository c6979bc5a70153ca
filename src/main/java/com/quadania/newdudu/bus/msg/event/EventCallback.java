/*
 * Callback base that MsgHelper reports results to. It carries the target type used to parse a
 * reply and a tag used to cancel HTTP requests. Subclasses must implement onSuccess, while the
 * default onFail and onException only write a log entry under clz's simple name.
 */
package com.quadania.newdudu.bus.msg.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.reflect.Type;

/**
 * 通用的通知回调
 *
 *
 */

public abstract class EventCallback<T> {
    private static final String TAG = "EventCallback";
    /**
     * The constructors always overwrite this default with their tag argument.
     */
    @Nullable public String tag = "";
    @Nullable public Type typ;
    @Nullable public Class clz;

    /**
     * @param tag cannal 的tag
     */
    public EventCallback(@Nullable Type clazz, @Nullable String tag) {
        this.tag = tag;
        // typ is always kept, but clz is set only for a plain Class; for a parameterized Type clz
        // stays null, MsgHelper parses with typ, and the log tags fall back to TAG.
        typ = clazz;
        if ((clazz instanceof  Class))
            this.clz = (Class)clazz;
    }
    /**
     * @param clazz not null
     */
    public EventCallback(@NonNull Type clazz) {
        // Passes "" as the tag, so HTTP requests from this callback are tagged with the empty
        // string.
        this(clazz, "");
    }
    /**
     * JNI 不需要设置
     * @param tag cannel的tag
     */
    public EventCallback setTag(@Nullable String tag){
        // Returns this so it can be chained after the constructor; the return type is raw.
        this.tag = tag;
        return this;
    }

    /**
     *
     * @param response 返回的数据
     */
    public abstract void onSuccess(@Nullable T response);

    /**
     * 请求失败或无法解析的错误
     * @see com.quadania.newdudu.bus.msg.MsgHelper#httpSend
     */
    public void onFail(int retCode, String msg){
        // Log.i under clz's simple name, e.g. "404 错误:not found".
        Log.i(clz!=null ? clz.getSimpleName() :TAG, retCode+" 错误:" + msg);
    }

    /**
     * 解析抛出异常
     * @param e Gson | UnsupportedEncodingException | Exception(显示错误)
     */
    public void onException(Exception e) {
        // Logs the message and stack trace at error level.
        Log.e(clz!=null ? clz.getSimpleName() :TAG, e.getMessage(),e);
    }
}
