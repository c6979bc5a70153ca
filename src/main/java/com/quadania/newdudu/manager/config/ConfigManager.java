/*
 * Singleton manager that, once registered, forwards CRC32 request events to the native message
 * channel and keeps the timestamp from server-time replies. The single instance is built lazily by
 * the holder class on the first getInstance call, and the JVM's class-initialisation rules make
 * that creation happen exactly once.
 */
package com.quadania.newdudu.manager.config;

import android.util.Log;

import com.quadania.dudu.bean.json.req.system.CRC32CodeReqData;
import com.quadania.dudu.bean.json.resp.system.GetServerTimeRespObj;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.config.ConfigEvent;
import com.quadania.newdudu.manager.BaseManager;

import io.reactivex.functions.Consumer;

/**
 * 配置的Manager类
 * 单例模式
 */
public class ConfigManager extends BaseManager {
    private static final String TAG = "ConfigManager";

    public static ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    private ConfigManager() {
    }

    private static class InstanceHolder {
        public static ConfigManager instance = new ConfigManager();
    }

    /**
     * Last server timestamp received. It stays 0 until a GetServerTimeRespObj arrives, and each
     * later reply overwrites it.
     */
    private long serverTime = 0;

    @Override
    protected void onRegister() {
        // 发送CRC32数据的事件
        addSubscribe(ConfigEvent.ReqCRC32DataEvent.class,
                new Consumer<ConfigEvent.ReqCRC32DataEvent>() {
            @Override
            public void accept(ConfigEvent.ReqCRC32DataEvent event) {
                // The event's own callback is passed through to the send, so this manager does not
                // handle the reply itself.
                MsgHelper.jniSend(new CRC32CodeReqData(event.dwUserId, event.dwTime, event.key), event.callback);
            }
        });
        // 接收服务器时间
        addSubscribe(GetServerTimeRespObj.class, new Consumer<GetServerTimeRespObj>() {
            @Override
            public void accept(GetServerTimeRespObj obj) {
                Log.d(TAG, "call: 收到服务器时间信息");
                serverTime = obj.timeStamp;
            }
        });
    }
}
