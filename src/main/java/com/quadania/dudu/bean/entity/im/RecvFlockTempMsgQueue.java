/*
 * Collects RecvFlockTempMsgObj messages into one RecvFlockTempMsgQueueItem per UserId and re-sorts
 * the items newest first after each add.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvFlockTempMsgObj;

import java.util.Collections;
import java.util.LinkedList;

// 来自所有人的消息
public class RecvFlockTempMsgQueue {

    public LinkedList<RecvFlockTempMsgQueueItem> msgQueue = new LinkedList<>();

    public synchronized void addMessage(RecvFlockTempMsgObj msg) {
        synchronized (msgQueue) {

            RecvFlockTempMsgQueueItem result = null;
            for (RecvFlockTempMsgQueueItem f : msgQueue) {
                // Lookup is a linear scan, so each add costs time proportional to the number of
                // users held, plus the cost of the sort.
                if (msg.UserId == f.lastMsg.UserId) {
                    result = f;
                    break;
                }
            }

            if (result == null) {
                result = new RecvFlockTempMsgQueueItem();
                msgQueue.add(result);
            }

            result.addMessage(msg);
            Collections.sort(msgQueue, RecvFlockTempMsgQueueItem.MSG_QUEUE_TIME_DESC);
        }
    }

    /**
     * Copies references, not items, so a change to an item shows through both queues.
     */
    public synchronized void swapMsgQueue(RecvFlockTempMsgQueue to) {
        synchronized (msgQueue) {
            to.msgQueue.clear();
            to.msgQueue.addAll(msgQueue);
        }
    }
}
