/*
 * Groups incoming discussion messages into one RecvDiscussMsgQueueItem per discussId and re-sorts
 * the list newest first after each add. swapMsgQueue hands another queue the same item references.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvDiscussMsgObj;

import java.util.Collections;
import java.util.LinkedList;

// 来自所有人的消息
public class RecvDiscussMsgQueue {

    public LinkedList<RecvDiscussMsgQueueItem> msgQueue = new LinkedList<RecvDiscussMsgQueueItem>();

    public synchronized void addMessage(RecvDiscussMsgObj msg) {
        synchronized (msgQueue) {

            RecvDiscussMsgQueueItem result = null;
            for (RecvDiscussMsgQueueItem f : msgQueue) {
                // Matches on the discussId of each item's latest message.
                if (msg.discussId == f.lastMsg.discussId) {
                    result = f;
                    break;
                }
            }

            if (result == null) {
                result = new RecvDiscussMsgQueueItem();
                msgQueue.add(result);
            }

            result.addMessage(msg);
            // The sort runs on every add, so the updated item is repositioned by the timestamp
            // just stored.
            Collections.sort(msgQueue, RecvDiscussMsgQueueItem.MSG_QUEUE_TIME_DESC);
        }
    }

    public synchronized void swapMsgQueue(RecvDiscussMsgQueue to) {
        synchronized (msgQueue) {
            to.msgQueue.clear();
            to.msgQueue.addAll(msgQueue);
        }
    }
}
