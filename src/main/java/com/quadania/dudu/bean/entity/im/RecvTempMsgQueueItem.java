/*
 * Per-user holder for RecvFriendMsgObj messages, like the friend item but with a comparator based
 * on subtraction.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// 来自某人
public class RecvTempMsgQueueItem {

    public RecvFriendMsgObj lastMsg;

    public long recvTime;

    public List<RecvFriendMsgObj> allMsgs = new ArrayList<>();

    public RecvTempMsgQueueItem() {
        this(null);
    }

    public RecvTempMsgQueueItem(RecvFriendMsgObj msg) {

        addMessage(msg);
    }

    /**
     * Ignores null. Otherwise it appends msg to allMsgs, makes it lastMsg and copies its Timestamp
     * to recvTime.
     */
    public void addMessage(RecvFriendMsgObj msg) {

        if (null == msg) {
            return;
        }

        allMsgs.add(msg);
        lastMsg = msg;
        recvTime = lastMsg.Timestamp;
    }

    public static final Comparator<RecvTempMsgQueueItem> MSG_QUEUE_TIME_DESC = new Comparator<RecvTempMsgQueueItem>() {
        @Override
        public int compare(RecvTempMsgQueueItem lhs, RecvTempMsgQueueItem rhs) {
            // Returns rhs minus lhs cast to int: 100 against 300 gives 200, which is positive, so
            // the 300 item sorts first.
            return (int) (-lhs.recvTime + rhs.recvTime);
        }
    };
}
