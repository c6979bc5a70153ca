/*
 * Bridges relationship requests from the event bus to the native messaging layer and keeps local
 * copies of the friend, flock and friend-group lists. Once assembled, each request event class
 * gets a handler. That handler copies the event's fields into a request object and passes it, with
 * the event's callback, to MsgHelper.jniSend. List responses arrive through the same subscription
 * mechanism and replace the matching cached list in full. A successful login schedules a delayed
 * fetch of all three lists, and a no-verify friend add posts a friend-list request event. The
 * getters hand out shallow copies of the caches.
 */
package com.quadania.newdudu.manager.im;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.req.duduhelper.RequestFlockVerifyInfoData;
import com.quadania.dudu.bean.json.req.duduhelper.RequestJoinFlockData;
import com.quadania.dudu.bean.json.req.duduhelper.SendIsAcceptAddMeReqData;
import com.quadania.dudu.bean.json.req.duduhelper.SendIsAcceptInviteJoinFlockReqData;
import com.quadania.dudu.bean.json.req.duduhelper.SendIsAllowJoinFlockReqData;
import com.quadania.dudu.bean.json.req.im.ImAboutFriendsGroupReqData;
import com.quadania.dudu.bean.json.req.im.ImAddOtherAsFriendNeedVerifyData;
import com.quadania.dudu.bean.json.req.im.ImAddOtherAsFriendNoVerifyData;
import com.quadania.dudu.bean.json.req.im.ImFindDuDuUserORFlockByIDData;
import com.quadania.dudu.bean.json.req.im.ImFlockListData;
import com.quadania.dudu.bean.json.req.im.ImFriendsListData;
import com.quadania.dudu.bean.json.req.im.ImGetDiscussMemberData;
import com.quadania.dudu.bean.json.req.im.ImGetFlockMemberData;
import com.quadania.dudu.bean.json.req.im.ImGetLastContacterIsStickData;
import com.quadania.dudu.bean.json.req.im.ImModifyDiscussIFOData;
import com.quadania.dudu.bean.json.req.im.ImModifyFlockCardData;
import com.quadania.dudu.bean.json.req.im.ImModifyFlockIFOData;
import com.quadania.dudu.bean.json.req.im.ImModifyFriendIFOData;
import com.quadania.dudu.bean.json.req.im.ImRequestDeleteFriendData;
import com.quadania.dudu.bean.json.req.im.ImRequestUserVerifyData;
import com.quadania.dudu.bean.json.req.im.ImSetLastContacterIsStickData;
import com.quadania.dudu.bean.json.resp.im.RecvGetFriendsGroup;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFriendsListObj;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.bus.msg.jni.bean.im.AddFriendWithNoVerifyRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.im.DishandOrExitFlockOrDiscussGroupReqData;
import com.quadania.newdudu.bus.msg.jni.bean.im.GetFriendsGroupReqData;
import com.quadania.newdudu.manager.BaseComponent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All subscriptions are registered in onAssembled, so the three caches stay empty until that hook
 * has run and the matching responses have arrived.
 */
public class RelationalComponent extends BaseComponent {

    /**
     * Holds the friends from the last ReturnFriendsListObj received. It is replaced in full on
     * each response and is empty before the first one.
     */
    private ArrayList<ReturnFriendsListObj.FriendsListItem> friendsList = new ArrayList<>();
    /**
     * Holds the flocks from the last ReturnFlockListObj received, with the same replace-in-full
     * rule as the friend list.
     */
    private ArrayList<ReturnFlockListObj.FlockListItem> flockList = new ArrayList<>();
    /**
     * Holds the groups from the last RecvGetFriendsGroup received, replaced in full each time.
     */
    private ArrayList<RecvGetFriendsGroup.GroupsListItem> friendGroupList = new ArrayList<>();

    public RelationalComponent() {
        super();
    }

    /**
     * The request handlers keep no state and only forward. The three list-response handlers are
     * the only code that writes the cache fields, and the login handler is the only one that
     * schedules deferred work.
     */
    @Override
    protected void onAssembled() {
        addSubscribe(ImEvent.RelationalEvent.ReqGetFriendGroupInfoEvent.class, new Consumer<ImEvent.RelationalEvent.ReqGetFriendGroupInfoEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqGetFriendGroupInfoEvent msg) throws Exception {
                // The request object is built with no arguments, and msg.callback is forwarded
                // unchanged, so the reply is tied to whoever posted the event.
                MsgHelper.jniSend(new GetFriendsGroupReqData(), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqGetFriendListEvent.class, new Consumer<ImEvent.RelationalEvent.ReqGetFriendListEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqGetFriendListEvent msg) throws Exception {
                // This is the same event type that the no-verify friend-add handler further down
                // posts with a null callback.
                MsgHelper.jniSend(new ImFriendsListData(), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqGetFlockListEvent.class, new Consumer<ImEvent.RelationalEvent.ReqGetFlockListEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqGetFlockListEvent msg) throws Exception {
                MsgHelper.jniSend(new ImFlockListData(), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqAcceptAddMeAsFriendEvent.class, new Consumer<ImEvent.RelationalEvent.ReqAcceptAddMeAsFriendEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqAcceptAddMeAsFriendEvent msg) throws Exception {
                // isAccept is turned into the integer flag the request takes: true sends 1 and
                // false sends 0. The id and message text are passed through as given.
                MsgHelper.jniSend(new SendIsAcceptAddMeReqData(msg.isAccept ? 1 : 0, msg.id, msg.msg), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqAllowJoinFlockEvent.class, new Consumer<ImEvent.RelationalEvent.ReqAllowJoinFlockEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqAllowJoinFlockEvent msg) throws Exception {
                // Besides the 1/0 acceptance flag, both refuseMsg and msg are passed. The request
                // therefore carries both texts whichever way the decision goes.
                MsgHelper.jniSend(new SendIsAllowJoinFlockReqData(msg.isAccept ? 1 : 0, msg.id, msg.flockId, msg.refuseMsg, msg.msg), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqAcceptInviteFlockEvent.class, new Consumer<ImEvent.RelationalEvent.ReqAcceptInviteFlockEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqAcceptInviteFlockEvent msg) throws Exception {
                // The inviter's id, flock id and flock name identify the invitation being
                // answered, and isAccept uses the same 1/0 mapping.
                MsgHelper.jniSend(new SendIsAcceptInviteJoinFlockReqData(msg.isAccept ? 1 : 0, msg.inviterDuDuId, msg.flockId, msg.flockName), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqSetLastContacterStickEvent.class, new Consumer<ImEvent.RelationalEvent.ReqSetLastContacterStickEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqSetLastContacterStickEvent msg) throws Exception {
                // The id and type pair names the recent contact, and isStick is forwarded as
                // given. ReqStickInfoEvent further down sends the same id and type pair to read
                // the setting back.
                MsgHelper.jniSend(new ImSetLastContacterIsStickData(msg.id, msg.type, msg.isStick), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqFindUserOrFlockByIdEvent.class, new Consumer<ImEvent.RelationalEvent.ReqFindUserOrFlockByIdEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqFindUserOrFlockByIdEvent msg) throws Exception {
                // One request type serves both lookups; msg.type is forwarded without any check
                // here.
                MsgHelper.jniSend(new ImFindDuDuUserORFlockByIDData(msg.id, msg.type), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqModifyFriendInfoEvent.class, new Consumer<ImEvent.RelationalEvent.ReqModifyFriendInfoEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqModifyFriendInfoEvent msg) throws Exception {
                // flag is sent together with every editable field (remark name, group id and group
                // name). No field is checked or dropped here, whatever flag holds.
                MsgHelper.jniSend(new ImModifyFriendIFOData(msg.flag, msg.id, msg.friendRemarkName, msg.groupId, msg.strGroupName), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqModifyFlockInfoEvent.class, new Consumer<ImEvent.RelationalEvent.ReqModifyFlockInfoEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqModifyFlockInfoEvent msg) throws Exception {
                // Every flock field, including isBlockPic, is sent alongside flag, following the
                // same pattern as the friend-info request.
                MsgHelper.jniSend(new ImModifyFlockIFOData(msg.flag, msg.flockID, msg.flockName, msg.flockComment, msg.flockMsgStyle, msg.isBlockPic), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqModifyFlockCardEvent.class, new Consumer<ImEvent.RelationalEvent.ReqModifyFlockCardEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqModifyFlockCardEvent msg) throws Exception {
                // The card change targets one member of one flock, so both flockID and userID are
                // required alongside the nickname.
                MsgHelper.jniSend(new ImModifyFlockCardData(msg.flag, msg.flockID, msg.userID, msg.nickname), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqModifyDiscussInfoEvent.class, new Consumer<ImEvent.RelationalEvent.ReqModifyDiscussInfoEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqModifyDiscussInfoEvent msg) throws Exception {
                // The discussion id, name and message type are forwarded together with flag,
                // unvalidated.
                MsgHelper.jniSend(new ImModifyDiscussIFOData(msg.flag, msg.discussId, msg.discussName, msg.discussMsgType), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqDeleteFriendEvent.class, new Consumer<ImEvent.RelationalEvent.ReqDeleteFriendEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqDeleteFriendEvent msg) throws Exception {
                // Only the friend's id is sent; the result reaches the caller through
                // msg.callback.
                MsgHelper.jniSend(new ImRequestDeleteFriendData(msg.id), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqOtherUserVerifyEvent.class, new Consumer<ImEvent.RelationalEvent.ReqOtherUserVerifyEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqOtherUserVerifyEvent msg) throws Exception {
                // Takes just an id, like the delete request above.
                MsgHelper.jniSend(new ImRequestUserVerifyData(msg.id), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqAddFriendWithNoVerifyEvent.class, new Consumer<ImEvent.RelationalEvent.ReqAddFriendWithNoVerifyEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqAddFriendWithNoVerifyEvent msg) throws Exception {
                // Unlike the verified variant below, only the id is sent and no verification text
                // is included.
                MsgHelper.jniSend(new ImAddOtherAsFriendNoVerifyData(msg.id), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqAddFriendWithVerifyEvent.class, new Consumer<ImEvent.RelationalEvent.ReqAddFriendWithVerifyEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqAddFriendWithVerifyEvent msg) throws Exception {
                // The text field accompanies the id and is forwarded untouched.
                MsgHelper.jniSend(new ImAddOtherAsFriendNeedVerifyData(msg.id, msg.text), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqFlockMemberEvent.class, new Consumer<ImEvent.RelationalEvent.ReqFlockMemberEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqFlockMemberEvent msg) throws Exception {
                // Requests members by flock id only.
                MsgHelper.jniSend(new ImGetFlockMemberData(msg.flockId), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqStickInfoEvent.class, new Consumer<ImEvent.RelationalEvent.ReqStickInfoEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqStickInfoEvent msg) throws Exception {
                // Reads back the stick state for the id and type pair that
                // ReqSetLastContacterStickEvent writes.
                MsgHelper.jniSend(new ImGetLastContacterIsStickData(msg.id, msg.type), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqDisbandOrExitFlockEvent.class, new Consumer<ImEvent.RelationalEvent.ReqDisbandOrExitFlockEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqDisbandOrExitFlockEvent msg) throws Exception {
                // One request covers both operations, and msg.flag is forwarded as given to pick
                // between them.
                MsgHelper.jniSend(new DishandOrExitFlockOrDiscussGroupReqData(msg.id, msg.flag), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqFlockVerifyInfoEvent.class, new Consumer<ImEvent.RelationalEvent.ReqFlockVerifyInfoEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqFlockVerifyInfoEvent msg) throws Exception {
                // Only the flock id is needed to ask for its verification info.
                MsgHelper.jniSend(new RequestFlockVerifyInfoData(msg.flockId), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqJoinFlockEvent.class, new Consumer<ImEvent.RelationalEvent.ReqJoinFlockEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqJoinFlockEvent msg) throws Exception {
                // The flock id, type and text are forwarded together.
                MsgHelper.jniSend(new RequestJoinFlockData(msg.flockId, msg.type, msg.text), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqDiscussMemberEvent.class, new Consumer<ImEvent.RelationalEvent.ReqDiscussMemberEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqDiscussMemberEvent msg) throws Exception {
                // Mirrors the flock-member request, but keyed by msg.id.
                MsgHelper.jniSend(new ImGetDiscussMemberData(msg.id), msg.callback);
            }
        });

        addSubscribe(ImEvent.RelationalEvent.ReqSetToFriendGroupEvent.class, new Consumer<ImEvent.RelationalEvent.ReqSetToFriendGroupEvent>() {
            @Override
            public void accept(@NonNull ImEvent.RelationalEvent.ReqSetToFriendGroupEvent msg) throws Exception {
                // groupId, type and groupName go into a single friend-group request, and type is
                // not checked here.
                MsgHelper.jniSend(new ImAboutFriendsGroupReqData(msg.groupId, msg.type, msg.groupName), msg.callback);
            }
        });

        addSubscribe(ReturnFriendsListObj.class, new Consumer<ReturnFriendsListObj>() {
            @Override
            public void accept(@NonNull ReturnFriendsListObj msg) throws Exception {
                // Clearing before adding replaces the cache rather than merging into it. If
                // friendsLists is null, Arrays.asList throws after the clear has run, which leaves
                // the cache empty.
                RelationalComponent.this.friendsList.clear();
                RelationalComponent.this.friendsList.addAll(Arrays.asList(msg.friendsLists));

            }
        });

        addSubscribe(ReturnFlockListObj.class, new Consumer<ReturnFlockListObj>() {
            @Override
            public void accept(@NonNull ReturnFlockListObj msg) throws Exception {
                RelationalComponent.this.flockList.clear();
                // Uses the same clear-then-addAll replacement, so the cache is left empty if
                // flockLists is null.
                RelationalComponent.this.flockList.addAll(Arrays.asList(msg.flockLists));
            }
        });

        addSubscribe(RecvGetFriendsGroup.class, new Consumer<RecvGetFriendsGroup>() {
            @Override
            public void accept(@NonNull RecvGetFriendsGroup msg) throws Exception {
                RelationalComponent.this.friendGroupList.clear();
                // Uses the same replacement rule for friend groups.
                RelationalComponent.this.friendGroupList.addAll(Arrays.asList(msg.groupList));
            }
        });

        // The posted event carries a null callback, so no caller is handed the refresh reply
        // directly. Only the cache-updating subscriptions see a friend-list response arriving as a
        // ReturnFriendsListObj.
        addSubscribe(AddFriendWithNoVerifyRespObj.class, new Consumer<AddFriendWithNoVerifyRespObj>() {
            @Override
            public void accept(@NonNull AddFriendWithNoVerifyRespObj msg) throws Exception {
                // 添加好友后刷新好友列表
                bus.post(new ImEvent.RelationalEvent.ReqGetFriendListEvent(null));
            }
        });

        addSubscribe(ReturnLoginResultRespObj.class, new Consumer<ReturnLoginResultRespObj>() {
            @Override
            public void accept(@NonNull ReturnLoginResultRespObj msg) throws Exception {
                // Only a serverRetCode of 0 continues. Any other value, for example 5, returns
                // with nothing scheduled, and the caches keep whatever they held.
                if (msg.serverRetCode != 0)
                    return;

                // The three fetches are deferred by the 2000 passed to postDelayed instead of
                // being sent inside the login handler.
                AppContext.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // These requests go straight to MsgHelper with null callbacks rather than
                        // through the bus events. The caches are therefore refilled only when the
                        // response subscriptions above receive the replies.
                        MsgHelper.jniSend(new ImFriendsListData(), null);
                        MsgHelper.jniSend(new ImFlockListData(), null);
                        MsgHelper.jniSend(new GetFriendsGroupReqData(), null);
                    }
                }, 2000);
            }
        });
    }

    // 获得好友列表
    public List<ReturnFriendsListObj.FriendsListItem> getFriendList() {
        // ArrayList.clone makes a shallow copy, so callers may add or remove entries without
        // touching the cache, but the items are the same objects. The cast is unchecked because
        // clone returns Object.
        return (List<ReturnFriendsListObj.FriendsListItem>) friendsList.clone();
    }

    // 获得群列表
    public List<ReturnFlockListObj.FlockListItem> getFlockList() {
        // Returns a shallow copy, as getFriendList does, and is empty until a flock-list response
        // has arrived.
        return (List<ReturnFlockListObj.FlockListItem>) flockList.clone();
    }


    /**
     * Returns a shallow copy of the friend groups, which is empty until a RecvGetFriendsGroup has
     * been handled.
     */
    public List<RecvGetFriendsGroup.GroupsListItem> getFriendGroupList() {
        return (List<RecvGetFriendsGroup.GroupsListItem>) friendGroupList.clone();
    }
}
