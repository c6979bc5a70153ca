/*
 * Keeps requests that await a reply in a synchronized list, in the order they were added, and
 * hands each arriving reply to the oldest entry expecting its type. match runs that entry's
 * callback and removes it. Entries older than ten seconds are dropped without a callback by a
 * check that reschedules itself every 2000 ms on a Handler.
 */
package com.quadania.dudu.core.protobuf;

import android.os.Handler;

import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ProtoCallbackList {

    /**
     * Bound to the Looper of whichever thread first calls getInstance, so the timeout checks run
     * on that thread.
     */
    Handler handler = new Handler();

    static int CHECK_RATE = 2000;
    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            checkTimeOut();
            handler.postDelayed(timeOutRunnable, CHECK_RATE);
        }
    };

    List<ProtoReqRespWrap> list = Collections.synchronizedList(new LinkedList<ProtoReqRespWrap>());

    private ProtoCallbackList() {
        handler.postDelayed(timeOutRunnable, CHECK_RATE);
    }

    public static ProtoCallbackList getInstance() {
        return ProtoCallbackListHolder.instance;
    }


    public void add(ProtoReqRespWrap wrap) {
        list.add(wrap);
    }


    public boolean match(BaseMsgOuterClass.MSG_TYPE msgType, byte[] buffer) {
        Iterator<ProtoReqRespWrap> iterator = list.iterator();
        while (iterator.hasNext()) {
            ProtoReqRespWrap wrap = iterator.next();
            if (wrap.respType == msgType) {
                wrap.doCallback(buffer);
                list.remove(wrap);
                return true;
            }
        }
        return false;
    }

    public void checkTimeOut() {
        Iterator<ProtoReqRespWrap> iterator = list.iterator();
        while (iterator.hasNext()) {
            ProtoReqRespWrap wrap = iterator.next();
            // The test is strictly over 10000 ms, and checks run only every 2000 ms, so an entry
            // lives from 10 to about 12 seconds before it is removed.
            if (System.currentTimeMillis() - wrap.sendTime > 10 * 1000) {
                iterator.remove();
            }
        }
    }


    public static class ProtoCallbackListHolder {
        private static final ProtoCallbackList instance = new ProtoCallbackList();
    }


}
