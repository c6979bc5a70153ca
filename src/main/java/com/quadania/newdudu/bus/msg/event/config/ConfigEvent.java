/*
 * Holds one request event for a CRC32 code. Its constructor copies the user id, time, key and a
 * callback typed to receive a GetCRC32CodeRespObj.
 */
package com.quadania.newdudu.bus.msg.event.config;

import com.quadania.dudu.bean.json.resp.system.GetCRC32CodeRespObj;
import com.quadania.newdudu.bus.msg.event.BaseEvent;
import com.quadania.newdudu.bus.msg.event.EventCallback;

public interface ConfigEvent extends BaseEvent {
    class ReqCRC32DataEvent implements ConfigEvent {
        public int dwUserId;
        /**
         * dwTime is an int, not a long like the timestamp in ReqDownoadImageUrlEvent.
         */
        public int dwTime;
        public String key;

        public EventCallback<GetCRC32CodeRespObj> callback;

        public ReqCRC32DataEvent(int dwUserId, int dwTime, String key, EventCallback<GetCRC32CodeRespObj> callback) {
            this.dwUserId = dwUserId;
            this.dwTime = dwTime;
            this.key = key;
            this.callback = callback;
        }
    }
}
