/*
 * Static helpers shared by the IM chat screens. Two navigation helpers pack ids and names into a
 * Bundle, start a target activity for a result and apply a left-slide animation. makeMsgReqJson
 * turns a numeric chat type into an outgoing request. The makeChatMsgInfo overloads build display
 * rows. The addTo...Queue methods fill receive-message objects and push them into queues held by
 * the ImModule singleton, so every caller shares those queues. onlineConvertToString maps presence
 * codes to bracketed Chinese labels.
 */
package com.quadania.dudu.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.im.ChatMsgInfo;
import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.bean.json.req.im.ImSendDiscussData;
import com.quadania.dudu.bean.json.req.im.ImSendFlockData;
import com.quadania.dudu.bean.json.req.im.ImSendGroupTempData;
import com.quadania.dudu.bean.json.req.im.ImSendMsgData;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;
import com.quadania.dudu.ui.module.ImModule;
import com.quadania.dudu.util.TimeUtils;

import org.liushui.mycommons.android.log.McLog;

// im模块聊天相关的公共方法
public class ImChatModule {
    /**
     * This overload also writes "showId". The other keys match the overload below, and the target
     * activity must read them under exactly these strings.
     */
    public static void gotoMemberInfoActivity(Activity mActivity, Class<?> mClass, long DuDuId, long showId, long flockId,
                                              String flockName, long discussId, String discussName, int type, int requestCode) {
        Intent intent = new Intent(mActivity, mClass);
        Bundle bundle = new Bundle();
        bundle.putLong("DuDuId", DuDuId);
        bundle.putLong("showId", showId);
        bundle.putLong("flockId", flockId);
        bundle.putString("flockName", flockName);
        bundle.putLong("discussId", discussId);
        bundle.putString("discussName", discussName);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        // requestCode is handed back to the caller's onActivityResult, so callers can tell which
        // screen returned.
        mActivity.startActivityForResult(intent, requestCode);

        // The transition is set right after startActivityForResult so that it applies to this
        // activity opening.
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);//打开页面效果
    }

    /**
     * This overload writes the same keys as the one above but leaves out "showId". A target that
     * reads "showId" with Bundle.getLong gets the default 0.
     */
    public static void gotoMemberInfoActivity(Activity mActivity, Class<?> mClass, long DuDuId, long flockId,
                                              String flockName, long discussId, String discussName, int type, int requestCode) {
        Intent intent = new Intent(mActivity, mClass);
        Bundle bundle = new Bundle();
        bundle.putLong("DuDuId", DuDuId);
        bundle.putLong("flockId", flockId);
        bundle.putString("flockName", flockName);
        bundle.putLong("discussId", discussId);
        bundle.putString("discussName", discussName);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, requestCode);

        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);//打开页面效果
    }

    /**
     * Both keys come from the caller. If fileKey and secondFileKey are equal, the putString call
     * replaces the long stored under that key.
     */
    public static void gotoMemberListActivity(Activity mActivity, Class<?> mClass, String fileKey,
                                              long fileValue, String secondFileKey, String SecondFileValue) {
        Intent intent = new Intent(mActivity, mClass);
        Bundle bundle = new Bundle();
        bundle.putLong(fileKey, fileValue);
        bundle.putString(secondFileKey, SecondFileValue);
        intent.putExtras(bundle);
        // The request code is fixed at 0, so a caller that opens several screens this way cannot
        // tell their results apart by code.
        mActivity.startActivityForResult(intent, 0);
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);//打开页面效果
    }

    /**
     * 封装为req Json
     *
     * @param msgType 1 朋友, 2 群, 3 讨论组, 4 陌生人, 5 群私聊, 6 讨论组私聊
     * @param showId
     * @param message
     * @param chatId  私聊所在的群或讨论组id
     * @return 未知类型时返回null
     */
    public static ReqJson makeMsgReqJson(int msgType, long showId, String message, long chatId) {
        // The result stays null for any msgType outside 1 to 6, so callers must check for null
        // before sending.
        ReqJson mReqJson = null;
        switch (msgType) {
            // Cases 1 to 4 set only the target id and text, so chatId is ignored for them.
            case 1: {
                McLog.d("封装朋友聊天消息");
                ImSendMsgData mImSendMsgData = new ImSendMsgData();
                mImSendMsgData.duDuId = showId;
                mImSendMsgData.message = message;
                mReqJson = mImSendMsgData.makeReqJson();
            }
            break;
            case 2: {
                McLog.d("封装群聊天消息");
                ImSendFlockData mImSendFlockData = new ImSendFlockData();
                mImSendFlockData.duDuId = showId;
                mImSendFlockData.message = message;
                mReqJson = mImSendFlockData.makeReqJson();
            }
            break;
            case 3: {
                McLog.d("封装讨论组聊天消息");
                ImSendDiscussData mImSendDiscussData = new ImSendDiscussData();
                mImSendDiscussData.duDuId = showId;
                mImSendDiscussData.message = message;
                mReqJson = mImSendDiscussData.makeReqJson();
            }
            break;
            // The stranger case builds the same ImSendMsgData as the friend case, so types 1 and 4
            // produce the same kind of request from the same inputs.
            case 4: {
                McLog.d("封装陌生人消息");
                ImSendMsgData mImSendMsgData = new ImSendMsgData();
                mImSendMsgData.duDuId = showId;
                mImSendMsgData.message = message;
                mReqJson = mImSendMsgData.makeReqJson();
            }
            break;
            // Cases 5 and 6 both build ImSendGroupTempData and differ only in isFlock, which is 1
            // for a group and 0 for a discussion group. For example, msgType 6 with chatId 42
            // gives groupId 42 and isFlock 0.
            case 5: {// 封装群私聊消息
                McLog.d("封装群私聊消息");
                ImSendGroupTempData mImSendTempData = new ImSendGroupTempData();
                mImSendTempData.duDuId = showId;
                mImSendTempData.groupId = chatId;
                mImSendTempData.message = message;
                mImSendTempData.isFlock = 1;
                mReqJson = mImSendTempData.makeReqJson();
            }
            break;
            case 6: {// 封装讨论组私聊消息
                McLog.d("封装讨论组私聊消息");
                ImSendGroupTempData mImSendTempData = new ImSendGroupTempData();
                mImSendTempData.duDuId = showId;
                mImSendTempData.groupId = chatId;
                mImSendTempData.message = message;
                mImSendTempData.isFlock = 0;
                mReqJson = mImSendTempData.makeReqJson();
            }
            break;
            default:
                break;
        }

        return mReqJson;
    }

    /**
     * 封装ChatMsgInfo
     *
     * @param showId       朋友id 群id 讨论组id 陌生人id
     * @param name         标题
     * @param type         类型
     * @param img          群或讨论组的头像文件
     * @param defaultImg   其他类型使用的头像文件
     * @param message      消息
     * @param isOtherTalk  是否对方发送的消息
     * @param refresh      0 不刷新, 1 刷新
     * @param messageParam 消息备注,多人私聊时,设置说话人名字
     */
    public static ChatMsgInfo makeChatMsgInfo(long showId, String name, int type, String img, String defaultImg, String message, boolean isOtherTalk, int refresh, String messageParam) {
        // This overload is for a message created now. It stamps the current time and sets neither
        // a message id nor a read flag.
        ChatMsgInfo mChatMsgInfo = new ChatMsgInfo();

        mChatMsgInfo.setUid(showId);
        mChatMsgInfo.setName(name);
        mChatMsgInfo.setDateTime(System.currentTimeMillis());
        // The display text is worked out once, from the stored timestamp with format mode 1, when
        // the row is built.
        mChatMsgInfo.setTimeFormate(TimeUtils.timeFormateShow(mChatMsgInfo.getDateTime(), 1));
        // 2 群, 3 讨论组
        if (type == 2 || type == 3) {
            mChatMsgInfo.setImg(img);
        } else {
            mChatMsgInfo.setImg(defaultImg);
        }
        mChatMsgInfo.setMessage(message);
        // setMsgType takes the boolean sender flag directly, so true marks a message from the
        // other side.
        mChatMsgInfo.setMsgType(isOtherTalk);
        mChatMsgInfo.setRefresh(refresh);
        mChatMsgInfo.setUserParam(messageParam);

        return mChatMsgInfo;
    }

    /**
     * 封装ChatMsgInfo
     *
     * @param msgId        数据表id
     * @param showId       朋友id 群id 讨论组id 陌生人id
     * @param dateTime     时间戳
     * @param isOtherTalk  是不是对方发送的
     * @param isRead       是否已读
     * @param messageParam 多人私聊成员名字
     */
    public static ChatMsgInfo makeChatMsgInfo(long msgId, long showId, String name, long dateTime, String img, String message, boolean isOtherTalk, boolean isRead, String messageParam, int refresh) {
        // This overload is for rows that already have a table id and timestamp. It stores img as
        // given, with no choice by type, and also records the read flag.
        ChatMsgInfo mChatMsgInfo = new ChatMsgInfo();

        mChatMsgInfo.setMsgId(msgId);
        mChatMsgInfo.setUid(showId);
        mChatMsgInfo.setName(name);
        mChatMsgInfo.setDateTime(dateTime);
        // The same format mode 1 is used as in the other overload, so stored and new rows show
        // times the same way.
        mChatMsgInfo.setTimeFormate(TimeUtils.timeFormateShow(mChatMsgInfo.getDateTime(), 1));
        mChatMsgInfo.setImg(img);
        mChatMsgInfo.setMessage(message);
        mChatMsgInfo.setMsgType(isOtherTalk);
        mChatMsgInfo.setRead(isRead);
        mChatMsgInfo.setUserParam(messageParam);
        mChatMsgInfo.setRefresh(refresh);

        return mChatMsgInfo;
    }

    /**
     * 添加到朋友消息队列
     *
     * @param isSendUser  是否自己发送的消息
     */
    public static void addToFriendMsgQueue(long msgId, boolean isSendUser, boolean isRead, long UserId, String DisplayName, String Message, long Timestamp, String FaceFile) {
        // Friend and stranger messages both use RecvFriendMsgObj. Here IsStranger is false and the
        // object goes to the friend queue, while addToTempMsgQueue sets true and uses the temp
        // queue.
        RecvFriendMsgObj mRecvFriendMsgObj = new RecvFriendMsgObj();
        mRecvFriendMsgObj.msgId = msgId;
        mRecvFriendMsgObj.isMySend = isSendUser;
        mRecvFriendMsgObj.isRead = isRead;
        mRecvFriendMsgObj.IsStranger = false;
        mRecvFriendMsgObj.UserId = UserId;
        mRecvFriendMsgObj.DisplayName = DisplayName;
        mRecvFriendMsgObj.Message = Message;
        mRecvFriendMsgObj.Timestamp = Timestamp;
        mRecvFriendMsgObj.FaceFile = FaceFile;
        // The queue belongs to the ImModule singleton, so the message is visible to every part of
        // the app that reads that queue.
        ImModule.getInstance().recvFriendMsgQueue.addMessage(mRecvFriendMsgObj);
    }

    /**
     * 添加到群消息队列
     *
     * @param isSendUser  是否自己发送的消息
     */
    public static void addToFlockMsgQueue(long msgId, boolean isSendUser, boolean isRead, long FlockId, String FlockName, String Message, long UserId, String DisplayName, long Timestamp, String FaceFile) {
        // Here Message comes before UserId and DisplayName in the parameter list, unlike the flock
        // temp variant, where UserId comes first. Callers must pass arguments in this exact order,
        // because the compiler cannot catch swapped strings.
        RecvFlockMsgObj mRecvFlockMsgObj = new RecvFlockMsgObj();
        mRecvFlockMsgObj.msgId = msgId;
        mRecvFlockMsgObj.isMySend = isSendUser;
        mRecvFlockMsgObj.isRead = isRead;
        mRecvFlockMsgObj.FlockId = FlockId;
        mRecvFlockMsgObj.FlockName = FlockName;
        mRecvFlockMsgObj.FaceFile = FaceFile;
        mRecvFlockMsgObj.UserId = UserId;
        mRecvFlockMsgObj.DisplayName = DisplayName;
        mRecvFlockMsgObj.Message = Message;
        mRecvFlockMsgObj.Timestamp = Timestamp;

        ImModule.getInstance().recvFlockMsgQueue.addMessage(mRecvFlockMsgObj);
    }

    /**
     * 添加到讨论组消息队列
     *
     * @param isSendUser  是否自己发送的消息
     */
    public static void addToDiscussMsgQueue(long msgId, boolean isSendUser, boolean isRead, long discussId, String discussName, String message, long userId, String displayName, long timestamp, String faceFile) {
        // RecvDiscussMsgObj uses lower-case field names, unlike the other message objects, but the
        // parameters are in the same order as addToFlockMsgQueue.
        RecvDiscussMsgObj mRecvDiscussMsgObj = new RecvDiscussMsgObj();
        mRecvDiscussMsgObj.msgId = msgId;
        mRecvDiscussMsgObj.isMySend = isSendUser;
        mRecvDiscussMsgObj.isRead = isRead;
        mRecvDiscussMsgObj.discussId = discussId;
        mRecvDiscussMsgObj.discussName = discussName;
        mRecvDiscussMsgObj.faceFile = faceFile;
        mRecvDiscussMsgObj.userId = userId;
        mRecvDiscussMsgObj.displayName = displayName;
        mRecvDiscussMsgObj.message = message;
        mRecvDiscussMsgObj.timestamp = timestamp;
        ImModule.getInstance().recvDiscussMsgQueue.addMessage(mRecvDiscussMsgObj);
    }

    /**
     * 添加到临时消息队列
     *
     * @param isSendUser  是否自己发送的消息
     */
    public static void addToTempMsgQueue(long msgId, boolean isSendUser, boolean isRead, long UserId, String DisplayName, String Message, long Timestamp, String FaceFile) {
        // This builds the same object as addToFriendMsgQueue but with IsStranger set to true, and
        // sends it to recvTempMsgQueue instead.
        RecvFriendMsgObj mRecvFriendMsgObj = new RecvFriendMsgObj();
        mRecvFriendMsgObj.msgId = msgId;
        mRecvFriendMsgObj.isMySend = isSendUser;
        mRecvFriendMsgObj.isRead = isRead;
        mRecvFriendMsgObj.IsStranger = true;
        mRecvFriendMsgObj.UserId = UserId;
        mRecvFriendMsgObj.DisplayName = DisplayName;
        mRecvFriendMsgObj.Message = Message;
        mRecvFriendMsgObj.Timestamp = Timestamp;
        mRecvFriendMsgObj.FaceFile = FaceFile;
        ImModule.getInstance().recvTempMsgQueue.addMessage(mRecvFriendMsgObj);
    }

    /**
     * 添加到群私聊消息队列
     *
     * @param isSendUser  是否自己发送的消息
     */
    public static void addToFlockTempMsgQueue(long msgId, boolean isSendUser, boolean isRead, long FlockId, String FlockName, long UserId, String DisplayName, String Message, long Timestamp, String FaceFile) {
        // UserId and DisplayName come before Message here, which differs from addToFlockMsgQueue.
        // Swapping DisplayName and Message would compile without error.
        RecvFlockTempMsgObj mRecvFlockTempMsgObj = new RecvFlockTempMsgObj();
        mRecvFlockTempMsgObj.msgId = msgId;
        mRecvFlockTempMsgObj.isMySend = isSendUser;
        mRecvFlockTempMsgObj.isRead = isRead;
        mRecvFlockTempMsgObj.FlockId = FlockId;
        mRecvFlockTempMsgObj.FlockName = FlockName;
        mRecvFlockTempMsgObj.FaceFile = FaceFile;
        mRecvFlockTempMsgObj.UserId = UserId;
        mRecvFlockTempMsgObj.DisplayName = DisplayName;
        mRecvFlockTempMsgObj.Message = Message;
        mRecvFlockTempMsgObj.Timestamp = Timestamp;

        ImModule.getInstance().recvFlockTempMsgQueue.addMessage(mRecvFlockTempMsgObj);
    }

    /**
     * 添加到讨论组私聊消息队列
     *
     * @param isSendUser  是否自己发送的消息
     */
    public static void addToDiscussTempMsgQueue(long msgId, boolean isSendUser, boolean isRead, long DiscussId, String DiscussName, long UserId, String DisplayName, String Message, long Timestamp, String FaceFile) {
        // This has the same parameter order and fields as the flock temp variant, using the
        // discussion-group object and queue.
        RecvDiscussTempMsgObj mRecvDiscussTempMsgObj = new RecvDiscussTempMsgObj();
        mRecvDiscussTempMsgObj.msgId = msgId;
        mRecvDiscussTempMsgObj.isMySend = isSendUser;
        mRecvDiscussTempMsgObj.isRead = isRead;
        mRecvDiscussTempMsgObj.DiscussId = DiscussId;
        mRecvDiscussTempMsgObj.DiscussName = DiscussName;
        mRecvDiscussTempMsgObj.FaceFile = FaceFile;
        mRecvDiscussTempMsgObj.UserId = UserId;
        mRecvDiscussTempMsgObj.DisplayName = DisplayName;
        mRecvDiscussTempMsgObj.Message = Message;
        mRecvDiscussTempMsgObj.Timestamp = Timestamp;

        ImModule.getInstance().recvDiscussTempMsgQueue.addMessage(mRecvDiscussTempMsgObj);
    }

    /**
     * 将朋友上线状态转换为汉语
     */
    public static String onlineConvertToString(int Online) {
        // Any code not listed below, including 0 or a negative value, keeps this offline label.
        String onlineState = "[离线]";
        switch (Online) {
            // Codes 3, 5, 6, 10 and 11 all map to online, 4 maps to away and 7 maps to busy. For
            // example, code 8 matches no case and returns offline.
            case 3:
                onlineState = "[在线]";
                break;
            case 4:
                onlineState = "[离开]";
                break;
            case 5:
                onlineState = "[在线]";
                break;
            case 6:
                onlineState = "[在线]";
                break;
            case 7:
                onlineState = "[忙碌]";
                break;
            case 10:
                onlineState = "[在线]";
                break;
            case 11:
                onlineState = "[在线]";
                break;
        }
        return onlineState;
    }

}
