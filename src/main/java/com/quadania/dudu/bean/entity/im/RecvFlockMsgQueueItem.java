/*
 * Stores every message from one flock in allMsgs and takes lastMsg and recvTime from whichever
 * message was added most recently.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvFlockMsgObj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// 来自某个部落
public class RecvFlockMsgQueueItem {

    public RecvFlockMsgObj lastMsg;

    public long recvTime;

    public List<RecvFlockMsgObj> allMsgs = new ArrayList<>();

    public RecvFlockMsgQueueItem() {
        this(null);
    }

    public RecvFlockMsgQueueItem(RecvFlockMsgObj msg) {

        addMessage(msg);
    }

    /**
     * Skips null. Otherwise it appends msg and then sets lastMsg and recvTime, so after any
     * non-null add recvTime equals lastMsg.Timestamp.
     */
    public void addMessage(RecvFlockMsgObj msg) {

        if (null == msg) {
            return;
        }

        allMsgs.add(msg);
        lastMsg = msg;
        recvTime = lastMsg.Timestamp;
    }

    /**
     * Returns only 1, -1 or 0, so the long timestamps never need an int cast.
     */
    public static final Comparator<RecvFlockMsgQueueItem> MSG_QUEUE_TIME_DESC = new Comparator<RecvFlockMsgQueueItem>() {
        @Override
        public int compare(RecvFlockMsgQueueItem lhs, RecvFlockMsgQueueItem rhs) {
            // Descending time order. For example, 10 against 40 gives a positive result, so the
            // 40 item comes first.
            return lhs.recvTime < rhs.recvTime ? 1 : (lhs.recvTime > rhs.recvTime ? -1 : 0);
        }
    };
}
