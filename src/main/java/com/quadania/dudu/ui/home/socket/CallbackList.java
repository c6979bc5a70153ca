/*
 * Keeps pending requests as ReqRespWrap entries in a synchronized list. Dispatcher calls match
 * with each incoming command code, and the first entry waiting for that code gets the frame and is
 * removed. A Handler loop started in the constructor runs checkTimeOut every CHECK_RATE ms and
 * drops entries older than ten seconds without calling them back.
 */
package com.quadania.dudu.ui.home.socket;

import android.os.Handler;

import com.quadania.dudu.ui.home.socket.bean.BaseCpb;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 单例类，存放所有请求信息的集合
 * 当收到服务器返回的回包时进行自动匹配
 * 匹配之后执行相应的回调
 */
public class CallbackList {
    List<ReqRespWrap> list;

    /**
     * The handler and timeOutRunnable field initializers run before this body, so both exist when
     * the first check is posted.
     */
    private CallbackList() {
        list = Collections.synchronizedList(new LinkedList<ReqRespWrap>());
        handler.postDelayed(timeOutRunnable, CHECK_RATE);
    }

    public static class CallbackListHolder {
        private static final CallbackList instance = new CallbackList();
    }

    public static CallbackList getInstance() {
        return CallbackListHolder.instance;
    }

    static int CHECK_RATE = 2000;

    /**
     * new Handler() binds to the looper of the thread that first calls getInstance, so that thread
     * needs a looper, and the timeout checks run on it.
     */
    Handler handler = new Handler();

    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            checkTimeOut();
            // Reschedules itself, so checks repeat every 2000 ms for the life of the process, and
            // an entry is dropped between 10 and about 12 seconds after sending.
            handler.postDelayed(timeOutRunnable, CHECK_RATE);
        }
    };

    public void add(ReqRespWrap wrap) {
        list.add(wrap);
    }


    public boolean match(BaseCpb.CPB_CMD_CODE respType, byte[] data) {
        // Iterating a synchronized list needs the lock on the list itself, which also keeps add
        // and checkTimeOut out while matching.
        synchronized (list) {
            for (ReqRespWrap reqRespWrap : list) {
                if (reqRespWrap.respType == respType) {
                    reqRespWrap.doCallback(data);
                    // Removing inside the for-each is survivable only because the method returns
                    // at once; iterating further would throw ConcurrentModificationException.
                    list.remove(reqRespWrap);
                    return true;
                }
            }
        }
        return false;
    }

    public void checkTimeOut() {
        synchronized (list) {
            Iterator<ReqRespWrap> iterator = list.iterator();
            while (iterator.hasNext()) {
                ReqRespWrap wrap = iterator.next();
                // The limit is strict: with sendTime 1000, the entry stays at 11000 and is removed
                // at 11001. A sendTime left at 0 is removed on the first check.
                if (System.currentTimeMillis() - wrap.sendTime > 10 * 1000) {
                    iterator.remove();
                }
            }
        }
    }
}
