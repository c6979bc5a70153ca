/*
 * Declares the view–presenter pair for a live-channel screen from which the user sends gifts and
 * follows the performer. Presenter covers joining, moderation, chat, gift lists, sending free,
 * scene and package gifts, receiving and sending sun, following, red packets, task progress, login
 * and share reporting; View receives the matching updates and dialogs. Compared with
 * PublicLiveRecordContract, it drops the perform, cover and face-verification requests and adds
 * gifting, sun, task and login members. Every member but checkLogin returns void, so data flows
 * one way in each direction.
 */
package com.quadania.dudu.ui.publiclive.contract;

import com.quadania.dudu.bean.entity.publiclive.LivePackageRealItem;
import com.quadania.dudu.bean.entity.publiclive.LiveSceneRealItem;
import com.quadania.dudu.bean.entity.publiclive.UserCardInfo;
import com.quadania.dudu.bean.entity.publiclive.UserSunInfo;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMissionProgressRespObj;
import com.quadania.dudu.bean.json.resp.reward.RtnRecentAwardUserRespObj;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.ui.publiclive.model.LiveChatInfo;
import com.quadania.dudu.ui.publiclive.model.LiveGuardInfo;
import com.quadania.dudu.ui.publiclive.model.LiveMemberInfo;
import com.quadania.dudu.ui.publiclive.model.SingerTaskInfo;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;

import java.util.List;

public interface PublicLiveWatchContract {

    interface View {
        void initSocket();

        void updateMember(List<LiveMemberInfo> members);

        void updateFansNum(int num);

        void updateTotalValue(long value);

        void addChatMsg(RecvPublicChatRespObj data, int userType);

        void addSceneMsg(RecvPresentSingerSceneRespObj data, int userType);

        void addJoinMsg(NotifyUserJoinChannelRespObj data, int userType);

        void updatePower();

        void showBroadcastMsg(NotifyPersentSceneRespObj data);

        void updateSpecialNotify(RtnRecentAwardUserRespObj.RecentAwardItem data);

        void addGuardMsg(LiveGuardInfo guardInfo);

        void addFreeAnim(int count);

        /**
         * isPackage separates items sent from the package list from those sent from the scene
         * list, in line with the split between doSendScene and doSendPackage.
         */
        void addSceneAnim(LiveAnimModule.LiveSceneItem item, boolean isPackage);

        void addFreeScene(LiveChatInfo chatInfo);

        void addRedPacket(int id, String name, int count);

        void removeRedPacket(int id);

        void showSingerInfo(String singerId, String headImage, int followFlag);

        void showFollowed();

        void showRandomSun(UserSunInfo sunInfo);

        void showSunNum(long num);

        void showSendResult(int result);

        void showRedPacketResult(int id, int result);

        /**
         * Carries the same card fields as showUserCard plus a SingerTaskInfo, so a performer's
         * card can show task data next to the usual fields.
         */
        void showSingerCard(UserCardInfo cardInfo, int followFlag, int fansNum, int level, SingerTaskInfo task);

        void showUserCard(UserCardInfo cardInfo, int followFlag, int fansNum, int level);

        void showGuardList(List<PChannelMsg.ReturnPerformerCherishSeatPChannel.CherishSeatItemInfo> itemList, long time, String title);

        void showGuardDialog();

        void showPowerList(int maxCount, List<PChannelMsg.ReturnPowerListPChannel.PowerItem> itemList);

        /**
         * Takes both lists in one call, while Presenter fetches them through two separate
         * requests, getSceneList and getPackageList.
         */
        void showSceneList(List<LiveSceneRealItem> sceneList, List<LivePackageRealItem> packageList);

        void showProgressBar();

        void hideProgressBar();

        void showPerformOff();

        void showPerformOn();

        void doFinish();

        void streamDisconnect(String error);

        void showTaskDialog(ReturnMissionProgressRespObj task);

        void addTaskChatMsg(SingerTaskInfo data);

        void addGuardChatMsg();

        void showFollowChangeMsg(LiveChatInfo data);

        void showGuardAnim(int level, String name);

        /**
         * The only View member that returns a value, letting the presenter ask the screen for its
         * login state rather than only pushing updates to it.
         */
        boolean checkLogin();

        void showBindPhone();
    }

    interface Presenter {
        void initSocket(String channelId);

        void getPowerList();

        /**
         * Unlike the no-argument getGuardList in PublicLiveRecordContract, this one takes a
         * boolean show flag.
         */
        void getGuardList(boolean show);

        void doKickUser(int userId, int value, String deviceId);

        void doLimitUser(int userId, int value, String deviceId);

        void doGivePower(int type, int userId);

        void doKickDevice(int type, String deviceId);

        void getUserCard(int userId, int type);

        void doSendChat(String msg);

        void checkBindPhone();

        void getSceneList();

        void getPackageList();

        void doSendFree(int id);

        void doSendScene(int id, int count);

        void doSendPackage(int id, int count);

        void archive5min();

        void doReceiveSun(UserSunInfo sunInfo);

        void doFollow();

        void doSendSun(String result);

        void doGiveRedpacket(int count, int type, String cid);

        void doGetRedpacket(int id, String uuid);

        void doGetRedpacketInfo(int id);

        void getTaskProgress();

        void doLeaveChannel();

        void doLogin();

        void detachView();

        void doShareSuccess();

        /**
         * A small holder for the scene list, nested inside Presenter: setDataRes stores a list,
         * and isSceneListDataNotNull lets a caller test for one before calling getSceneListData.
         */
        interface SceneListDataRes {
            void setDataRes(List<LiveSceneRealItem> sceneItems1);

            boolean isSceneListDataNotNull();

            List<LiveSceneRealItem> getSceneListData();
        }
    }
}
