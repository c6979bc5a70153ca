/*
 * Holds only the latest recent-contact record for one contact, with its timeStamp copied into
 * recvTime for ordering.
 */
package com.quadania.dudu.bean.entity.im;

import com.quadania.dudu.bean.json.resp.im.LastContacterObj;

import java.util.Comparator;

import org.liushui.mycommons.android.log.McLog;

// 某个联系人
public class LastContacterMsgQueueItem {

    public LastContacterObj.LastContacterItem lastMsg;

    public long recvTime;

    public LastContacterMsgQueueItem() {
        this(null);
    }

    public LastContacterMsgQueueItem(LastContacterObj.LastContacterItem msg) {
        addMessage(msg);
    }

    /**
     * A null msg is ignored, so the no-arg constructor leaves lastMsg null and recvTime 0; any
     * later record replaces the old one.
     */
    public void addMessage(LastContacterObj.LastContacterItem msg) {

        if (null == msg) {
            return;
        }

        McLog.d("LastContacterMsgQueueItem addMessage:" + msg.contacterName);
        lastMsg = msg;
        recvTime = lastMsg.timeStamp;
    }

    public static final Comparator<LastContacterMsgQueueItem> MSG_QUEUE_TIME_DESC = new Comparator<LastContacterMsgQueueItem>() {
        @Override
        public int compare(LastContacterMsgQueueItem lhs, LastContacterMsgQueueItem rhs) {
            // Returns rhs minus lhs: 50 against 80 gives 30, so the 80 item sorts first.
            return (int) (-lhs.recvTime + rhs.recvTime);
        }
    };
}
