/*
 * Holds the signed-in user's instant-messaging state in one process-wide object: the friend and
 * flock lists, the recent-contact summary and a queue of received messages for each conversation
 * kind. init registers bus subscribers whose handlers change these shared lists or queues and then
 * post a notification to a single OnImCallback on the main thread, tagged with an int code. Each
 * friend entry gets a first-letter index from the pinyin of its display name, and the list is then
 * sorted. Later user or group detail events patch matching entries in place and re-sort them.
 * Logout drops the cached lists and empties the queues.
 */
package com.quadania.dudu.ui.module;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evtatra.voicechat.util.StringUtils;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.entity.im.LastContacterMsgList;
import com.quadania.dudu.bean.entity.im.RecvDiscussMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvDiscussTempMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvFlockMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvFlockTempMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvFriendMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvTempMsgQueue;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.resp.im.LastContacterObj;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvGroupDetailsUpdateObj;
import com.quadania.dudu.bean.json.resp.im.RecvUserDetailsUpdateObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFriendsListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnSyncPcSendMsgObj;
import com.quadania.dudu.core.Cmds;
import com.quadania.dudu.core.MsgOberservers;
import com.quadania.dudu.core.dispatch.impl.IMJsonDispatch;
import com.quadania.dudu.core.manager.DuduNotificationManager;
import com.quadania.dudu.util.FlockComparator;
import com.quadania.dudu.util.PingYinUtil;
import com.quadania.dudu.util.PinyinComparator;
import com.quadania.newdudu.bus.component.RxComponent;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.Locale;

import org.liushui.mycommons.android.log.McLog;

/**
 * RxComponent supplies addSubscribe and bus as used here. ILife brings init and unInit, and
 * IAccount brings the login and logout hooks.
 */
public class ImModule extends RxComponent implements ILife, Cmds.IMMinorCmds, IAccount {
    private static final String TAG = "ImModule";

    /**
     * A single UI-side listener. onRecvMessage receives the fixed code of whichever runnable below
     * fired, always on the main thread. onUploadPicPercent is called directly from
     * doRtnUploadIMPic, on the caller's thread.
     */
    public interface OnImCallback {

        void onRecvMessage(int cmd);

        void onUploadPicPercent(RespJson json);
    }

    static ImModule instance;

    /**
     * Creates the singleton lazily. The second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static ImModule getInstance() {
        if (instance == null) {
            synchronized (ImModule.class) {
                if (instance == null) {
                    instance = new ImModule();
                }
            }
        }
        return instance;
    }

    private ImModule() {
    }

    /**
     * Wires each incoming response class to its handler through the component's bus. The flag
     * makes later calls return at once, and unInit does not reset it, so subscriptions stay
     * registered after unInit.
     */
    private void initSubscribe(){
        if (isInitSubscribe){
            return;
        }
        isInitSubscribe = true;
        addSubscribe(ReturnFriendsListObj.class, new Consumer<ReturnFriendsListObj>() {
            @Override public void accept(ReturnFriendsListObj returnFriendsListObj) {
                doReturnFriendsList(returnFriendsListObj);
            }
        });
        addSubscribe(RecvFriendMsgObj.class, new Consumer<RecvFriendMsgObj>() {
            @Override public void accept(RecvFriendMsgObj recvFriendMsgObj) {
                Log.d(TAG, "call: 收到好友消息");
                doRecvFriendMsg(recvFriendMsgObj);
            }
        });
        addSubscribe(RecvFlockMsgObj.class, new Consumer<RecvFlockMsgObj>() {
            @Override public void accept(RecvFlockMsgObj recvFlockMsgObj) {
                doFlockChatMsg(recvFlockMsgObj);
            }
        });
        addSubscribe(RecvDiscussMsgObj.class, new Consumer<RecvDiscussMsgObj>() {
            @Override public void accept(RecvDiscussMsgObj recvDiscussMsgObj) {
                doRecvDiscussChatMsg(recvDiscussMsgObj);
            }
        });
        addSubscribe(RecvFlockTempMsgObj.class, new Consumer<RecvFlockTempMsgObj>() {
            @Override public void accept(RecvFlockTempMsgObj recvFlockTempMsgObj) {
                doRecvTempChatMsg(recvFlockTempMsgObj);
            }
        });
        addSubscribe(RecvDiscussTempMsgObj.class, new Consumer<RecvDiscussTempMsgObj>() {
            @Override public void accept(RecvDiscussTempMsgObj recvDiscussTempMsgObj) {
                doRecvDiscussTempChatMsg(recvDiscussTempMsgObj);
            }
        });
        addSubscribe(LastContacterObj.class, new Consumer<LastContacterObj>() {
            @Override public void accept(LastContacterObj lastContacterObj) {
                doLastContacter(lastContacterObj);
            }
        });
        addSubscribe(RecvUserDetailsUpdateObj.class, new Consumer<RecvUserDetailsUpdateObj>() {
            @Override public void accept(RecvUserDetailsUpdateObj recvUserDetailsUpdateObj) {
                doRecvUserDetailsUpdate(recvUserDetailsUpdateObj);
            }
        });
        addSubscribe(RecvGroupDetailsUpdateObj.class, new Consumer<RecvGroupDetailsUpdateObj>() {
            @Override public void accept(RecvGroupDetailsUpdateObj recvGroupDetailsUpdateObj) {
                doRecvGroupDetailsUpdate(recvGroupDetailsUpdateObj);
            }
        });
        // A second subscriber on the same RecvGroupDetailsUpdateObj class. It hands the event to
        // the discuss handler, which edits the same flock list as the handler above.
        addSubscribe(RecvGroupDetailsUpdateObj.class, new Consumer<RecvGroupDetailsUpdateObj>() {
            @Override public void accept(RecvGroupDetailsUpdateObj recvDiscussDetailsUpdateObj) {
                doRecvDiscussGroupDetailsUpdate(recvDiscussDetailsUpdateObj);
            }
        });
        addSubscribe(ReturnSyncPcSendMsgObj.class, new Consumer<ReturnSyncPcSendMsgObj>() {
            @Override public void accept(ReturnSyncPcSendMsgObj returnSyncPcSendMsgObj) {
                doSyncPCSendChat(returnSyncPcSendMsgObj);
            }
        });
    }

    int[] cmds = {1, 103, 131, 101, 107, 111, 105, 151, 153, 155, 157, 149, 55};
    private boolean isInitSubscribe = false;

    // 联系人列表
    ReturnFriendsListObj returnFriendsListObj;
    // 群列表
    ReturnFlockListObj returnFlockListObj;
    // 联系人列表是否改变
    boolean friendListChanged = false;
    // 群列表是否改变
    boolean flockListChanged = false;
    /**
     * Becomes true only once doReturnFriendsList has labelled and sorted a non-null list. It is
     * false while that method runs, and stays false if the list or its array was null.
     */
    public boolean isFriendsSorted() {
        return friendsSorted;
    }

    // 联系人排序是否完成
    boolean friendsSorted = false;

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whatever thread the
     * bus delivered the event on.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is held. Setting a new one replaces the old, and unInit sets it back to
     * null.
     */
    OnImCallback onImCallback = null;

    /**
     * Handlers remove any pending copy of a runnable before posting it. A burst of events that
     * arrives before the main thread runs therefore produces one callback per runnable. Friend and
     * stranger messages both report 101 through separate runnables.
     */
    Runnable onRecvMessageRunnable = new Runnable() {
        @Override
        public void run() {
            if (onImCallback != null) {
                onImCallback.onRecvMessage(101);
            }
        }
    };

    Runnable onRecvTempMessageRunnable = new Runnable() {
        @Override
        public void run() {
            if (onImCallback != null) {
                onImCallback.onRecvMessage(101);
            }
        }
    };

    Runnable onRecvFlockRunnable = new Runnable() {
        @Override
        public void run() {
            if (onImCallback != null) {
                onImCallback.onRecvMessage(107);
            }
        }
    };

    Runnable onRecvDiscussRunnable = new Runnable() {
        @Override
        public void run() {
            if (onImCallback != null) {
                onImCallback.onRecvMessage(111);
            }
        }
    };

    Runnable onRecvFlockTempRunnable = new Runnable() {
        @Override
        public void run() {
            if (onImCallback != null) {
                onImCallback.onRecvMessage(105);
            }
        }
    };

    Runnable onRecvDiscussTempRunnable = new Runnable() {
        @Override
        public void run() {
            if (onImCallback != null) {
                onImCallback.onRecvMessage(151);
            }
        }
    };

    Runnable onRecvFriendStateChangedRunnable = new Runnable() {
        @Override
        public void run() {
            if (onImCallback != null) {
                onImCallback.onRecvMessage(103);
            }
        }
    };

    Runnable onRecvUISycnPcMsgRunnable = new Runnable() {
        @Override
        public void run() {
            if (onImCallback != null) {
                onImCallback.onRecvMessage(149);
            }
        }
    };

    Runnable onLastContacterMsgUpdatedRunnable = new Runnable() {
        @Override
        public void run() {
            if (onImCallback != null) {
                onImCallback.onRecvMessage(131);
            }
        }
    };

    IMJsonDispatch imJsonDispatch = IMJsonDispatch.getInstance();

    // 最近联系人的消息集合
    public LastContacterMsgList lastContacterMsgList = new LastContacterMsgList();

    /**
     * Public queues filled by the message handlers and cleared on logout. The field objects are
     * never reassigned, so references taken elsewhere stay valid.
     */
    public RecvFriendMsgQueue recvFriendMsgQueue = new RecvFriendMsgQueue();

    public RecvTempMsgQueue recvTempMsgQueue = new RecvTempMsgQueue();

    public RecvFlockMsgQueue recvFlockMsgQueue = new RecvFlockMsgQueue();

    public RecvDiscussMsgQueue recvDiscussMsgQueue = new RecvDiscussMsgQueue();

    public RecvFlockTempMsgQueue recvFlockTempMsgQueue = new RecvFlockTempMsgQueue();

    public RecvDiscussTempMsgQueue recvDiscussTempMsgQueue = new RecvDiscussTempMsgQueue();

    /**
     * Each overload hands the given queue to the held queue's own swapMsgQueue. The held instance
     * is kept, only its contents are exchanged by that method.
     */
    public void swapMsgQueue(RecvFriendMsgQueue recvFriendMsgQueue) {
        this.recvFriendMsgQueue.swapMsgQueue(recvFriendMsgQueue);
    }

    public void swapMsgQueue(RecvTempMsgQueue recvTempMsgQueue) {
        this.recvTempMsgQueue.swapMsgQueue(recvTempMsgQueue);
    }

    public void swapMsgQueue(RecvFlockMsgQueue recvFlockMsgQueue) {
        this.recvFlockMsgQueue.swapMsgQueue(recvFlockMsgQueue);
    }

    public void swapMsgQueue(RecvDiscussMsgQueue recvDiscussMsgQueue) {
        this.recvDiscussMsgQueue.swapMsgQueue(recvDiscussMsgQueue);
    }

    public void swapMsgQueue(RecvFlockTempMsgQueue recvFlockTempMsgQueue) {
        this.recvFlockTempMsgQueue.swapMsgQueue(recvFlockTempMsgQueue);
    }

    public void swapMsgQueue(RecvDiscussTempMsgQueue recvDiscussTempMsgQueue) {
        this.recvDiscussTempMsgQueue.swapMsgQueue(recvDiscussTempMsgQueue);
    }

    public void swapMsgQueue(LastContacterMsgList lastContacterMsgList) {
        this.lastContacterMsgList.swapMsgQueue(lastContacterMsgList);
    }

    public OnImCallback getOnImCallback() {
        return onImCallback;
    }

    public void setOnImCallback(OnImCallback onImCallback) {
        this.onImCallback = onImCallback;
    }

    public ReturnFriendsListObj getFriendsListObj() {
        return returnFriendsListObj;
    }

    public void setFriendsListObj(ReturnFriendsListObj returnFriendsListObj) {
        this.returnFriendsListObj = returnFriendsListObj;
    }

    public ReturnFlockListObj getFlockListObj() {
        return returnFlockListObj;
    }

    public void setFlockListObj(ReturnFlockListObj returnFlockListObj) {
        this.returnFlockListObj = returnFlockListObj;
    }

    public boolean getFriendListChanged() {
        return friendListChanged;
    }

    /**
     * Only stores the flag. Unlike the flock setter below, it posts nothing.
     */
    public void setFriendListChanged(boolean friendListChanged) {
        this.friendListChanged = friendListChanged;
    }

    public boolean getFlockListChanged() {
        return flockListChanged;
    }

    /**
     * Posts FlockListChange on every call, including when the flag is set to false.
     */
    public void setFlockListChanged(boolean flockListChanged) {
        this.flockListChanged = flockListChanged;
        // 通知刷新群列表
        bus.post(new MsgOberservers.FlockListChange());
    }

    public LastContacterObj getLastContacterObj() {
        return lastContacterObj;
    }

    @Override public void onAccountLogin() {
        McLog.m(this, "onAccountLogin");
    }

    /**
     * Clears the cached lists and empties all seven message collections. The changed and sorted
     * flags, the callback and the subscriptions are left as they are.
     */
    @Override public void onAccountLogout() {
        McLog.m(this, "onAccountLogout");
        returnFriendsListObj = null;
        returnFlockListObj = null;
        lastContacterObj = null;
        lastContacterMsgList.msgList.clear();
        recvFriendMsgQueue.msgQueue.clear();
        recvTempMsgQueue.msgQueue.clear();
        recvFlockMsgQueue.msgQueue.clear();
        recvDiscussMsgQueue.msgQueue.clear();
        recvFlockTempMsgQueue.msgQueue.clear();
        recvDiscussTempMsgQueue.msgQueue.clear();
    }

    /**
     * Stores the new list first, so readers can see it before it is labelled and sorted.
     * friendsSorted is lowered for that window and raised after the in-place sort.
     */
    private void doReturnFriendsList(ReturnFriendsListObj returnFriendsListObj) {
        this.returnFriendsListObj = returnFriendsListObj;
        McLog.i("returnFriendsListObj = " + returnFriendsListObj);

        friendsSorted = false;

        if (returnFriendsListObj != null && returnFriendsListObj.friendsLists != null) {
            // 计算每个联系人的首字母
            for (int i = 0; i < returnFriendsListObj.friendsLists.length; i++) {
                // Each display name is converted to pinyin, and its first character decides the
                // index letter. If the pinyin is empty, firstSpell keeps whatever value the item
                // already had.
                String pingYin = PingYinUtil.getPingYin(returnFriendsListObj.friendsLists[i].displayName);
                if (!StringUtils.isEmpty(pingYin)) {
                    // Only ASCII letters become an index letter. For example, "zhang" gives 'Z'
                    // and "Li" gives 'L', while pinyin starting "3" or "_" gives '#'.
                    if ((pingYin.charAt(0) >= 'A' && pingYin.charAt(0) <= 'Z') || (pingYin.charAt(0) >= 'a' && pingYin.charAt(0) <= 'z')) {
                        returnFriendsListObj.friendsLists[i].firstSpell = pingYin.toUpperCase(Locale.getDefault()).charAt(0);
                    } else {
                        returnFriendsListObj.friendsLists[i].firstSpell = '#';
                    }
                }
                McLog.d("联系人首字母：" + returnFriendsListObj.friendsLists[i].firstSpell);
            }
            // 排序
            Arrays.sort(returnFriendsListObj.friendsLists, new PinyinComparator());
            McLog.d("联系人排序完成");
            friendsSorted = true;
        }
    }

    /**
     * Timestamp is multiplied by 1000 in place, so the same object must not pass through twice.
     * IsStranger sends the message to the temp queue and the temp runnable, otherwise it goes to
     * the friend queue. A Friend notification is shown in both cases.
     */
    private void doRecvFriendMsg(RecvFriendMsgObj recvFriendMsgObj) {
        recvFriendMsgObj.Timestamp = recvFriendMsgObj.Timestamp * 1000;
        Log.d(TAG, "doRecvFriendMsg: + recvFriendMsgObj");
        if (!recvFriendMsgObj.IsStranger) {
            recvFriendMsgQueue.addMessage(recvFriendMsgObj);
        } else {
            recvTempMsgQueue.addMessage(recvFriendMsgObj);
        }
        DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.Friend, null, recvFriendMsgObj.DisplayName, recvFriendMsgObj.Message);
        if (!recvFriendMsgObj.IsStranger) {
            uiHandler.removeCallbacks(onRecvMessageRunnable);
            uiHandler.post(onRecvMessageRunnable);
        } else {
            uiHandler.removeCallbacks(onRecvTempMessageRunnable);
            uiHandler.post(onRecvTempMessageRunnable);
        }
    }

    /**
     * Same steps as for friend messages: scale Timestamp by 1000, queue, notify with the sender
     * and flock name, then post the flock runnable with code 107.
     */
    private void doFlockChatMsg(RecvFlockMsgObj recvFlockMsgObj) {
        recvFlockMsgObj.Timestamp = recvFlockMsgObj.Timestamp * 1000;
        McLog.i("recvFlockMsgObj = " + recvFlockMsgObj);
        recvFlockMsgQueue.addMessage(recvFlockMsgObj);
        DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.Group, null, recvFlockMsgObj.DisplayName + "(来自群：" + recvFlockMsgObj.FlockName + ")", recvFlockMsgObj.Message);
        uiHandler.removeCallbacks(onRecvFlockRunnable);
        uiHandler.post(onRecvFlockRunnable);
    }

    /**
     * Discuss messages use lower-case field names but follow the same scale, queue, notify and
     * post order, reporting 111.
     */
    private void doRecvDiscussChatMsg(RecvDiscussMsgObj recvDiscussMsgObj) {
        recvDiscussMsgObj.timestamp = recvDiscussMsgObj.timestamp * 1000;
        McLog.i("recvDiscussMsgObj = " + recvDiscussMsgObj);
        recvDiscussMsgQueue.addMessage(recvDiscussMsgObj);
        DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.Discuss, null, recvDiscussMsgObj.displayName + "(来自讨论组：" + recvDiscussMsgObj.discussName + ")", recvDiscussMsgObj.message);
        uiHandler.removeCallbacks(onRecvDiscussRunnable);
        uiHandler.post(onRecvDiscussRunnable);
    }

    /**
     * Flock temp chats go to their own queue but share the Temp notification type with discuss
     * temp chats. The UI code 105 tells them apart.
     */
    private void doRecvTempChatMsg(RecvFlockTempMsgObj recvFlockTempMsgObj) {
        recvFlockTempMsgObj.Timestamp = recvFlockTempMsgObj.Timestamp * 1000;
        McLog.i("recvFlockTempMsg = " + recvFlockTempMsgObj);
        recvFlockTempMsgQueue.addMessage(recvFlockTempMsgObj);
        McLog.d("TempChatlastMsgList.size:" + lastContacterMsgList.msgList.size());
        DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.Temp, null, recvFlockTempMsgObj.DisplayName + "(来自群的临时聊天：" + recvFlockTempMsgObj.FlockName + ")", recvFlockTempMsgObj.Message);
        uiHandler.removeCallbacks(onRecvFlockTempRunnable);
        uiHandler.post(onRecvFlockTempRunnable);
    }

    /**
     * Discuss temp chats are queued separately and reported with code 151. The notification text
     * names the discuss group instead of a flock.
     */
    private void doRecvDiscussTempChatMsg(RecvDiscussTempMsgObj recvDiscussTempMsgObj) {
        recvDiscussTempMsgObj.Timestamp = recvDiscussTempMsgObj.Timestamp * 1000;
        McLog.i("recvDiscussTempMsgObj = " + recvDiscussTempMsgObj);
        recvDiscussTempMsgQueue.addMessage(recvDiscussTempMsgObj);
        DuduNotificationManager.getInstance().show(DuduNotificationManager.NotificationType.Temp, null, recvDiscussTempMsgObj.DisplayName + "(来自讨论组的临时聊天：" + recvDiscussTempMsgObj.DiscussName + ")", recvDiscussTempMsgObj.Message);
        uiHandler.removeCallbacks(onRecvDiscussTempRunnable);
        uiHandler.post(onRecvDiscussTempRunnable);
    }

    /**
     * Carries no data into the state. It only schedules the 103 callback, replacing any one still
     * pending.
     */
    private void doFriendStateChanged(RespJson respJson) {
        uiHandler.removeCallbacks(onRecvFriendStateChangedRunnable);
        uiHandler.post(onRecvFriendStateChangedRunnable);
    }

    /**
     * Adds unReadNum over the non-null items of the latest recent-contact response. Items of 2,
     * null and 3 give 5, and with no response or list it returns 0.
     */
    public int getUnReadCount() {
        int count = 0;
        if (lastContacterObj != null && lastContacterObj.list != null) {
            for (int i = 0, len = lastContacterObj.list.length; i < len; i++) {
                if (lastContacterObj.list[i] != null) {
                    count += lastContacterObj.list[i].unReadNum;
                }
            }
        }
        return count;
    }


    LastContacterObj lastContacterObj;
    /**
     * Replaces the stored response and rebuilds the message list from it. The clear has to come
     * first, or entries from the previous response would stay alongside the new ones.
     */
    private void doLastContacter(LastContacterObj lastContacterObj) {
        this.lastContacterObj = lastContacterObj;

        // 每次收到都重新组装列表
        lastContacterMsgList.msgList.clear();

        // A null or empty list leaves msgList empty, but the 131 callback is still posted so the
        // UI can show the emptied list.
        if (lastContacterObj.list != null && lastContacterObj.list.length != 0) {
            for (int i = 0; i < lastContacterObj.list.length; i++) {
                McLog.d("ToUI_LastContacter:" + i);
                // Each item's timeStamp is scaled by 1000 in place on the stored response object,
                // so items that getLastContacterObj returns already hold the scaled value.
                lastContacterObj.list[i].timeStamp = lastContacterObj.list[i].timeStamp * 1000;
                lastContacterMsgList.addMessage(lastContacterObj.list[i]);
            }
        }
        uiHandler.removeCallbacks(onLastContacterMsgUpdatedRunnable);
        uiHandler.post(onLastContacterMsgUpdatedRunnable);
    }

    /**
     * Does nothing until a friend list has been received. The update is applied only to the first
     * item whose duDuId equals the event id.
     */
    private void doRecvUserDetailsUpdate(RecvUserDetailsUpdateObj recvUserDetailsUpdateObj) {
        if (returnFriendsListObj != null) {
            McLog.i("recvUserDetailsUpdateObj = " + recvUserDetailsUpdateObj);
            if (returnFriendsListObj.friendsLists != null) {
                ReturnFriendsListObj.FriendsListItem[] friendsListItems = returnFriendsListObj.friendsLists;
                for (int i = 0; i < friendsListItems.length; i++) {
                    if (friendsListItems[i].duDuId == recvUserDetailsUpdateObj.id) {
                        // A new nickname replaces displayName and reruns the same first-letter
                        // rule as the initial load. A null nickname leaves both untouched.
                        if (recvUserDetailsUpdateObj.szNickName != null) {
                            friendsListItems[i].displayName = recvUserDetailsUpdateObj.szNickName;
                            String pingYin = PingYinUtil.getPingYin(friendsListItems[i].displayName);
                            if (!StringUtils.isEmpty(pingYin)) {
                                if ((pingYin.charAt(0) >= 'A' && pingYin.charAt(0) <= 'Z') || (pingYin.charAt(0) >= 'a' && pingYin.charAt(0) <= 'z')) {
                                    friendsListItems[i].firstSpell = pingYin.toUpperCase(Locale.getDefault()).charAt(0);
                                } else {
                                    friendsListItems[i].firstSpell = '#';
                                }
                            }
                            McLog.d("联系人首字母：" + friendsListItems[i].firstSpell);
                        }
                        // A new face file is stored on the item, and any cached face for this id
                        // is dropped from both caches so it is loaded again. The removal uses a
                        // Long key to match how the caches are keyed.
                        if (recvUserDetailsUpdateObj.FaceFile != null) {
                            friendsListItems[i].faceFile = recvUserDetailsUpdateObj.FaceFile;
                            if (FaceCacheModule.getInstance().faceCache.containsKey(recvUserDetailsUpdateObj.id)) {
                                FaceCacheModule.getInstance().faceCache.remove(Long.valueOf(recvUserDetailsUpdateObj.id));
                            }
                            if (FaceCacheModule.getInstance().offlineFaceCache.containsKey(recvUserDetailsUpdateObj.id)) {
                                FaceCacheModule.getInstance().offlineFaceCache.remove(Long.valueOf(recvUserDetailsUpdateObj.id));
                            }
                        }
                        // Stops at the first match, so a duplicate duDuId further down keeps its
                        // old details.
                        break;
                    }
                }

                // 当修改了名字，联系人更新，重新排序
                if (recvUserDetailsUpdateObj.szNickName != null) {
                    Arrays.sort(friendsListItems, new PinyinComparator());
                    McLog.d("联系人排序完成");
                }

                // The array was sorted in place, so this writes back the same reference.
                returnFriendsListObj.friendsLists = friendsListItems;
            }
        }
    }


    /**
     * Renames every flock whose flockId equals the event id, with no early exit. The list is then
     * sorted with FlockComparator even if nothing matched.
     */
    private void doRecvGroupDetailsUpdate(RecvGroupDetailsUpdateObj recvGroupDetailsUpdateObj) {
        if (returnFlockListObj != null) {
            McLog.i("recvGroupDetailsUpdateObj = " + recvGroupDetailsUpdateObj);
            if (returnFlockListObj.flockLists != null) {
                // 修改指定群列表
                ReturnFlockListObj.FlockListItem[] flockListItems = returnFlockListObj.flockLists;
                int length = flockListItems.length;
                for (int i = 0; i < length; i++) {
                    if (flockListItems[i].flockId == recvGroupDetailsUpdateObj.id) {
                        flockListItems[i].name = recvGroupDetailsUpdateObj.name;
                    }
                }

                Arrays.sort(flockListItems, new FlockComparator());
                returnFlockListObj.flockLists = flockListItems;
            }
        }
    }


    /**
     * Applies the same rename-and-sort to flockLists, matching discuss ids against flockId. The
     * inner null check repeats the outer one.
     */
    private void doRecvDiscussGroupDetailsUpdate(RecvGroupDetailsUpdateObj recvDiscussDetailsUpdateObj) {
        if (returnFlockListObj != null) {
            McLog.i("recvDiscussDetailsUpdateObj = " + recvDiscussDetailsUpdateObj);
            if (returnFlockListObj != null && returnFlockListObj.flockLists != null) {
                ReturnFlockListObj.FlockListItem[] discussItems = returnFlockListObj.flockLists;
                int length = discussItems.length;
                for (int i = 0; i < length; i++) {
                    if (discussItems[i].flockId == recvDiscussDetailsUpdateObj.id) {
                        discussItems[i].name = recvDiscussDetailsUpdateObj.name;
                    }
                }
                Arrays.sort(discussItems, new FlockComparator());
                returnFlockListObj.flockLists = discussItems;
            }

        }
    }


    /**
     * The timestamp is scaled by 1000 once, before both records copy it, so they carry the same
     * value. Unlike incoming messages, no notification is shown, and the 149 callback is posted at
     * the end.
     */
    private void doSyncPCSendChat(ReturnSyncPcSendMsgObj returnSyncPcSendMsgObj) {
        returnSyncPcSendMsgObj.Timestamp = returnSyncPcSendMsgObj.Timestamp * 1000;
        // Builds a recent-contact entry with chat_type 1. DisplayName fills all three name fields,
        // and DuDuId serves as both id and fromUid.
        LastContacterObj.LastContacterItem item = new LastContacterObj.LastContacterItem();
        item.chat_type = 1;
        item.contacterName = returnSyncPcSendMsgObj.DisplayName;
        item.fromNick = returnSyncPcSendMsgObj.DisplayName;
        item.toNickName = returnSyncPcSendMsgObj.DisplayName;
        item.fromUid = returnSyncPcSendMsgObj.DuDuId;
        item.id = returnSyncPcSendMsgObj.DuDuId;
        item.message = returnSyncPcSendMsgObj.Message;
        item.timeStamp = returnSyncPcSendMsgObj.Timestamp;
        lastContacterMsgList.addMessage(item);

        // Mirrors the same message into the friend queue, marked as sent by this user, unread and
        // not a stranger, with DuDuId as UserId.
        RecvFriendMsgObj recvFriendMsgObj = new RecvFriendMsgObj();
        recvFriendMsgObj.DisplayName = returnSyncPcSendMsgObj.DisplayName;
        recvFriendMsgObj.FaceFile = returnSyncPcSendMsgObj.FaceFile;
        recvFriendMsgObj.isMySend = true;
        recvFriendMsgObj.isRead = false;
        recvFriendMsgObj.IsStranger = false;
        recvFriendMsgObj.Message = returnSyncPcSendMsgObj.Message;
        recvFriendMsgObj.Timestamp = returnSyncPcSendMsgObj.Timestamp;
        recvFriendMsgObj.UserId = returnSyncPcSendMsgObj.DuDuId;
        recvFriendMsgQueue.addMessage(recvFriendMsgObj);
        McLog.d("联系人状态更新完成");

        uiHandler.removeCallbacks(onRecvUISycnPcMsgRunnable);
        uiHandler.post(onRecvUISycnPcMsgRunnable);
    }

    /**
     * Passes the response straight to the callback without going through uiHandler. It is dropped
     * if no callback is set.
     */
    private void doRtnUploadIMPic(RespJson json){
        if (onImCallback != null){
            onImCallback.onUploadPicPercent(json);
        }
    }

    /**
     * 模块初始化
     */
    @Override
    public void init() {
        // Calling init again registers nothing new, because initSubscribe returns once its flag is
        // set.
        initSubscribe();//订阅事件
    }

    @Override
    public void unInit() {
        // Only the callback is released. Cached lists, queues and bus subscriptions stay as they
        // are, and anything posted later skips its callback because of the null check.
        onImCallback = null;//清空接口类
    }
}
