/*
 * Buckets RecvDiscussTempMsgObj messages by UserId, one RecvDiscussTempMsgQueueItem per bucket,
 * and keeps the buckets newest first by re-sorting after every add.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvDiscussTempMsgObj;

import java.util.Collections;
import java.util.LinkedList;

// 来自所有人的消息
public class RecvDiscussTempMsgQueue {

    public LinkedList<RecvDiscussTempMsgQueueItem> msgQueue = new LinkedList<>();

    public synchronized void addMessage(RecvDiscussTempMsgObj msg) {
        synchronized (msgQueue) {

            RecvDiscussTempMsgQueueItem result = null;
            for (RecvDiscussTempMsgQueueItem f : msgQueue) {
                if (msg.UserId == f.lastMsg.UserId) {
                    result = f;
                    break;
                }
            }

            // If no item exists for this UserId yet, an empty one is appended here; it is filled
            // right after, before the sort.
            if (result == null) {
                result = new RecvDiscussTempMsgQueueItem();
                msgQueue.add(result);
            }

            result.addMessage(msg);
            Collections.sort(msgQueue, RecvDiscussTempMsgQueueItem.MSG_QUEUE_TIME_DESC);
        }
    }

    /**
     * Replaces the contents of to with this queue's items, so both queues then share the same item
     * objects.
     */
    public synchronized void swapMsgQueue(RecvDiscussTempMsgQueue to) {
        synchronized (msgQueue) {
            to.msgQueue.clear();
            to.msgQueue.addAll(msgQueue);
        }
    }
}
