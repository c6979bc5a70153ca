/*
 * Collects one discussion's messages in allMsgs in arrival order, with lastMsg and recvTime taken
 * from the one added most recently.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvDiscussMsgObj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// 来自某个讨论组
public class RecvDiscussMsgQueueItem {

    public RecvDiscussMsgObj lastMsg;

    public long recvTime;

    public List<RecvDiscussMsgObj> allMsgs = new ArrayList<>();

    public RecvDiscussMsgQueueItem() {
        this(null);
    }

    public RecvDiscussMsgQueueItem(RecvDiscussMsgObj msg) {
        addMessage(msg);
    }

    /**
     * A null msg is ignored, which leaves a no-arg item with lastMsg null and recvTime 0. A
     * non-null msg always becomes lastMsg, even if its timestamp is older than the previous one.
     */
    public void addMessage(RecvDiscussMsgObj msg) {

        if (null == msg) {
            return;
        }

        allMsgs.add(msg);
        lastMsg = msg;
        recvTime = lastMsg.timestamp;
    }

    /**
     * Explicit comparisons keep large long timestamps from overflowing an int result.
     */
    public static final Comparator<RecvDiscussMsgQueueItem> MSG_QUEUE_TIME_DESC = new Comparator<RecvDiscussMsgQueueItem>() {
        @Override
        public int compare(RecvDiscussMsgQueueItem lhs, RecvDiscussMsgQueueItem rhs) {
            // Descending by recvTime. For example, 50 against 80 gives a positive result, which
            // places the 80 item first.
            return lhs.recvTime < rhs.recvTime ? 1 : (lhs.recvTime > rhs.recvTime ? -1 : 0);
        }
    };

}
