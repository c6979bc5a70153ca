/*
 * Instant-messaging events, grouped by the marker each class implements: ImChatEvent for recent
 * contacts and chat messages, RelationalEvent for friends, flocks and discussions, SecretaryEvent
 * for helper messages, plus a top-level unread-count notice. Req classes hold request parameters
 * and an EventCallback, typed where a response object is bound and raw where no typed result is
 * given. Notify classes hold a pushed value. Constructors only assign fields, except the secretary
 * update, which copies its list so later changes to the source list do not reach the event.
 */
package com.quadania.newdudu.bus.msg.event.im;

import com.quadania.dudu.bean.entity.duduhelper.DuduHelperItem;
import com.quadania.dudu.bean.json.ddjson.resp.im.ImReturnJoinFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvDisbandORExitFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.ReturnFlockVerifyObj;
import com.quadania.dudu.bean.json.resp.duduhelper.ReturnSendJoinFlockObj;
import com.quadania.dudu.bean.json.resp.im.RecvContacterLastMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvGetFriendsGroup;
import com.quadania.dudu.bean.json.resp.im.RecvGetLastContacterIsStickObj;
import com.quadania.dudu.bean.json.resp.im.ReturnDiscussMemberListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockMemberListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFriendsListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnIMPicObj;
import com.quadania.dudu.bean.json.resp.im.ReturnUploadIMPicObj;
import com.quadania.dudu.bean.json.resp.im.ReturnUserVerifyInfoObj;
import com.quadania.newdudu.bus.msg.event.BaseEvent;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.jni.bean.im.DeleteFriendRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.im.ImUserOrFlockRespObj;

import java.util.LinkedList;
import java.util.List;

public interface ImEvent extends BaseEvent {
    class NotifyImUnreadMsgCountChangeEvent implements ImEvent {
        /**
         * The default 0 is always replaced, since the only constructor assigns it.
         */
        public int unreadCount = 0;

        public NotifyImUnreadMsgCountChangeEvent(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }

    /**
     * Only ReqSetlastContacterHadReadEvent and ReqDeleteLastContacterEvent implement this marker.
     * The other four classes nested here implement ImEvent directly, so an instanceof ImChatEvent
     * test is false for them.
     */
    interface ImChatEvent extends ImEvent {

        /**
         * Identifies one recent contact by an id and type pair; the reply arrives as
         * RecvContacterLastMsgObj.
         */
        class ReqRefleshContacterEvent implements ImEvent {
            public long id;
            /**
             * type is an int stored as given; no value is checked here.
             */
            public int type;
            public EventCallback<RecvContacterLastMsgObj> callback;

            public ReqRefleshContacterEvent(long id, int type, EventCallback<RecvContacterLastMsgObj> callback) {
                this.id = id;
                this.type = type;
                this.callback = callback;
            }
        }

        class ReqSetMsgHadReadedEvent implements ImEvent {
            public int chatType;
            public long otherId;//对于单聊来说,这个值是对方的ID;群聊来说,这个值是群ID,多人聊天来说,这个值是多人聊天记录ID
            /**
             * The array is stored by reference, not copied, so later changes the caller makes to
             * it are seen through this field. A null array is accepted.
             */
            public long[] msgIdList;
            /**
             * Raw callback: no response type is bound to this request.
             */
            public EventCallback callback;

            public ReqSetMsgHadReadedEvent(int chatType, long otherId, long[] msgIdList, EventCallback callback) {
                this.chatType = chatType;
                this.otherId = otherId;
                this.msgIdList = msgIdList;
                this.callback = callback;
            }
        }


        class ReqDownoadImageUrlEvent implements ImEvent {
            /**
             * Stored together with a long timestamp; the callback receives ReturnIMPicObj.
             */
            public String imagerName;
            public long timestamp;
            public EventCallback<ReturnIMPicObj> callback;

            public ReqDownoadImageUrlEvent(String imagerName, long timestamp, EventCallback<ReturnIMPicObj> callback) {
                this.imagerName = imagerName;
                this.timestamp = timestamp;
                this.callback = callback;
            }
        }

        class ReqUploadImageEvent implements ImEvent {
            /**
             * The path is kept as a string; the upload result arrives as ReturnUploadIMPicObj.
             */
            public String imagePath;
            public EventCallback<ReturnUploadIMPicObj> callback;

            public ReqUploadImageEvent(String imagePath, EventCallback<ReturnUploadIMPicObj> callback) {
                this.imagePath = imagePath;
                this.callback = callback;
            }
        }

        /**
         * Carries the same id and type pair as ReqRefleshContacterEvent, with a raw callback, and
         * unlike that class it implements ImChatEvent.
         */
        class ReqSetlastContacterHadReadEvent implements ImChatEvent {
            public long id;
            public int type;
            public EventCallback callback;

            public ReqSetlastContacterHadReadEvent(long id, int type, EventCallback callback) {
                this.id = id;
                this.type = type;
                this.callback = callback;
            }
        }

        /**
         * 删除消息列表
         */
        class ReqDeleteLastContacterEvent implements ImChatEvent {
            /**
             * Uses the same id and type pair as the read event above, and like it this class
             * implements ImChatEvent.
             */
            public long id;
            public int type;
            public EventCallback callback;

            public ReqDeleteLastContacterEvent(long id, int type, EventCallback callback) {
                this.id = id;
                this.type = type;
                this.callback = callback;
            }
        }


    }

    /**
     * Every class nested here implements this marker, unlike the mixed ImChatEvent group.
     */
    interface RelationalEvent extends ImEvent {
        /**
         * flockId names the target flock. type and text are passed on unchanged, and the reply
         * arrives as ImReturnJoinFlockObj.
         */
        class ReqJoinFlockEvent implements RelationalEvent {
            public long flockId;
            public int type;
            /**
             * text is stored as given; a null value is not rejected.
             */
            public String text;
            public EventCallback<ImReturnJoinFlockObj> callback;

            public ReqJoinFlockEvent(long flockId, int type, String text, EventCallback<ImReturnJoinFlockObj> callback) {
                this.flockId = flockId;
                this.type = type;
                this.text = text;
                this.callback = callback;
            }
        }

        /**
         * Takes no parameter except the callback, and the flock list arrives as
         * ReturnFlockListObj. The friend list and friend group requests below have the same shape.
         */
        class ReqGetFlockListEvent implements RelationalEvent {
            public EventCallback<ReturnFlockListObj> callback;

            public ReqGetFlockListEvent(EventCallback<ReturnFlockListObj> callback) {
                this.callback = callback;
            }
        }

        class ReqGetFriendListEvent implements RelationalEvent {
            public EventCallback<ReturnFriendsListObj> callback;

            public ReqGetFriendListEvent(EventCallback<ReturnFriendsListObj> callback) {
                this.callback = callback;
            }
        }

        class ReqGetFriendGroupInfoEvent implements RelationalEvent {
            public EventCallback<RecvGetFriendsGroup> callback;

            public ReqGetFriendGroupInfoEvent(EventCallback<RecvGetFriendsGroup> callback) {
                this.callback = callback;
            }
        }

        /**
         * The reply arrives as DeleteFriendRespObj, whereas the two add requests below use raw
         * callbacks.
         */
        class ReqDeleteFriendEvent implements RelationalEvent {
            public long id;
            public EventCallback<DeleteFriendRespObj> callback;

            public ReqDeleteFriendEvent(long id, EventCallback<DeleteFriendRespObj> callback) {
                this.id = id;
                this.callback = callback;
            }
        }

        /**
         * Differs from ReqAddFriendWithNoVerifyEvent only by the text field.
         */
        class ReqAddFriendWithVerifyEvent implements RelationalEvent {
            public long id;
            public String text;
            public EventCallback callback;

            public ReqAddFriendWithVerifyEvent(long id, String text, EventCallback callback) {
                this.id = id;
                this.text = text;
                this.callback = callback;
            }
        }

        class ReqAddFriendWithNoVerifyEvent implements RelationalEvent {
            public long id;
            public EventCallback callback;

            public ReqAddFriendWithNoVerifyEvent(long id, EventCallback callback) {
                this.id = id;
                this.callback = callback;
            }
        }

        /**
         * Requests another user's verify information by id; the reply is ReturnUserVerifyInfoObj.
         */
        class ReqOtherUserVerifyEvent implements RelationalEvent {
            public long id;
            public EventCallback<ReturnUserVerifyInfoObj> callback;

            public ReqOtherUserVerifyEvent(long id, EventCallback<ReturnUserVerifyInfoObj> callback) {
                this.id = id;
                this.callback = callback;
            }
        }


        /**
         * id is passed on as given; the members arrive as ReturnDiscussMemberListObj.
         */
        class ReqDiscussMemberEvent implements RelationalEvent {
            public long id;
            public EventCallback<ReturnDiscussMemberListObj> callback;

            public ReqDiscussMemberEvent(long id, EventCallback<ReturnDiscussMemberListObj> callback) {
                this.id = id;
                this.callback = callback;
            }
        }

        class ReqFlockMemberEvent implements RelationalEvent {
            public long flockId;
            public EventCallback<ReturnFlockMemberListObj> callback;

            public ReqFlockMemberEvent(long flockId, EventCallback<ReturnFlockMemberListObj> callback) {
                this.flockId = flockId;
                this.callback = callback;
            }
        }


        /**
         * The reply for the given flockId arrives as ReturnFlockVerifyObj.
         */
        class ReqFlockVerifyInfoEvent implements RelationalEvent {
            public long flockId;
            public EventCallback<ReturnFlockVerifyObj> callback;

            public ReqFlockVerifyInfoEvent(long flockId, EventCallback<ReturnFlockVerifyObj> callback) {
                this.flockId = flockId;
                this.callback = callback;
            }
        }

        class ReqModifyFlockCardEvent implements RelationalEvent {
            /**
             * flag, flockID and userID are stored as given; what each flag value selects is not
             * decided in this class.
             */
            public int flag;
            public long flockID;
            public long userID;
            public String nickname;
            public EventCallback callback;

            public ReqModifyFlockCardEvent(int flag, long flockID, long userID, String nickname, EventCallback callback) {
                this.flag = flag;
                this.flockID = flockID;
                this.userID = userID;
                this.nickname = nickname;
                this.callback = callback;
            }
        }

        class ReqSetLastContacterStickEvent implements RelationalEvent {
            public long id;
            public int type;
            /**
             * The stick state is an int, not a boolean, and it is stored without any range check.
             */
            public int isStick;
            public EventCallback callback;

            public ReqSetLastContacterStickEvent(long id, int type, int isStick, EventCallback callback) {
                this.id = id;
                this.type = type;
                this.isStick = isStick;
                this.callback = callback;
            }
        }

        /**
         * groupId, type and groupName are stored as given. The callback is raw, so there is no
         * typed result.
         */
        class ReqSetToFriendGroupEvent implements RelationalEvent {
            public int groupId;
            public int type;
            public String groupName;
            public EventCallback callback;

            public ReqSetToFriendGroupEvent(int groupId, int type, String groupName, EventCallback callback) {
                this.groupId = groupId;
                this.type = type;
                this.groupName = groupName;
                this.callback = callback;
            }
        }

        /**
         * One request covers both kinds of lookup. The int type travels with id, and the reply is
         * always an ImUserOrFlockRespObj.
         */
        class ReqFindUserOrFlockByIdEvent implements RelationalEvent {
            public long id;
            public int type;
            public EventCallback<ImUserOrFlockRespObj> callback;

            public ReqFindUserOrFlockByIdEvent(long id, int type, EventCallback<ImUserOrFlockRespObj> callback) {
                this.id = id;
                this.type = type;
                this.callback = callback;
            }
        }

        /**
         * Uses the same id and type pair as the other recent-contact events; the reply is
         * RecvGetLastContacterIsStickObj.
         */
        class ReqStickInfoEvent implements RelationalEvent {
            public long id;
            public int type;
            public EventCallback<RecvGetLastContacterIsStickObj> callback;

            public ReqStickInfoEvent(long id, int type, EventCallback<RecvGetLastContacterIsStickObj> callback) {
                this.id = id;
                this.type = type;
                this.callback = callback;
            }
        }

        /**
         * Disband and exit share this class. The int flag travels with id, and the reply is
         * RecvDisbandORExitFlockObj.
         */
        class ReqDisbandOrExitFlockEvent implements RelationalEvent {
            public long id;
            public int flag;
            public EventCallback<RecvDisbandORExitFlockObj> callback;

            public ReqDisbandOrExitFlockEvent(long id, int flag, EventCallback<RecvDisbandORExitFlockObj> callback) {
                this.id = id;
                this.flag = flag;
                this.callback = callback;
            }
        }

        /**
         * 修改群信息事件
         */
        class ReqModifyFlockInfoEvent implements RelationalEvent {
            /**
             * The single constructor sets every field, so each request carries the name, comment,
             * message style and picture flag together.
             */
            public int flag;
            public long flockID;
            public String flockName;
            public String flockComment;
            public int flockMsgStyle;
            /**
             * isBlockPic is an int flag, not a boolean.
             */
            public int isBlockPic;
            public EventCallback callback;

            public ReqModifyFlockInfoEvent(int flag, long flockID, String flockName, String flockComment, int flockMsgStyle, int isBlockPic, EventCallback callback) {
                this.flag = flag;
                this.flockID = flockID;
                this.flockName = flockName;
                this.flockComment = flockComment;
                this.flockMsgStyle = flockMsgStyle;
                this.isBlockPic = isBlockPic;
                this.callback = callback;
            }
        }

        /**
         * 修改讨论组消息事件
         */
        class ReqModifyDiscussInfoEvent implements RelationalEvent {
            /**
             * As with the flock info event, one constructor sets all fields at once.
             */
            public int flag;
            public long discussId;
            public String discussName;
            public int discussMsgType;
            public EventCallback callback;

            public ReqModifyDiscussInfoEvent(int flag, long discussId, String discussName, int discussMsgType, EventCallback callback) {
                this.flag = flag;
                this.discussId = discussId;
                this.discussName = discussName;
                this.discussMsgType = discussMsgType;
                this.callback = callback;
            }
        }

        /**
         * 修改好友信息事件
         */
        class ReqModifyFriendInfoEvent implements RelationalEvent {
            /**
             * These defaults matter because two of the three constructors leave some fields unset,
             * and those fields keep 0 or the empty string.
             */
            public int flag = 0;
            public long id = 0;
            public String friendRemarkName = "";
            public int groupId = 0;
            public String strGroupName = "";
            public EventCallback callback;

            /**
             * Leaves friendRemarkName at its empty-string default.
             */
            public ReqModifyFriendInfoEvent(int flag, long id, int groupId, String strGroupName, EventCallback callback) {
                this.flag = flag;
                this.groupId = groupId;
                this.strGroupName = strGroupName;
                this.callback = callback;
                this.id = id;
            }

            /**
             * Sets every field, whereas the other two constructors each set only a subset.
             */
            public ReqModifyFriendInfoEvent(int flag, long id, String friendRemarkName, int groupId, String strGroupName, EventCallback callback) {
                this.flag = flag;
                this.id = id;
                this.friendRemarkName = friendRemarkName;
                this.groupId = groupId;
                this.strGroupName = strGroupName;
                this.callback = callback;
            }

            /**
             * Leaves groupId at 0 and strGroupName at the empty string.
             */
            public ReqModifyFriendInfoEvent(int flag, long id, String friendRemarkName, EventCallback callback) {
                this.flag = flag;
                this.id = id;
                this.friendRemarkName = friendRemarkName;
                this.callback = callback;
            }

        }

        /**
         * 同意加我为好友事件
         */
        class ReqAcceptAddMeAsFriendEvent implements RelationalEvent {
            public boolean isAccept;
            /**
             * id is an int here, while the friend ids in the delete and add requests are long.
             */
            public int id;
            public String msg;
            /**
             * The reply type ReturnSendJoinFlockObj is shared with the two flock-approval events
             * below.
             */
            public EventCallback<ReturnSendJoinFlockObj> callback;

            public ReqAcceptAddMeAsFriendEvent(boolean isAccept, int id, String msg, EventCallback<ReturnSendJoinFlockObj> callback) {
                this.isAccept = isAccept;
                this.id = id;
                this.msg = msg;
                this.callback = callback;
            }
        }

        /**
         * 允许加群申请事件
         */
        class ReqAllowJoinFlockEvent implements RelationalEvent {
            /**
             * isAccept and both message strings are stored independently; nothing here ties
             * refuseMsg to a false isAccept.
             */
            public boolean isAccept;
            public int id;
            public int flockId;
            public String msg;
            public String refuseMsg;
            public EventCallback<ReturnSendJoinFlockObj> callback;

            /**
             * The parameter order puts refuseMsg before msg, the reverse of the field order.
             * Because both are String, swapped arguments still compile.
             */
            public ReqAllowJoinFlockEvent(boolean isAccept, int id, int flockId, String refuseMsg, String msg, EventCallback<ReturnSendJoinFlockObj> callback) {
                this.isAccept = isAccept;
                this.id = id;
                this.flockId = flockId;
                this.refuseMsg = refuseMsg;
                this.msg = msg;
                this.callback = callback;
            }
        }

        /**
         * 接受拉人入群事件
         */
        class ReqAcceptInviteFlockEvent implements RelationalEvent {
            public boolean isAccept;
            /**
             * The inviter id and flockId are int, unlike the long flockId in the other flock
             * requests.
             */
            public int inviterDuDuId;
            public int flockId;
            public String flockName;
            public EventCallback<ReturnSendJoinFlockObj> callback;

            public ReqAcceptInviteFlockEvent(boolean isAccept, int inviterDuDuId, int flockId, String flockName, EventCallback<ReturnSendJoinFlockObj> callback) {
                this.isAccept = isAccept;
                this.inviterDuDuId = inviterDuDuId;
                this.flockId = flockId;
                this.flockName = flockName;
                this.callback = callback;
            }
        }
    }

    interface SecretaryEvent extends ImEvent {
        /**
         * Carries a snapshot of the helper message list taken at construction.
         */
        class NotifyImSecretaryUpdatedEvent implements ImEvent.SecretaryEvent {

            /**
             * Declared as a List, but the constructor sets it to a LinkedList clone.
             */
            public List<DuduHelperItem> msgList;


            public NotifyImSecretaryUpdatedEvent(LinkedList<DuduHelperItem> msgList) {
                // clone() gives a shallow copy. Adding or removing entries in the source list
                // later does not change this field, but the DuduHelperItem objects are shared. A
                // null argument throws NullPointerException here.
                this.msgList = (LinkedList<DuduHelperItem>) msgList.clone();
            }
        }

        /**
         * Has no fields and no callback, so the type alone is the request.
         */
        class ReqClearSecretaryMsgEvent implements ImEvent.SecretaryEvent {
        }

        class ReqDeleteMsgEvent implements ImEvent.SecretaryEvent {
            public long msgId;
            /**
             * Raw callback, so there is no typed result.
             */
            public EventCallback callback;

            public ReqDeleteMsgEvent(long msgId, EventCallback callback) {
                this.msgId = msgId;
                this.callback = callback;
            }
        }
        class ReqRepalceMsgEvent implements ImEvent.SecretaryEvent {
            /**
             * Holds both the old and the new item by reference; neither is copied.
             */
            public DuduHelperItem item;
            public DuduHelperItem newItem;
            public ReqRepalceMsgEvent(DuduHelperItem item, DuduHelperItem newItem) {
                this.item = item;
                this.newItem = newItem;
            }
        }
    }


}
