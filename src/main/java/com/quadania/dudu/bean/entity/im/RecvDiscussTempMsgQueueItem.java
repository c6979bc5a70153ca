/*
 * Accumulates one user's RecvDiscussTempMsgObj messages in allMsgs and mirrors the newest added
 * one into lastMsg and recvTime, which the queue sorts on.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.RecvDiscussTempMsgObj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// 来自某人
public class RecvDiscussTempMsgQueueItem {

    public RecvDiscussTempMsgObj lastMsg;

    public long recvTime;

    public List<RecvDiscussTempMsgObj> allMsgs = new ArrayList<>();

    public RecvDiscussTempMsgQueueItem() {
        this(null);
    }

    public RecvDiscussTempMsgQueueItem(RecvDiscussTempMsgObj msg) {

        addMessage(msg);
    }

    /**
     * A null msg changes nothing; the no-arg constructor relies on this to build an empty item.
     */
    public void addMessage(RecvDiscussTempMsgObj msg) {

        if (null == msg) {
            return;
        }

        allMsgs.add(msg);
        lastMsg = msg;
        recvTime = lastMsg.Timestamp;
    }

    /**
     * Compares rather than subtracts, so long times never overflow. Ties give 0 and keep their
     * order, because Collections.sort is stable.
     */
    public static final Comparator<RecvDiscussTempMsgQueueItem> MSG_QUEUE_TIME_DESC = new Comparator<RecvDiscussTempMsgQueueItem>() {
        @Override
        public int compare(RecvDiscussTempMsgQueueItem lhs, RecvDiscussTempMsgQueueItem rhs) {
            // Larger recvTime sorts first. For example, 300 against 100 gives a negative result,
            // so lhs stays ahead.
            return lhs.recvTime < rhs.recvTime ? 1 : (lhs.recvTime > rhs.recvTime ? -1 : 0);
        }
    };
}
