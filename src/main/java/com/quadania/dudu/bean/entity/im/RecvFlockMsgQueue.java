/*
 * Keeps one RecvFlockMsgQueueItem per FlockId, so each flock's messages land in a single item, and
 * re-sorts the list newest first after each addMessage.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvFlockMsgObj;

import java.util.Collections;
import java.util.LinkedList;

// 来自所有人的消息
public class RecvFlockMsgQueue {

    public LinkedList<RecvFlockMsgQueueItem> msgQueue = new LinkedList<>();

    public synchronized void addMessage(RecvFlockMsgObj msg) {
        synchronized (msgQueue) {

            RecvFlockMsgQueueItem result = null;
            for (RecvFlockMsgQueueItem f : msgQueue) {
                if (msg.FlockId == f.lastMsg.FlockId) {
                    result = f;
                    break;
                }
            }

            // An unseen FlockId gets a new item at the tail, and the sort that follows moves it
            // into place.
            if (result == null) {
                result = new RecvFlockMsgQueueItem();
                msgQueue.add(result);
            }

            result.addMessage(msg);
            Collections.sort(msgQueue, RecvFlockMsgQueueItem.MSG_QUEUE_TIME_DESC);
        }
    }

    /**
     * Afterwards to holds exactly this queue's items, shared by reference.
     */
    public synchronized void swapMsgQueue(RecvFlockMsgQueue to) {
        synchronized (msgQueue) {
            to.msgQueue.clear();
            to.msgQueue.addAll(msgQueue);
        }
    }
}
