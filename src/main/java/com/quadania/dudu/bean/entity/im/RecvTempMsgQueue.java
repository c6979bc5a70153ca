/*
 * Groups RecvFriendMsgObj messages into one RecvFriendMsgQueueItem per UserId, in the same way as
 * the friend queue, and re-sorts with that class's comparator after every add so the newest is
 * first.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;

import java.util.Collections;
import java.util.LinkedList;

// 来自所有人的消息
public class RecvTempMsgQueue {

    /**
     * Holds RecvFriendMsgQueueItem entries, not RecvTempMsgQueueItem entries.
     */
    public LinkedList<RecvFriendMsgQueueItem> msgQueue = new LinkedList<>();

    public synchronized void addMessage(RecvFriendMsgObj msg) {
        synchronized (msgQueue) {

            RecvFriendMsgQueueItem result = null;
            for (RecvFriendMsgQueueItem f : msgQueue) {
                if (msg.UserId == f.lastMsg.UserId) {
                    result = f;
                    break;
                }
            }

            if (result == null) {
                result = new RecvFriendMsgQueueItem();
                msgQueue.add(result);
            }

            result.addMessage(msg);
            Collections.sort(msgQueue, RecvFriendMsgQueueItem.MSG_QUEUE_TIME_DESC);
        }
    }

    /**
     * Overwrites the list in to with this queue's item references; the source keeps its items.
     */
    public synchronized void swapMsgQueue(RecvTempMsgQueue to) {
        synchronized (msgQueue) {
            to.msgQueue.clear();
            to.msgQueue.addAll(msgQueue);
        }
    }
}
