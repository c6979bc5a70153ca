/*
 * Keeps one LastContacterMsgQueueItem per recent contact. addMessage updates a matching entry in
 * place or appends a new one, and it never re-sorts, so entries stay in the order they first
 * arrived.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.LastContacterObj;

import java.util.LinkedList;

// 最近联系人列表
public class LastContacterMsgList {
    public LinkedList<LastContacterMsgQueueItem> msgList = new LinkedList<LastContacterMsgQueueItem>();

    public synchronized void addMessage(LastContacterObj.LastContacterItem msg) {
        synchronized (msgList) {

            LastContacterMsgQueueItem result = null;
            for (LastContacterMsgQueueItem f : msgList) {
                // An entry matches only when both id and chat_type agree.
                if (msg.id == f.lastMsg.id && msg.chat_type == f.lastMsg.chat_type) {
                    result = f;
                    break;
                }
            }

            if (result == null) {
                result = new LastContacterMsgQueueItem();
                msgList.add(result);
            }

            result.addMessage(msg);
        }
    }

    /**
     * Clears to and fills it with this list's item references; this list is left unchanged.
     */
    public synchronized void swapMsgQueue(LastContacterMsgList to) {
        synchronized (msgList) {
            to.msgList.clear();
            to.msgList.addAll(msgList);
        }

    }
}
