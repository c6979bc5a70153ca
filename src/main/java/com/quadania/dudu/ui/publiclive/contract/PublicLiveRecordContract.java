/*
 * Declares the two halves of a view–presenter pair for a live-channel screen on which the user can
 * perform. Presenter is the set of requests the screen issues: joining a channel by id, moderating
 * users and devices, chatting, uploading a cover, claiming red packets, starting and stopping a
 * performance, submitting a face-verification image and sharing. View is the set of callbacks that
 * push member lists, chat, gift scenes, animations, dialogs, progress and stream errors back to
 * the screen. Both are plain interfaces, so any pairing of a request with its callback comes from
 * the implementations, not from these types.
 */
package com.quadania.dudu.ui.publiclive.contract;

import com.quadania.dudu.bean.entity.publiclive.FaceVerifyInfo;
import com.quadania.dudu.bean.entity.publiclive.UserCardInfo;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.reward.RtnRecentAwardUserRespObj;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.ui.publiclive.model.LiveChatInfo;
import com.quadania.dudu.ui.publiclive.model.LiveGuardInfo;
import com.quadania.dudu.ui.publiclive.model.LiveMemberInfo;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;

import java.io.File;
import java.util.List;

public interface PublicLiveRecordContract {

    interface View {
        void initSocket();

        void updateMember(List<LiveMemberInfo> members);

        void updateFansNum(int num);

        void addChatMsg(RecvPublicChatRespObj data, int userType);

        void addSceneMsg(RecvPresentSingerSceneRespObj data, int userType);

        void addJoinMsg(NotifyUserJoinChannelRespObj data, int userType);

        void updatePower();

        void showBroadcastMsg(NotifyPersentSceneRespObj data);

        void updateSpecialNotify(RtnRecentAwardUserRespObj.RecentAwardItem data);

        void addGuardMsg(LiveGuardInfo guardInfo);

        void addFreeAnim(int count);

        void addSceneAnim(LiveAnimModule.LiveSceneItem item);

        void addFreeScene(LiveChatInfo chatInfo);

        void addRedPacket(int id, String name, int count);

        void removeRedPacket(int id);

        void showSingerInfo(String singerId, String headImage, int followFlag);

        void showUserCard(UserCardInfo cardInfo, int relation, int superFlag);

        void showGuardList(List<PChannelMsg.ReturnPerformerCherishSeatPChannel.CherishSeatItemInfo> itemList, long time, String title);

        void showRewardMsg(String msg);

        void showLoadCoverResult(boolean success);

        void showPowerList(int maxCount, List<PChannelMsg.ReturnPowerListPChannel.PowerItem> itemList);

        void showProgressBar();

        void hideProgressBar();

        void streamDisconnect(String error);

        void showRedPacketResult(int id, int result);

        void faceVerifyResponse(FaceVerifyInfo resp);

        void performOnSuccess();

        void showFollowChangeMsg(LiveChatInfo data);

    }

    interface Presenter {
        /**
         * Takes the channel id as a String, whereas View.initSocket takes no argument; the two
         * share only a name.
         */
        void initSocket(String channelId);

        void getPowerList();

        void getGuardList();

        void doKickUser(int userId, int value, String deviceId);

        void doLimitUser(int userId, int value, String deviceId);

        void doGivePower(int type, int userId);

        void doKickDevice(int type, String deviceId);

        void getUserCard(int userId, int type);

        void doSendChat(String msg);

        void getSceneList();

        void doLoadCover(String coverUrl);

        /**
         * The int id has the same type as the id in View.addRedPacket, removeRedPacket and
         * showRedPacketResult, so a packet shown on screen can be named by that id when it is
         * claimed.
         */
        void doGetRedpacket(int id, String deviceId);

        void doLeaveChannel();

        void doReadyPerform(String title, String coverUrl);

        void doPerform();

        void doUnPerform();

        /**
         * Takes a java.io.File rather than a path or URL, unlike doLoadCover, which takes a cover
         * URL string.
         */
        void faceVerifyImg(File file);

        void askPerformOff();

        void doShare(int shareType);

        void detachView();

    }
}
