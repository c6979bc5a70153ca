/*
 * Keeps the local list of helper notification messages in step with the server and with incoming
 * push notices, and tells the rest of the app when that list or its unread count changes. When the
 * component is assembled it subscribes to bus events in three groups. User requests (clear all,
 * delete one, replace one) send a delete request through MsgHelper.jniSend; after a successful
 * clear or single delete, the full history is requested again. A history response rebuilds the
 * shared dataSource, and each push notice type is turned into a DuduHelperItem with its own type
 * code and display text and passed to addMessage, which stores it and posts the update events.
 */
package com.quadania.newdudu.manager.im;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.bean.entity.duduhelper.DuduHelperItem;
import com.quadania.dudu.bean.entity.duduhelper.DuduHelperMsgDataSource;
import com.quadania.dudu.bean.json.req.duduhelper.DeleteHelperHistoryMsgData;
import com.quadania.dudu.bean.json.req.duduhelper.GetDuDuHelperHistoryReqData;
import com.quadania.dudu.bean.json.resp.duduhelper.AddFriendVerifyByOtherRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.FriendAddedByOtherRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.GetDuDuHelperHistoryRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvDisbandByAdminRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvFlockVerifyResultRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvInviteMeToJoinFlockRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvIsOtherAcceptInviteRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvJoinDiscussNotifyRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvJoinFlockNotifyRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvKickOffByAdminRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvLeaveFlockNotifyRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvPaySuccessRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvTransferFlockToMeRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RequestAddFriendVerifyRespObj;
import com.quadania.dudu.bean.json.resp.im.RecvSysMsgObj;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.login.widget.DuDuPromptDialog;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.manager.BaseComponent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * The subscriptions are registered in onAssembled, so no handler runs and dataSource stays empty
 * until the component has been assembled.
 */
public class SecretaryComponent extends BaseComponent {

    /**
     * Holds the last value computed by getUnreadMsgCount. It is volatile so a read from another
     * thread sees the latest write, but it is only a snapshot; dataSource remains the source of
     * truth.
     */
    private volatile int unreadCount = 0;

    /**
     * Shared by every handler and both public getters. History responses rebuild it, push notices
     * append to it, and replace requests swap entries in it.
     */
    private DuduHelperMsgDataSource dataSource = new DuduHelperMsgDataSource();
    /**
     * Used to copy each response object into DuduHelperItem.ItemObj: the object is serialised to
     * JSON and read back, so fields are matched by JSON name, and fields the response lacks keep
     * their default values.
     */
    private Gson gson = new Gson();

    /**
     * Each handler below follows the same pattern: build an item from the response, then hand it
     * to addMessage. The only exceptions are the three request handlers and the history handler.
     */
    @Override
    protected void onAssembled() {
        // Clearing is done by the server, and the local list is refreshed only by the history
        // reply that follows, so this handler does not touch dataSource directly.
        addSubscribe(ImEvent.SecretaryEvent.ReqClearSecretaryMsgEvent.class,
                new Consumer<ImEvent.SecretaryEvent.ReqClearSecretaryMsgEvent>() {
                    @Override
                    public void accept(@NonNull ImEvent.SecretaryEvent.ReqClearSecretaryMsgEvent event)
                            throws Exception {
                        // The id 0L is what this handler sends to request a clear; the
                        // single-delete handler below sends a real message id instead.
                        DeleteHelperHistoryMsgData deleteHelperHistoryMsgData = new DeleteHelperHistoryMsgData(0L);
                        // The history request is sent only from onSuccess. If the delete fails, no
                        // refresh is requested and the local list keeps its old contents.
                        MsgHelper.jniSend(deleteHelperHistoryMsgData, new EventCallback<Object>(null) {
                            @Override
                            public void onSuccess(@Nullable Object o) {
                                MsgHelper.jniSend(new GetDuDuHelperHistoryReqData(), null);
                            }
                        });
                    }
                });

        addSubscribe(ImEvent.SecretaryEvent.ReqDeleteMsgEvent.class,
                new Consumer<ImEvent.SecretaryEvent.ReqDeleteMsgEvent>() {
                    @Override
                    public void accept(ImEvent.SecretaryEvent.ReqDeleteMsgEvent event)
                            throws Exception {
                        // Same flow as the clear handler but for one event.msgId: the list is
                        // refreshed from the server history only after the delete succeeds.
                        MsgHelper.jniSend(new DeleteHelperHistoryMsgData(event.msgId), new EventCallback<Object>(null) {
                            @Override
                            public void onSuccess(@Nullable Object o) {
                                MsgHelper.jniSend(new GetDuDuHelperHistoryReqData(), null);
                            }
                        });
                    }
                });

        // Unlike the delete handlers, this one updates dataSource locally right away rather than
        // waiting for a history reply.
        addSubscribe(ImEvent.SecretaryEvent.ReqRepalceMsgEvent.class,
                new Consumer<ImEvent.SecretaryEvent.ReqRepalceMsgEvent>() {
                    @Override
                    public void accept(ImEvent.SecretaryEvent.ReqRepalceMsgEvent event) {
                        DeleteHelperHistoryMsgData deleteHelperHistoryMsgData =
                                new DeleteHelperHistoryMsgData(event.item.msgId);
                        // The server delete is sent with a null callback, so its result is
                        // ignored, and the local replace on the next line goes ahead whether or
                        // not the delete succeeds.
                        MsgHelper.jniSend(deleteHelperHistoryMsgData, null);
                        // No update event is posted here, so listeners learn about the replaced
                        // item only on a later addMessage call or history response.
                        dataSource.repalceMsg(event.item, event.newItem);
                    }
                });

        // Handles the reply to every GetDuDuHelperHistoryReqData sent above, so it closes the loop
        // for the clear and delete requests.
        addSubscribe(GetDuDuHelperHistoryRespObj.class, new Consumer<GetDuDuHelperHistoryRespObj>() {
            @Override
            public void accept(GetDuDuHelperHistoryRespObj item) {
                // The list must be parsed before the post, because the event carries
                // dataSource.msgList itself, not a copy.
                dataSource.parseFromHistory(item);
                bus.post(new ImEvent.SecretaryEvent.NotifyImSecretaryUpdatedEvent(dataSource.msgList));
            }
        });

        addSubscribe(RequestAddFriendVerifyRespObj.class, new Consumer<RequestAddFriendVerifyRespObj>() {
            @Override
            public void accept(RequestAddFriendVerifyRespObj item) throws Exception {
                // The ids and time are copied straight from the response, and the type code is
                // fixed at 2 for this notice.
                DuduHelperItem duduHelperItem = new DuduHelperItem().setMsgId(item.msgId).setCreated(item.time).setId(item.duDuId)
                        .setMsgType(2)
                        .setObj(gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class));
                // The message text is appended after a colon only when obj.Message is non-empty.
                // For example, DisplayName "Tom" with an empty Message gives the nickname form
                // with no trailing text.
                duduHelperItem.setShowMsg(TextUtils.isEmpty(duduHelperItem.obj.Message) ? "好友申请(昵称:" + duduHelperItem.obj.DisplayName + ")"
                        : "好友申请(昵称:" + duduHelperItem.obj.DisplayName + "):" + duduHelperItem.obj.Message);
                addMessage(duduHelperItem);
            }

        });
        // Builds an item with type code 16; DisplayName, copied through Gson, is placed into the
        // display text.
        addSubscribe(RecvInviteMeToJoinFlockRespObj.class, new Consumer<RecvInviteMeToJoinFlockRespObj>() {
            @Override
            public void accept(RecvInviteMeToJoinFlockRespObj item) throws Exception {
                DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.setMsgId(item.msgId).setCreated(item.time).setId(item.duDuId).setMsgType(16)
                        .setObj(gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class));
                duduHelperItem.setShowMsg("群系统消息:" + duduHelperItem.obj.DisplayName + ",邀请您加入群");

                addMessage(duduHelperItem);
            }
        });

        //好友被动加上为自己的好友
        addSubscribe(FriendAddedByOtherRespObj.class, new Consumer<FriendAddedByOtherRespObj>() {

            @Override
            public void accept(FriendAddedByOtherRespObj item) throws Exception {
                // This handler and those below set fields directly instead of using the chained
                // setters, but they fill the same fields: msgId, created, id, msgType, obj and
                // showMsg.
                DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = item.msgId;
                duduHelperItem.created = item.time;
                duduHelperItem.id = item.duDuId;
                duduHelperItem.msgType = 1;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                // obj.Message is overwritten with text built from DisplayName, and showMsg reuses
                // that text, so any Message that came in the response is lost.
                duduHelperItem.obj.Message = duduHelperItem.obj.DisplayName + "添加我为好友";
                duduHelperItem.showMsg = duduHelperItem.obj.Message;

                addMessage(duduHelperItem);
            }
        });

        //请求添加对方为好友的验证结果
        addSubscribe(AddFriendVerifyByOtherRespObj.class, new Consumer<AddFriendVerifyByOtherRespObj>() {

            @Override
            public void accept(AddFriendVerifyByOtherRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = item.msgId;
                duduHelperItem.created = item.time;
                duduHelperItem.id = item.duDuId;
                // The type code depends on isAccept: a value of 1 gives 6 and any other value
                // gives 7. The display text below uses the same test.
                duduHelperItem.msgType = 1 == item.isAccept ? 6 : 7;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                if (item.isAccept == 1) {

                    duduHelperItem.showMsg = "好友申请" + ":" + duduHelperItem.obj.DisplayName
                            + ",同意了您的好友申请 ";
                } else {
                    duduHelperItem.showMsg = "好友申请" + ":" + duduHelperItem.obj.DisplayName
                            + ",拒绝了您的好友申请 ";
                }
                addMessage(duduHelperItem);
            }
        });

        //接收讨论组加人消息
        addSubscribe(RecvJoinDiscussNotifyRespObj.class, new Consumer<RecvJoinDiscussNotifyRespObj>() {

            @Override
            public void accept(RecvJoinDiscussNotifyRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = item.msgId;
                duduHelperItem.created = item.time;
                duduHelperItem.id = item.duDuId;
                // Type code 9, with both DisplayName and DiscussName copied into obj and used in
                // the display text.
                duduHelperItem.msgType = 9;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                duduHelperItem.showMsg = "讨论组系统消息:" + duduHelperItem.obj.DisplayName + ",邀请您加入讨论组"
                        + "(" + duduHelperItem.obj.DiscussName + ")";
                addMessage(duduHelperItem);
            }

        });

        addSubscribe(RecvJoinFlockNotifyRespObj.class, new Consumer<RecvJoinFlockNotifyRespObj>() {

            @Override
            public void accept(RecvJoinFlockNotifyRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = item.msgId;
                duduHelperItem.created = item.time;
                duduHelperItem.id = item.duDuId;
                duduHelperItem.msgType = 10;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                // The bracketed Message is added only when it is non-empty; otherwise the text
                // ends right after the fixed phrase.
                duduHelperItem.showMsg = "群系统消息:" + duduHelperItem.obj.DisplayName + ",申请加入群"
                        + (TextUtils.isEmpty(duduHelperItem.obj.Message) ? "" : ("(" + duduHelperItem.obj.Message + ")"));
                addMessage(duduHelperItem);
            }
        });

        //接收有人离开群
        addSubscribe(RecvLeaveFlockNotifyRespObj.class, new Consumer<RecvLeaveFlockNotifyRespObj>() {

            @Override
            public void accept(RecvLeaveFlockNotifyRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                // This response exposes its id as MsgId, unlike the msgId field read by the other
                // handlers.
                duduHelperItem.msgId = item.MsgId;
                duduHelperItem.created = item.time;
                duduHelperItem.id = item.duDuId;
                duduHelperItem.msgType = 11;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                duduHelperItem.showMsg = "群系统消息：" + duduHelperItem.obj.DisplayName + ",退出了群("
                        + duduHelperItem.obj.FlockName + ")";
                addMessage(duduHelperItem);
            }
        });

        //接收由群成员邀请的回答
        addSubscribe(RecvIsOtherAcceptInviteRespObj.class, new Consumer<RecvIsOtherAcceptInviteRespObj>() {

            @Override
            public void accept(RecvIsOtherAcceptInviteRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = item.msgId;
                duduHelperItem.created = item.time;
                duduHelperItem.id = item.duDuId;
                // isAccept equal to 1 gives type code 17; anything else gives 18.
                duduHelperItem.msgType = 1 == item.isAccept ? 17 : 18;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                if (item.isAccept == 1) {
                    duduHelperItem.showMsg = "群系统消息" + ":" + duduHelperItem.obj.DisplayName
                            + ",同意了您的群邀请 ";
                } else {
                    duduHelperItem.showMsg = "群系统消息" + ":" + duduHelperItem.obj.DisplayName
                            + ",拒绝了您的群邀请 ";
                }
                addMessage(duduHelperItem);
            }
        });

        //接受加群/拒绝加群
        addSubscribe(RecvFlockVerifyResultRespObj.class, new Consumer<RecvFlockVerifyResultRespObj>() {

            @Override
            public void accept(RecvFlockVerifyResultRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = item.msgId;
                duduHelperItem.created = item.time;
                duduHelperItem.id = item.duDuId;
                // isAccept equal to 1 gives type code 14; anything else gives 15.
                duduHelperItem.msgType = 1 == item.isAccept ? 14 : 15;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                if (item.isAccept == 1) {
                    duduHelperItem.showMsg = "群系统消息" + ":" + duduHelperItem.obj.DisplayName
                            + ",同意了您的加群申请 ";
                } else {
                    duduHelperItem.showMsg = "群系统消息" + ":" + duduHelperItem.obj.DisplayName
                            + ",拒绝了您的加群申请 ";
                }
                addMessage(duduHelperItem);
            }
        });

        //被踢出群通知
        addSubscribe(RecvKickOffByAdminRespObj.class, new Consumer<RecvKickOffByAdminRespObj>() {

            @Override
            public void accept(RecvKickOffByAdminRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = item.msgId;
                duduHelperItem.created = item.time;
                // For this notice the item id is the admin's id, not duDuId. The disband handler
                // does the same, and the transfer handler uses flockId.
                duduHelperItem.id = item.adminId;
                duduHelperItem.msgType = 19;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                duduHelperItem.showMsg = "群系统消息:您已经被管理员移除群(" + duduHelperItem.obj.FlockName + ")";
                addMessage(duduHelperItem);
            }
        });

        //群解散通知
        addSubscribe(RecvDisbandByAdminRespObj.class, new Consumer<RecvDisbandByAdminRespObj>() {

            @Override
            public void accept(RecvDisbandByAdminRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = item.msgId;
                duduHelperItem.created = item.time;
                duduHelperItem.id = item.adminId;
                duduHelperItem.msgType = 20;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                // The display name comes from AdminDisplayName rather than DisplayName, so the
                // response must carry that field for the text to show a name.
                duduHelperItem.showMsg = "群系统消息:" + duduHelperItem.obj.AdminDisplayName + ",将群("
                        + duduHelperItem.obj.FlockName + ")解散";
                addMessage(duduHelperItem);
            }
        });

        //群转让通知
        addSubscribe(RecvTransferFlockToMeRespObj.class, new Consumer<RecvTransferFlockToMeRespObj>() {

            @Override
            public void accept(RecvTransferFlockToMeRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = item.msgId;
                duduHelperItem.created = item.time;
                // The item id is the group id here, unlike most other handlers, which use the
                // sender's duDuId.
                duduHelperItem.id = item.flockId;
                duduHelperItem.msgType = 21;
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                duduHelperItem.showMsg = "群系统消息:" + duduHelperItem.obj.DisplayName + ",将群("
                        + duduHelperItem.obj.FlockName + ")转让给您";
                addMessage(duduHelperItem);
            }
        });

        //充值成功协议
        addSubscribe(RecvPaySuccessRespObj.class, new Consumer<RecvPaySuccessRespObj>() {
            @Override
            public void accept(RecvPaySuccessRespObj item) throws Exception {
                final DuduHelperItem duduHelperItem = new DuduHelperItem();
                // Integer division truncates the amount. For example, FillInCoin 1550 gives coin
                // 15, while the display text below shows 15.5.
                int coin = (int) (item.FillInCoin / 100L);
                String payType = AppConsts.DuduPayType;
                HashMap<String, String> map = new HashMap<>();
                // The pay_type value joins AppConsts.DuduPayType and the truncated coin amount
                // with an asterisk.
                map.put("pay_type", payType + "*" + coin);
                // Both analytics events are sent with the same map and the same truncated coin
                // value, before the message item is built.
                UmengEvents.onEvent("pay_total", map, coin);
                UmengEvents.onEvent("pay_all", map, coin);
                duduHelperItem.msgId = item.msgId;
                // time is multiplied by 1000 only in this handler; every other handler stores time
                // unchanged. For example, 1700 becomes 1700000.
                duduHelperItem.created = item.time * 1000L;
                duduHelperItem.msgType = 24;
                // Dividing by 100f keeps the fraction. For example, FillInCoin 1550 and Coin 20000
                // give 15.5 and 200.0 in the text.
                duduHelperItem.obj = gson.fromJson(gson.toJson(item), DuduHelperItem.ItemObj.class);
                duduHelperItem.showMsg = duduHelperItem.obj.FillInCoin / 100f + "嘟币已到账,当前余额:"
                        + duduHelperItem.obj.Coin / 100f + "嘟币";
                // isRead is set to false explicitly, so addMessage will post an unread-count
                // change for this item.
                duduHelperItem.isRead = false;
                addMessage(duduHelperItem);
            }
        });

        // System notices are shown to the user as a prompt dialog straight away, and are also
        // stored in the list with type code 26.
        addSubscribe(RecvSysMsgObj.class, new Consumer<RecvSysMsgObj>() {
            @Override
            public void accept(RecvSysMsgObj recvSysMsgObj) {
                Log.d("noticeType", "" + recvSysMsgObj.noticeType);
                // The dialog is created and shown on the thread that delivers this event.
                DuDuPromptDialog promptDialog = new DuDuPromptDialog();
                promptDialog.showDialog(recvSysMsgObj.msgInfo);
                DuduHelperItem duduHelperItem = new DuduHelperItem();
                duduHelperItem.msgId = recvSysMsgObj.msgId;
                duduHelperItem.created = recvSysMsgObj.time;
                duduHelperItem.msgType = 26;
                duduHelperItem.obj = gson.fromJson(gson.toJson(recvSysMsgObj), DuduHelperItem.ItemObj.class);
                // showMsg is the raw msgInfo, so the list entry shows the same text as the dialog.
                duduHelperItem.showMsg = recvSysMsgObj.msgInfo;
                addMessage(duduHelperItem);
            }
        });
    }

    /**
     * The count is recomputed from dataSource on every call and written to unreadCount before it
     * is returned, so the field always holds the result of the latest call.
     */
    public int getUnreadMsgCount() {
        unreadCount = dataSource.getUnreadCount();
        return unreadCount;
    }

    /**
     * Returns a shallow clone: callers can reorder or remove entries without changing dataSource,
     * but they share the same DuduHelperItem objects.
     */
    public List<DuduHelperItem> getSecretaryMsgList() {
        return (List<DuduHelperItem>) dataSource.msgList.clone();
    }

    /**
     * This is the single entry point for push notices, and it keeps a fixed order: store the item,
     * then post the unread count if needed, then post the updated list.
     */
    private void addMessage(DuduHelperItem addNewMsgItem) {

        // A null item is dropped without posting any event.
        if (addNewMsgItem == null) {
            return;
        }
        dataSource.addMessage(addNewMsgItem);
        // The unread-count event is posted only for unread items, and its count is taken after the
        // item has been added. For example, with 2 unread already stored, adding an unread item
        // posts 3.
        if (!addNewMsgItem.isRead) {
            bus.post(new ImEvent.NotifyImUnreadMsgCountChangeEvent(getUnreadMsgCount()));
        }
        // The list event is posted for every added item, read or not, and it carries the live list
        // rather than the cloned copy returned by getSecretaryMsgList.
        bus.post(new ImEvent.SecretaryEvent.NotifyImSecretaryUpdatedEvent(dataSource.msgList));
    }
}
