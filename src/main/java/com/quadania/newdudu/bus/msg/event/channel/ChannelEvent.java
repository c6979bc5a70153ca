/*
 * Channel event payloads, each a nested class implementing the ChannelEvent marker, which extends
 * BaseEvent. Every class only stores its constructor arguments in public fields. Request classes
 * that expect a reply also keep an EventCallback typed to the response object, so the reply type
 * is fixed by the event class. The two go-to events also write a debug log line when they are
 * built.
 */
package com.quadania.newdudu.bus.msg.event.channel;

import android.annotation.SuppressLint;
import android.util.Log;

import com.quadania.dudu.bean.json.resp.channel.EnterChannelResutlRespObj;
import com.quadania.dudu.bean.json.resp.channel.SearchChannelRespObj;
import com.quadania.newdudu.bus.msg.event.BaseEvent;
import com.quadania.newdudu.bus.msg.event.EventCallback;

public interface ChannelEvent extends BaseEvent {
    class ReqJoinChannelEvent implements ChannelEvent {
        public int channelId;
        /**
         * Receives the EnterChannelResutlRespObj reply for the join of channelId.
         */
        public EventCallback<EnterChannelResutlRespObj> callback;

        public ReqJoinChannelEvent(int channelId, EventCallback<EnterChannelResutlRespObj> callback) {
            this.channelId = channelId;
            this.callback = callback;
        }
    }
    class ReqSearchChannelEvent implements ChannelEvent{
        public String key;
        public EventCallback<SearchChannelRespObj> callback;

        public ReqSearchChannelEvent(String key, EventCallback<SearchChannelRespObj> callback) {
            this.key = key;
            this.callback = callback;
        }
    }

    class ReqExitCurrentChannelEvent implements ChannelEvent{
        /**
         * Raw EventCallback: no response type is bound, unlike the join and search events.
         */
        public EventCallback callback;

        public ReqExitCurrentChannelEvent(EventCallback callback) {
            this.callback = callback;
        }
    }

    class ReqGoToChannelEvent implements ChannelEvent{
        public int  channelId = 0;
        public ReqGoToChannelEvent(int  channelId) {
            // Writes a debug log entry each time an instance is created, so every construction
            // shows up in the log.
            Log.d("ReqGoToChannelEvent", "onClick: hotpage 点击了 " + channelId);
            this.channelId = channelId;
        }
    }
    class ReqGoToPublicChannelEvent implements ChannelEvent{
        public int  channelId = 0;
        public String  rtmp = "";
        /**
         * The tag is 25 characters, over the 23-character limit that Android lint's LongLogTag
         * check flags, so that warning is suppressed for this constructor.
         */
        @SuppressLint("LongLogTag")
        public ReqGoToPublicChannelEvent(int  channelId, String  rtmp) {
            Log.d("ReqGoToPublicChannelEvent", "onClick: hotpage 点击了 " + channelId);
            this.channelId = channelId;
            this.rtmp = rtmp;
        }
    }
    class NotifyFunctionSwitchEvent implements ChannelEvent{
        public int functionSwitchChanged = 0;
        public NotifyFunctionSwitchEvent(int functionSwitchChanged) {
            this.functionSwitchChanged = functionSwitchChanged;
        }
    }

}
