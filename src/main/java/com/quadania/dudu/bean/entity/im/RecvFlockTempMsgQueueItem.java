/*
 * Per-user holder for RecvFlockTempMsgObj messages: allMsgs keeps them in arrival order, and
 * lastMsg and recvTime reflect the last one added.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvFlockTempMsgObj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// 来自某人
public class RecvFlockTempMsgQueueItem {

    public RecvFlockTempMsgObj lastMsg;

    public long recvTime;

    public List<RecvFlockTempMsgObj> allMsgs = new ArrayList<>();

    public RecvFlockTempMsgQueueItem() {
        this(null);
    }

    public RecvFlockTempMsgQueueItem(RecvFlockTempMsgObj msg) {

        addMessage(msg);
    }

    /**
     * A null msg leaves the item untouched, which gives the no-arg constructor an empty item.
     * Otherwise the message is appended and becomes lastMsg regardless of its Timestamp.
     */
    public void addMessage(RecvFlockTempMsgObj msg) {

        if (null == msg) {
            return;
        }

        allMsgs.add(msg);
        lastMsg = msg;
        recvTime = lastMsg.Timestamp;
    }

    /**
     * Ties return 0, so Collections.sort keeps their current order.
     */
    public static final Comparator<RecvFlockTempMsgQueueItem> MSG_QUEUE_TIME_DESC = new Comparator<RecvFlockTempMsgQueueItem>() {
        @Override
        public int compare(RecvFlockTempMsgQueueItem lhs, RecvFlockTempMsgQueueItem rhs) {
            // Newest first. For example, 70 against 20 gives a negative result, so lhs goes first.
            return lhs.recvTime < rhs.recvTime ? 1 : (lhs.recvTime > rhs.recvTime ? -1 : 0);
        }
    };
}
