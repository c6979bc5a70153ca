/*
 * Holds all RecvFriendMsgObj messages from one user in allMsgs. lastMsg and recvTime track the
 * message added most recently, and the queue sorts on recvTime.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// 来自某人
public class RecvFriendMsgQueueItem {

    public RecvFriendMsgObj lastMsg;

    public long recvTime;

    public List<RecvFriendMsgObj> allMsgs = new ArrayList<>();

    public RecvFriendMsgQueueItem() {
        this(null);
    }

    public RecvFriendMsgQueueItem(RecvFriendMsgObj msg) {

        addMessage(msg);
    }

    /**
     * A null msg is dropped, so new RecvFriendMsgQueueItem() starts empty with recvTime 0. Each
     * later call appends msg and overwrites lastMsg.
     */
    public void addMessage(RecvFriendMsgObj msg) {

        if (null == msg) {
            return;
        }

        allMsgs.add(msg);
        lastMsg = msg;
        recvTime = lastMsg.Timestamp;
    }

    /**
     * A three-way comparison instead of subtraction keeps long values from being cut to int.
     */
    public static final Comparator<RecvFriendMsgQueueItem> MSG_QUEUE_TIME_DESC = new Comparator<RecvFriendMsgQueueItem>() {
        @Override
        public int compare(RecvFriendMsgQueueItem lhs, RecvFriendMsgQueueItem rhs) {
            // Sorts by descending recvTime. For example, 5 against 9 gives a positive result, so
            // the 9 item goes first.
            return lhs.recvTime < rhs.recvTime ? 1 : (lhs.recvTime > rhs.recvTime ? -1 : 0);
        }
    };
}
