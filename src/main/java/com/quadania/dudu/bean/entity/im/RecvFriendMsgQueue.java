/*
 * Sorts incoming RecvFriendMsgObj messages into one RecvFriendMsgQueueItem per UserId and keeps
 * the items newest first. swapMsgQueue copies the item references into another queue.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;

import java.util.Collections;
import java.util.LinkedList;

// 来自所有人的消息
public class RecvFriendMsgQueue {

    public LinkedList<RecvFriendMsgQueueItem> msgQueue = new LinkedList<>();

    public synchronized void addMessage(RecvFriendMsgObj msg) {
        synchronized (msgQueue) {

            RecvFriendMsgQueueItem result = null;
            for (RecvFriendMsgQueueItem f : msgQueue) {
                // Compares the incoming UserId with the UserId of each item's latest message.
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
            // Re-sorting after each add lets a user with a new message move ahead of items with
            // older times.
            Collections.sort(msgQueue, RecvFriendMsgQueueItem.MSG_QUEUE_TIME_DESC);
        }
    }

    public synchronized void swapMsgQueue(RecvFriendMsgQueue to) {
        synchronized (msgQueue) {
            to.msgQueue.clear();
            to.msgQueue.addAll(msgQueue);
        }
    }
}
