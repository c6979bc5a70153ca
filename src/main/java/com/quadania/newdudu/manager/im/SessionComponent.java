/*
 * Bridges chat bus events to the native messaging layer and keeps some local session state. When
 * assembled, each request event becomes its matching request object, which is handed to
 * MsgHelper.jniSend together with the event's callback. Incoming LastContacterObj snapshots refill
 * a cached contact list. The unread count and the contact list are read through getters, and
 * setUnreadCount posts a NotifyImUnreadMsgCountChangeEvent on the bus after storing the new count.
 */
package com.quadania.newdudu.manager.im;

import com.quadania.dudu.bean.json.req.im.ImDeleteLastContacterData;
import com.quadania.dudu.bean.json.req.im.ImRequestContacterLastData;
import com.quadania.dudu.bean.json.req.im.ImRequestIMPicData;
import com.quadania.dudu.bean.json.req.im.ImSetLastContacterHaveRead;
import com.quadania.dudu.bean.json.req.im.ImSetMsgHaveRead;
import com.quadania.dudu.bean.json.req.im.ImUploadIMPic;
import com.quadania.dudu.bean.json.resp.im.LastContacterObj;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;
import com.quadania.dudu.bean.json.resp.im.ReturnSyncPcSendMsgObj;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.manager.BaseComponent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SessionComponent extends BaseComponent {

    /**
     * Volatile so that getUnreadMsgCount, called from any thread, sees the value most recently
     * written by setUnreadCount without locking; it stays zero until a count is set.
     */
    private volatile int unreadCount = 0;
    /**
     * Cache of the latest contact snapshot; it is replaced whole on each LastContacterObj, and
     * callers only ever receive a copy of it through getLastContacterList.
     */
    private ArrayList<LastContacterObj.LastContacterItem> lastContacterList = new ArrayList<>();

    /**
     * Every request handler below has the same shape: copy the event's fields into a request
     * object in constructor order, then pass the event's own callback through to jniSend with it.
     */
    @Override
    protected void onAssembled() {
        addSubscribe(ImEvent.ImChatEvent.ReqDeleteLastContacterEvent.class, new Consumer<ImEvent.ImChatEvent.ReqDeleteLastContacterEvent>() {
            @Override
            public void accept(@NonNull ImEvent.ImChatEvent.ReqDeleteLastContacterEvent msgEvent) throws Exception {
                // The contact is identified by the id and type pair, the same pair used by the
                // mark-read and refresh requests below.
                MsgHelper.jniSend(new ImDeleteLastContacterData(msgEvent.id, msgEvent.type), msgEvent.callback);
            }
        });

        addSubscribe(ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent.class, new Consumer<ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent>() {
            @Override
            public void accept(@NonNull ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent msgEvent) throws Exception {
                MsgHelper.jniSend(new ImSetLastContacterHaveRead(msgEvent.id, msgEvent.type), msgEvent.callback);
            }
        });

        addSubscribe(ImEvent.ImChatEvent.ReqSetMsgHadReadedEvent.class, new Consumer<ImEvent.ImChatEvent.ReqSetMsgHadReadedEvent>() {
            @Override
            public void accept(@NonNull ImEvent.ImChatEvent.ReqSetMsgHadReadedEvent msgEvent) throws Exception {
                // Unlike the contact-level mark-read request above, this one carries a list of
                // message ids along with the chat type and the other party's id.
                MsgHelper.jniSend(new ImSetMsgHaveRead(msgEvent.chatType, msgEvent.otherId, msgEvent.msgIdList), msgEvent.callback);
            }
        });

        addSubscribe(ImEvent.ImChatEvent.ReqUploadImageEvent.class, new Consumer<ImEvent.ImChatEvent.ReqUploadImageEvent>() {
            @Override
            public void accept(@NonNull ImEvent.ImChatEvent.ReqUploadImageEvent msgEvent) throws Exception {
                MsgHelper.jniSend(new ImUploadIMPic(msgEvent.imagePath), msgEvent.callback);
            }
        });

        addSubscribe(ImEvent.ImChatEvent.ReqRefleshContacterEvent.class, new Consumer<ImEvent.ImChatEvent.ReqRefleshContacterEvent>() {
            @Override
            public void accept(@NonNull ImEvent.ImChatEvent.ReqRefleshContacterEvent msgEvent) throws Exception {
                // Refreshes one contact's latest data, keyed by the same id and type pair.
                MsgHelper.jniSend(new ImRequestContacterLastData(msgEvent.id, msgEvent.type), msgEvent.callback);
            }
        });

        addSubscribe(ImEvent.ImChatEvent.ReqDownoadImageUrlEvent.class, new Consumer<ImEvent.ImChatEvent.ReqDownoadImageUrlEvent>() {
            @Override
            public void accept(@NonNull ImEvent.ImChatEvent.ReqDownoadImageUrlEvent msgEvent) throws Exception {
                // The image is requested by its name and timestamp, read from imagerName and
                // timestamp exactly as named on the event.
                MsgHelper.jniSend(new ImRequestIMPicData(msgEvent.imagerName, msgEvent.timestamp), msgEvent.callback);
            }
        });

        addSubscribe(LastContacterObj.class, new Consumer<LastContacterObj>() {
            @Override
            public void accept(@NonNull LastContacterObj msgObj) throws Exception {
                // Clearing before adding makes this a replacement, not a merge: with 5 cached
                // items and a new snapshot of 3, the cache ends with exactly those 3, in array
                // order.
                lastContacterList.clear();
                lastContacterList.addAll(Arrays.asList(msgObj.list));
            }
        });

        addSubscribe(RecvFriendMsgObj.class, new Consumer<RecvFriendMsgObj>() {
            @Override
            public void accept(@NonNull RecvFriendMsgObj recvFriendMsgObj) throws Exception {
            }
        });

        addSubscribe(RecvFlockMsgObj.class, new Consumer<RecvFlockMsgObj>() {
            @Override
            public void accept(@NonNull RecvFlockMsgObj recvFlockMsgObj) throws Exception {
            }
        });

        addSubscribe(RecvDiscussMsgObj.class, new Consumer<RecvDiscussMsgObj>() {
            @Override
            public void accept(@NonNull RecvDiscussMsgObj recvDiscussMsgObj) throws Exception {
            }
        });

        addSubscribe(RecvFlockTempMsgObj.class, new Consumer<RecvFlockTempMsgObj>() {
            @Override
            public void accept(@NonNull RecvFlockTempMsgObj recvFlockTempMsgObj) throws Exception {
            }
        });

        addSubscribe(RecvDiscussTempMsgObj.class, new Consumer<RecvDiscussTempMsgObj>() {
            @Override
            public void accept(@NonNull RecvDiscussTempMsgObj recvDiscussTempMsgObj) throws Exception {
            }
        });

        addSubscribe(ReturnSyncPcSendMsgObj.class, new Consumer<ReturnSyncPcSendMsgObj>() {
            @Override
            public void accept(@NonNull ReturnSyncPcSendMsgObj returnSyncPcSendMsgObj) throws Exception {
            }
        });


    }


    private void setUnreadCount(int count) {
        // The field is written before the event is posted, so a subscriber that calls
        // getUnreadMsgCount while handling the event reads the new value, not the old one.
        unreadCount = count;
        bus.post(new ImEvent.NotifyImUnreadMsgCountChangeEvent(count));
    }

    public int getUnreadMsgCount() {
        return unreadCount;
    }


    public List<LastContacterObj.LastContacterItem> getLastContacterList() {
        // ArrayList.clone returns a shallow copy typed as Object, hence the unchecked cast.
        // Callers may add or remove entries without touching the cache, but the LastContacterItem
        // objects themselves are shared.
        return (List<LastContacterObj.LastContacterItem>) lastContacterList.clone();
    }
}
