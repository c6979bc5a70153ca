/*
 * Receives raw protobuf frames, reads the command code from the BaseMsg header and routes each
 * frame. acceptData first offers the frame to CallbackList, so a reply a pending request waits for
 * goes only to that request's callback. Any other frame goes to dispatchNotifyData, which parses
 * the same bytes again as the concrete type for the code, copies fields into a bean and posts it
 * on RxBus. Text fields are decoded from GBK bytes. Frames that fail to parse are dropped,
 * silently in acceptData and with a stack trace in dispatchNotifyData.
 */
package com.quadania.dudu.ui.home.socket;

import com.google.protobuf.InvalidProtocolBufferException;
import com.quadania.dudu.bean.json.resp.inner.NotifyBroadcastCommonRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyBroadcastOpenGuard;
import com.quadania.dudu.bean.json.resp.inner.NotifyPresentPackageRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerSunShineNumRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserHitsEndRespData;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerFlowerRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSceneListRespObj;
import com.quadania.dudu.ui.home.socket.bean.BaseCpb;
import com.quadania.dudu.ui.home.socket.bean.HChannelCpb;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.jni.bean.channel.ExitCurrentChannelRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.inner.KickUserOutSlientRespObj;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.liushui.mycommons.android.log.McLog;

/**
 * <p>
 * 分发服务器返回的数据，信息通过rxBus向上层进行传递
 */
public class Dispatcher {

    public static class DispatcherHolder {
        private static final Dispatcher instance = new Dispatcher();
    }

    public static Dispatcher getInstance() {
        return DispatcherHolder.instance;
    }

    /**
     * Taken once when the Dispatcher singleton is built; it is the same CallbackList instance
     * every caller uses.
     */
    CallbackList callbackList = CallbackList.getInstance();

    /**
     * 分发数据
     */
    protected void acceptData(byte[] data) {
        // A frame that is not a valid BaseMsg is discarded here with no log and no event.
        try {
            // The frame is parsed as BaseMsg only to read its command code; the full bytes are
            // passed on so the receiver can parse them as its own type.
            BaseCpb.BaseMsg baseMsg = BaseCpb.BaseMsg.parseFrom(data);
            // Logs the command code of every incoming frame at error level.
            McLog.e(baseMsg.getMsg().toString());
            // match returns true when a pending request consumed the frame, so a reply is never
            // also broadcast as a notification.
            if (callbackList.match(baseMsg.getMsg(), data)) {
                return;
            } else {
                dispatchNotifyData(baseMsg.getMsg(), data);
            }
        } catch (InvalidProtocolBufferException e) {
        }
    }

    /**
     * 解析返回之后的数据并且将数据进行分发
     */
    void dispatchNotifyData(BaseCpb.CPB_CMD_CODE msg, byte[] data) {
        // ByteString.toString("gbk") can throw UnsupportedEncodingException, an IOException, so
        // decode failures reach the same catch as protobuf parse failures.
        try {
            // Codes with no case here post nothing.
            switch (msg) {
                // Maps itemid to sceneId, presenterid to userOuterId and itemnum to sceneNum.
                case eNotifyPresentHitEnd:
                    HChannelCpb.NotifyPresentHitEnd present = HChannelCpb.NotifyPresentHitEnd.parseFrom(data);
                    NotifyUserHitsEndRespData notifyUserHitsEndRespData = new NotifyUserHitsEndRespData();
                    notifyUserHitsEndRespData.sceneId = present.getItemid();
                    notifyUserHitsEndRespData.userOuterId = present.getPresenterid();
                    notifyUserHitsEndRespData.sceneNum = present.getItemnum();
                    notifyUserHitsEndRespData.sceneNum = present.getItemnum();
                    RxBus.getDefault().post(notifyUserHitsEndRespData);
                    break;
                // Only the drop count is copied, into dwTotalNum.
                case eNotifyUserSunInfoHChannel:
                    HChannelCpb.NotifyUserSunInfoHChannel userSunInfoHChannel = HChannelCpb.NotifyUserSunInfoHChannel.parseFrom(data);
                    NotifySingerSunShineNumRespObj notifySingerSunShineNumRespObj = new NotifySingerSunShineNumRespObj();
                    notifySingerSunShineNumRespObj.dwTotalNum = userSunInfoHChannel.getDropnum();
                    RxBus.getDefault().post(notifySingerSunShineNumRespObj);
                    break;
                case eNotifyPublicChatHChannel:
                    HChannelCpb.NotifyPublicChatHChannel chat = HChannelCpb.NotifyPublicChatHChannel.parseFrom(data);
                    RecvPublicChatRespObj nativeObj = new RecvPublicChatRespObj();
                    // Name and text arrive as GBK-encoded bytes and are decoded to Java strings.
                    nativeObj.srcDisplayName = chat.getName().toString("gbk");
                    nativeObj.srcDuDuID = chat.getUserid();
                    nativeObj.text = chat.getText().toString("gbk");
                    nativeObj.srcWealthLevel = chat.getWealthLevel();
                    nativeObj.srcWealthStar = chat.getWealthStar();
                    RxBus.getDefault().post(nativeObj);
                    break;
                // Posts an empty bean without parsing the frame, so subscribers learn only that
                // the event happened.
                case eNotifyKickUserWithTimeHChannel:
                    KickUserOutSlientRespObj kickUserOutSlientRespObj = new KickUserOutSlientRespObj();
                    RxBus.getDefault().post(kickUserOutSlientRespObj);
                    break;
                // performerid goes into singerId and todayflowers into totalFlowerNum, beside the
                // per-gift flower count.
                case eNotifySendFlower:
                    HChannelCpb.NotifySendFlower flower = HChannelCpb.NotifySendFlower.parseFrom(data);
                    RecvPresentSingerFlowerRespObj recvPresentSingerFlowerRespObj = new RecvPresentSingerFlowerRespObj();
                    recvPresentSingerFlowerRespObj.flowerNum = flower.getFlowers();
                    recvPresentSingerFlowerRespObj.presenterId = flower.getPresenterid();
                    recvPresentSingerFlowerRespObj.singerId = flower.getPerformerid();
                    // This object is built and then posted.
                    recvPresentSingerFlowerRespObj.totalFlowerNum = flower.getTodayflowers();
                    RxBus.getDefault().post(recvPresentSingerFlowerRespObj);
                    break;
                // The presenter nickname is GBK-decoded; item, count, effect flag and wealth
                // fields are copied as they come.
                case eNotifyPresentItemHChannel:
                    HChannelCpb.NotifyPresentItemHChannel presentItemHChannel = HChannelCpb.NotifyPresentItemHChannel.parseFrom(data);
                    RecvPresentSingerSceneRespObj bean = new RecvPresentSingerSceneRespObj();
                    bean.presenterId = presentItemHChannel.getPresenterid();
                    bean.singerId = presentItemHChannel.getPerformerid();
                    bean.sceneNum = presentItemHChannel.getItemnum();
                    bean.isShowEffects = presentItemHChannel.getShoweffects();
                    bean.sceneId = presentItemHChannel.getItemid();
                    bean.presenterName = presentItemHChannel.getPresenternickname().toString("gbk");
                    bean.srcWealthLevel = presentItemHChannel.getWealthlevel();
                    bean.srcWealthStar = presentItemHChannel.getWealthstar();
                    bean.srcWealthStar = presentItemHChannel.getWealthstar();
                    RxBus.getDefault().post(bean);
                    break;
                // The event is posted only if the frame parses; none of its fields are copied into
                // the bean.
                case eNotifyLeaveHChannel:
                    HChannelCpb.NotifyLeaveHChannel leaveHChannel = HChannelCpb.NotifyLeaveHChannel.parseFrom(data);
                    ExitCurrentChannelRespObj exitCurrentChannelRespObj = new ExitCurrentChannelRespObj();
                    RxBus.getDefault().post(exitCurrentChannelRespObj);
                    break;
                case eNotifyEnterHChannel:
                    HChannelCpb.NotifyEnterHChannel enterHChannel = HChannelCpb.NotifyEnterHChannel.parseFrom(data);
                    NotifyUserJoinChannelRespObj channelRespObj = new NotifyUserJoinChannelRespObj();
                    channelRespObj.userID = enterHChannel.getUserid();
                    channelRespObj.channelNickName = enterHChannel.getName().toString("gbk");
                    channelRespObj.wealthLevel = enterHChannel.getWealthlevel();
                    channelRespObj.wealthStar = enterHChannel.getWealthstar();
                    RxBus.getDefault().post(channelRespObj);
                    break;
                // The array is sized from getArryItemInfosCount and filled in list order, so an
                // empty list posts a zero-length array rather than null.
                case eReturnPresentItemInfoListHChannel:
                    HChannelCpb.ReturnPresentItemInfoListHChannel presentItemInfoListHChannel = HChannelCpb.ReturnPresentItemInfoListHChannel.parseFrom(data);
                    ReturnSceneListRespObj resp = new ReturnSceneListRespObj();
                    List<HChannelCpb.ReturnPresentItemInfoListHChannel.ItemInfo> arryItemInfosList = presentItemInfoListHChannel.getArryItemInfosList();
                    ReturnSceneListRespObj.SceneListItem[] items = new ReturnSceneListRespObj.SceneListItem[presentItemInfoListHChannel.getArryItemInfosCount()];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = new ReturnSceneListRespObj.SceneListItem();
                        items[i].sceneId = arryItemInfosList.get(i).getItemid();
                        items[i].price = arryItemInfosList.get(i).getPrice();
                        items[i].baseGold = arryItemInfosList.get(i).getBasegold();
                        items[i].startTime = arryItemInfosList.get(i).getStarttime();
                        items[i].endTime = arryItemInfosList.get(i).getEndtime();
                        items[i].levelLimit = arryItemInfosList.get(i).getLevellimit();
                        items[i].dailyPresentLimit = arryItemInfosList.get(i).getDailypresentlimit();
                    }
                    resp.list = items;
                    RxBus.getDefault().post(resp);
                    break;
                // Only the wealth level and star are copied.
                case eReturnNotifyCherishSeatChangeHChannel:
                    HChannelCpb.ReturnNotifyCherishSeatChangeHChannel returnNotifyCherishSeatChangeHChannel = HChannelCpb.ReturnNotifyCherishSeatChangeHChannel.parseFrom(data);
                    NotifyBroadcastOpenGuard notifyBroadcastOpenGuard = new NotifyBroadcastOpenGuard();
                    notifyBroadcastOpenGuard.wdWealthLevel = returnNotifyCherishSeatChangeHChannel.getWealthlevel();
                    notifyBroadcastOpenGuard.wdWealthStar = returnNotifyCherishSeatChangeHChannel.getWealthstar();
                    RxBus.getDefault().post(notifyBroadcastOpenGuard);
                    break;
                // The type and GBK-decoded message are wrapped in a JSON string; for example, type
                // 3 with text "hi" gives {"type":3,"txt":"hi"}.
                case eBigTrumpet:
                    HChannelCpb.BigTrumpet bigtrumpet = HChannelCpb.BigTrumpet.parseFrom(data);
                    NotifyBroadcastCommonRespObj notifyBroadcastCommonRespObj = new NotifyBroadcastCommonRespObj();
                    notifyBroadcastCommonRespObj.json = toJson(bigtrumpet.getType(), bigtrumpet.getMsg().toString("gbk"));
                    RxBus.getDefault().post(notifyBroadcastCommonRespObj);
                    break;
                // receiverid is stored in presenterShowId, next to the package id, count and
                // presenter id.
                case eRtnPresentPackage:
                    HChannelCpb.RtnPresentPackage presentPackage = HChannelCpb.RtnPresentPackage.parseFrom(data);
                    NotifyPresentPackageRespObj respObj = new NotifyPresentPackageRespObj();
                    respObj.packageId = presentPackage.getPackageid();
                    respObj.packageNum = presentPackage.getPackagenum();
                    respObj.presenterId = presentPackage.getPresenterid();
                    respObj.presenterShowId = presentPackage.getReceiverid();
                    RxBus.getDefault().post(respObj);
                    break;
            }
        } catch (IOException e) {
            // The event for this frame is then not posted; InvalidProtocolBufferException is also
            // an IOException, so parse errors land here.
            e.printStackTrace();
        }
    }

    /**
     * Builds an object with keys "type" and "txt". If put throws, the object built so far is still
     * serialized and returned.
     */
    private String toJson(int type, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("txt", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
