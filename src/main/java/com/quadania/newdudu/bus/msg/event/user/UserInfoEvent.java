/*
 * Holds the request objects for login, re-login and logout, passpod and security-card data, the
 * stored account list, profile edits (avatar, nickname, mood, mic picture), friend verification,
 * login state and WIFI binding, plus lookups of follows, flowers, sign-in, singer growth, other
 * users, face files, wealth and invisibility. Each nested class is implicitly public and static
 * and implements UserInfoEvent, and so BaseEvent. Each one only copies its constructor arguments
 * into public, mutable fields without validation. Most carry an EventCallback whose type argument
 * names the response class. Six use the raw EventCallback type, which leaves their result type
 * unchecked at compile time.
 */
package com.quadania.newdudu.bus.msg.event.user;

import com.quadania.dudu.bean.json.req.login.LoginReqData;
import com.quadania.dudu.bean.json.resp.im.RtnGetUserListWealthObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.reward.SignInRespObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.bean.json.resp.user.GetFaceFilesObj;
import com.quadania.dudu.bean.json.resp.user.GetMyFlowerNumObj;
import com.quadania.dudu.bean.json.resp.user.ReturnChangeLoginStateRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnGetAddFriendVerifyTypeResultObj;
import com.quadania.dudu.bean.json.resp.user.ReturnGetMyLoginStateRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnIsCanInVisible;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnSingerGrowthInfoRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnUpdateMicPicResultObj;
import com.quadania.newdudu.bus.msg.event.BaseEvent;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.jni.bean.user.BindWifiAccountRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.DeleteAccountInfoRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;

import java.io.File;
import java.util.ArrayList;

/**
 * 用户相关事件
 */

public interface UserInfoEvent extends BaseEvent {

    /**
     * 登录
     */
    class ReqLoginEvent implements UserInfoEvent {

        /**
         * The LoginReqData reference is stored as passed and not copied, so any later change the
         * caller makes to it shows through this event.
         */
        public LoginReqData data;
        public EventCallback<ReturnLoginResultRespObj> callback;

        public ReqLoginEvent(LoginReqData data, EventCallback<ReturnLoginResultRespObj> callback) {
            this.data = data;
            this.callback = callback;
        }
    }

    /**
     * 发送密保数据
     */
    class ReqSendPasspodDataEvent implements UserInfoEvent {

        public String passpod;
        /**
         * The raw EventCallback fixes no response type, so the compiler cannot catch a handler
         * that expects the wrong result class.
         */
        public EventCallback callback;

        public ReqSendPasspodDataEvent(String passpod, EventCallback callback) {
            this.passpod = passpod;
            this.callback = callback;
        }

    }

    /**
     *
     * 发送安全卡数据
     */
    class ReqSendSecyrityCardDataEvent implements UserInfoEvent {

        /**
         * The fields are declared as key, account, matrix, but the constructor takes account
         * first, then key, then matrix. Swapping the two leading Strings still compiles: passing
         * (k, a, m, cb) stores account=k and key=a.
         */
        public String key;
        public String account;
        public String matrix;
        public EventCallback callback;

        public ReqSendSecyrityCardDataEvent(String account, String key, String matrix, EventCallback callback) {
            this.key = key;
            this.account = account;
            this.matrix = matrix;
            this.callback = callback;
        }

    }

    /**
     * 注销退出事件
     */
    class ReqLogoutEvent implements UserInfoEvent {

        /**
         * The callback type comes from the jni bean package, unlike the resp packages used by most
         * events here.
         */
        public EventCallback<RtnLogoutResultRespObj> callback;

        public ReqLogoutEvent(EventCallback<RtnLogoutResultRespObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 获取账号列表
     */
    class ReqAccountListEvent implements UserInfoEvent {

        public EventCallback<GetAccountListObj> callback;

        public ReqAccountListEvent(EventCallback<GetAccountListObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 删除账号
     */
    class ReqDeleteAccountEvent implements UserInfoEvent {

        /**
         * uid is an int, while ReqUserWealthListEvent takes Long ids, so ids beyond the int range
         * cannot be expressed through this event.
         */
        public int uid;
        public EventCallback<DeleteAccountInfoRespObj> callback;

        public ReqDeleteAccountEvent(int uid, EventCallback<DeleteAccountInfoRespObj> callback) {
            this.uid = uid;
            this.callback = callback;
        }


    }

    /**
     * 重新登录
     */
    class ReqReLoginEvent implements UserInfoEvent {
        /**
         * Unlike ReqLoginEvent, this event carries no LoginReqData and supplies no credentials
         * itself. It reports through the same ReturnLoginResultRespObj callback type.
         */
        public EventCallback<ReturnLoginResultRespObj> callback;

        public ReqReLoginEvent(EventCallback<ReturnLoginResultRespObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 获取关注列表
     */
    class ReqFollowListEvent implements UserInfoEvent {
        public EventCallback<ReturnMyFollowRespObj> callback;

        public ReqFollowListEvent(EventCallback<ReturnMyFollowRespObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 获取当前登录用户信息
     */
    class ReqCurrentUserInfoEvent implements UserInfoEvent {
        public EventCallback<GetMainCharInfoObj> callback;

        public ReqCurrentUserInfoEvent(EventCallback<GetMainCharInfoObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 获取当前登录用户鲜花数量信息
     */
    class ReqCurrentUserFlowerNumEvent implements UserInfoEvent {
        public EventCallback<GetMyFlowerNumObj> callback;

        public ReqCurrentUserFlowerNumEvent(EventCallback<GetMyFlowerNumObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 获取用户签到信息
     */
    class ReqSigninDataEvent implements UserInfoEvent {
        /**
         * The callback is typed with the nested SignInRespObj.SignInInfo and not the outer
         * SignInRespObj.
         */
        public EventCallback<SignInRespObj.SignInInfo> callback;

        public ReqSigninDataEvent(EventCallback<SignInRespObj.SignInInfo> callback) {
            this.callback = callback;
        }
    }

    /**
     * 修改头像
     */
    class ReqModifyAvatarEvent implements UserInfoEvent {
        /**
         * Takes a java.io.File, whereas ReqModifyUserMicPicEvent takes a String path, and neither
         * checks that the file exists or can be read.
         */
        public File file;
        public EventCallback callback;

        public ReqModifyAvatarEvent(File file, EventCallback callback) {
            this.file = file;
            this.callback = callback;
        }
    }

    /**
     * 修改用户自己昵称
     */
    class ReqModifyUserNicknameEvent implements UserInfoEvent {
        public String nickname;          //新的昵称
        /**
         * A raw callback, and the nickname is stored unchecked, so null or empty text reaches the
         * reader unchanged.
         */
        public EventCallback callback;

        public ReqModifyUserNicknameEvent(String nickname, EventCallback callback) {
            this.nickname = nickname;
            this.callback = callback;
        }
    }

    /**
     * 修改用户自己心情
     */
    class ReqModifyUserMoodEvent implements UserInfoEvent {
        public String mood;             //新的心情
        /**
         * A raw callback, like the nickname event, and the mood text is likewise kept without any
         * check.
         */
        public EventCallback callback;

        public ReqModifyUserMoodEvent(String mood, EventCallback callback) {
            this.mood = mood;
            this.callback = callback;
        }
    }

    /**
     * 修改用户自己的麦上图片
     */
    class ReqModifyUserMicPicEvent implements UserInfoEvent {

        /**
         * The path is held as a String rather than a File.
         */
        public String filePath;
        /**
         * Typed with ReturnUpdateMicPicResultObj, unlike the raw callback of the avatar event.
         */
        public EventCallback<ReturnUpdateMicPicResultObj> callback;

        public ReqModifyUserMicPicEvent(String filePath, EventCallback<ReturnUpdateMicPicResultObj> callback) {
            this.filePath = filePath;
            this.callback = callback;
        }
    }

    /**
     * 获取添加好友验证
     */
    class ReqGetFriendVerifyTypeEvent implements UserInfoEvent {

        public EventCallback<ReturnGetAddFriendVerifyTypeResultObj> callback;

        public ReqGetFriendVerifyTypeEvent(EventCallback<ReturnGetAddFriendVerifyTypeResultObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 修改好友验证
     */
    class ReqModifyFriendVerifyTypeEvent implements UserInfoEvent {

        /**
         * verifyType is a bare int with no range check. Reading the current setting is done by
         * ReqGetFriendVerifyTypeEvent, which reports through
         * ReturnGetAddFriendVerifyTypeResultObj.
         */
        public int verifyType;

        public EventCallback callback;

        public ReqModifyFriendVerifyTypeEvent(int verifyType, EventCallback callback) {
            this.verifyType = verifyType;
            this.callback = callback;
        }
    }

    /**
     * 获取自己的登录状态
     */
    class ReqCurrentUserLoginStateEvnet implements UserInfoEvent {

        /**
         * Reads the state that ReqChangeLoginStateEvent sets.
         */
        public EventCallback<ReturnGetMyLoginStateRespObj> callback;

        public ReqCurrentUserLoginStateEvnet(EventCallback<ReturnGetMyLoginStateRespObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 修改登录状态
     */
    class ReqChangeLoginStateEvent implements UserInfoEvent {

        /**
         * loginState is a bare int copied unchecked, so any value, including negatives, is passed
         * on as given.
         */
        public int loginState;
        public EventCallback<ReturnChangeLoginStateRespObj> callback;

        public ReqChangeLoginStateEvent(int loginState, EventCallback<ReturnChangeLoginStateRespObj> callback) {
            this.loginState = loginState;
            this.callback = callback;
        }
    }

    /**
     * 绑定WIFI账号
     */
    class ReqBindWifiAccountEvent implements UserInfoEvent {

        /**
         * Three ints share one declaration, and machineId alone is a long. Callers must keep the
         * constructor order (duduId, wifiId, wifitoken, machineId), and an int passed for
         * machineId widens silently.
         */
        public int duduId, wifiId, wifitoken;
        public long machineId;

        public EventCallback<BindWifiAccountRespObj> callback;

        public ReqBindWifiAccountEvent(int duduId, int wifiId, int wifitoken, long machineId, EventCallback<BindWifiAccountRespObj> callback) {
            this.duduId = duduId;
            this.wifiId = wifiId;
            this.wifitoken = wifitoken;
            this.machineId = machineId;
            this.callback = callback;

        }
    }

    /**
     * 获取歌手成长值信息
     */
    class ReqSingerGrowthInfoEvent implements UserInfoEvent {
        /**
         * The zero initializer is always overwritten, because the only constructor assigns
         * singerId.
         */
        public int singerId = 0;

        public EventCallback<ReturnSingerGrowthInfoRespObj> callback;

        public ReqSingerGrowthInfoEvent(int singerId, EventCallback<ReturnSingerGrowthInfoRespObj> callback) {
            this.singerId = singerId;
            this.callback = callback;
        }
    }

    /**
     * 获取其他用户信息
     */
    class ReqOtherUserInfoEvent implements UserInfoEvent {

        /**
         * id is an int, like userId in ReqFaceFilesInfoEvent, so both lookups share the int id
         * range.
         */
        public int id;

        public EventCallback<ReturnOtherInfoObj> callback;

        public ReqOtherUserInfoEvent(int id, EventCallback<ReturnOtherInfoObj> callback) {
            this.id = id;
            this.callback = callback;
        }

    }

    /**
     * 获取用户相关的file信息
     */
    class ReqFaceFilesInfoEvent implements UserInfoEvent {

        public int userId;
        /**
         * userId and faceFile are stored independently. Nothing here ties faceFile to userId or
         * checks either one for zero, null or empty.
         */
        public String faceFile;

        public EventCallback<GetFaceFilesObj> callback;

        public ReqFaceFilesInfoEvent(int userId, String faceFile, EventCallback<GetFaceFilesObj> callback) {
            this.userId = userId;
            this.faceFile = faceFile;
            this.callback = callback;
        }

    }

    /**
     * 获取用户列表的财富值
     */
    class ReqUserWealthListEvent implements UserInfoEvent {

        /**
         * The list reference is kept as passed and not copied, so later changes by the caller,
         * including clearing it, show through userIdList. A null or empty list is accepted.
         */
        public ArrayList<Long> userIdList;

        public EventCallback<RtnGetUserListWealthObj> callback;

        /**
         * The parameter is spelled useIdList but is assigned to the userIdList field.
         */
        public ReqUserWealthListEvent(ArrayList<Long> useIdList, EventCallback<RtnGetUserListWealthObj> callback) {
            this.userIdList = useIdList;
            this.callback = callback;
        }

    }

    /**
     * 获取是否能隐身
     */
    class ReqIsCanVisibleEvent implements UserInfoEvent {

        /**
         * The callback is the only field, so this request carries no id or other input.
         */
        public EventCallback<ReturnIsCanInVisible> callback;

        public ReqIsCanVisibleEvent(EventCallback<ReturnIsCanInVisible> callback) {
            // As with every event here, the constructor just stores the callback and does not
            // reject null.
            this.callback = callback;
        }

    }
}
