/*
 * Keeps the signed-in user's profile state on the client and turns user-related bus events into
 * outgoing requests. In onAssembled, request events are forwarded to MsgHelper.jniSend or to
 * Volley HTTP calls along with the caller's EventCallback. Response objects subscribed by type
 * overwrite the cached fields (profile, account and follow lists, flower count, invisibility
 * flags) that the getters return. A successful login result schedules, two seconds later, a batch
 * of requests for the same data these handlers cache. Avatar, nickname and signature edits go over
 * HTTP and afterwards lead to a fresh profile request or update.
 */
package com.quadania.newdudu.manager.user;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.json.req.im.ImRequestUserListWealthData;
import com.quadania.dudu.bean.json.req.login.GetMainCharInfoReqData;
import com.quadania.dudu.bean.json.req.user.BindWifiAccountData;
import com.quadania.dudu.bean.json.req.user.DeleteAccountInfo;
import com.quadania.dudu.bean.json.req.user.GetAccountListReqData;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.req.user.GetMyFlowerNumReqData;
import com.quadania.dudu.bean.json.req.user.GetMyFollowReqData;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.bean.json.resp.user.GetMyFlowerNumObj;
import com.quadania.dudu.bean.json.resp.user.ReturnGiantInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnIsCanInVisible;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.push.DuduPushManager;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.util.MultipartRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.CanInVisibleReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.ChangeLoginStateReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.GetAddFriendVerifyTypeReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.GetMyLoginStateReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnUpdateBaseInfoRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.SetAddFriendVerifyTypeReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.UpdateBaseInfoReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.UpdateMicPicReqData;
import com.quadania.newdudu.manager.BaseComponent;
import com.quadania.newdudu.util.VolleyUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class InfoComponent extends BaseComponent {

    private static final String TAG = "InfoComponent";
    /**
     * Holds the last GetMainCharInfoObj received and is null until the first one arrives. That is
     * why getCurrentUserInfo substitutes a default, while flushUserNicknameAndMood needs this set
     * beforehand.
     */
    private GetMainCharInfoObj currentUserInfo;

    private ReturnGiantInfoObj giantInfo;
    /**
     * The GetAccountListObj handler replaces the contents wholesale. getAccountList returns this
     * same instance, so callers holding it see later refills.
     */
    private ArrayList<GetAccountListObj.AccountListItem> accountList = new ArrayList<>();
    /**
     * Refilled in place by the ReturnMyFollowRespObj handler and returned as the same instance by
     * getFollowList.
     */
    private ArrayList<ReturnMyFollowRespObj.FollowListItem> followList = new ArrayList<>();

    //是否是特殊身份
    private boolean canInvisiable = false;

    //是否是隐身状态
    private boolean isInvisiable = false;

    /**
     * Stays 0 until a GetMyFlowerNumObj arrives.
     */
    private int flowerNum = 0;

    /**
     * Registers one consumer per type through addSubscribe. Of the request-event handlers, only
     * the login-state change keeps state. The response handlers write the fields above, and
     * several also send follow-up requests or call the push manager.
     */
    @Override
    protected void onAssembled() {
        // 获取当前用户信息
        addSubscribe(UserInfoEvent.ReqCurrentUserInfoEvent.class, new Consumer<UserInfoEvent.ReqCurrentUserInfoEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqCurrentUserInfoEvent reqCurrentUserInfoEvent) throws Exception {
                MsgHelper.jniSend(new GetMainCharInfoReqData(), reqCurrentUserInfoEvent.callback);

            }
        });
        //获取鲜花数量
        addSubscribe(UserInfoEvent.ReqCurrentUserFlowerNumEvent.class, new Consumer<UserInfoEvent.ReqCurrentUserFlowerNumEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqCurrentUserFlowerNumEvent reqCurrentUserFlowerNumEvent) throws Exception {
                MsgHelper.jniSend(new GetMyFlowerNumReqData(), reqCurrentUserFlowerNumEvent.callback);
            }
        });

        // 获取分身列表
        addSubscribe(UserInfoEvent.ReqAccountListEvent.class, new Consumer<UserInfoEvent.ReqAccountListEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqAccountListEvent reqAccountListEvent) throws Exception {
                MsgHelper.jniSend(new GetAccountListReqData(), reqAccountListEvent.callback);
            }
        });
        // 删除分身
        addSubscribe(UserInfoEvent.ReqDeleteAccountEvent.class, new Consumer<UserInfoEvent.ReqDeleteAccountEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqDeleteAccountEvent reqDeleteAccountEvent) throws Exception {
                // Removing an account does not edit accountList here. The list changes only when a
                // later GetAccountListObj replaces it.
                MsgHelper.jniSend(new DeleteAccountInfo(reqDeleteAccountEvent.uid), reqDeleteAccountEvent.callback);
            }
        });
        // 获取关注主播列表
        addSubscribe(UserInfoEvent.ReqFollowListEvent.class, new Consumer<UserInfoEvent.ReqFollowListEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqFollowListEvent reqFollowListEvent) throws Exception {
                MsgHelper.jniSend(new GetMyFollowReqData(), reqFollowListEvent.callback);
            }
        });
        // 修改头像请求
        addSubscribe(UserInfoEvent.ReqModifyAvatarEvent.class, new Consumer<UserInfoEvent.ReqModifyAvatarEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqModifyAvatarEvent reqModifyAvatarEvent) throws Exception {
                // Avatar, nickname and signature go through the HTTP helpers below instead of
                // jniSend.
                modifyAvatar(reqModifyAvatarEvent.file, reqModifyAvatarEvent.callback);
            }
        });
        // 修改用户昵称
        addSubscribe(UserInfoEvent.ReqModifyUserNicknameEvent.class, new Consumer<UserInfoEvent.ReqModifyUserNicknameEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqModifyUserNicknameEvent reqModifyUserNicknameEvent) throws Exception {
                modifyUserNickname(reqModifyUserNicknameEvent.nickname, reqModifyUserNicknameEvent.callback);
            }
        });
        // 修改用户签名
        addSubscribe(UserInfoEvent.ReqModifyUserMoodEvent.class, new Consumer<UserInfoEvent.ReqModifyUserMoodEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqModifyUserMoodEvent reqModifyUerMoodEvent) throws Exception {
                Log.d(TAG, "call: 收到请求签名消息");
                modifyUserMood(reqModifyUerMoodEvent.mood, reqModifyUerMoodEvent.callback);
            }
        });
        // 修改麦位图片
        addSubscribe(UserInfoEvent.ReqModifyUserMicPicEvent.class, new Consumer<UserInfoEvent.ReqModifyUserMicPicEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqModifyUserMicPicEvent reqModifyUserMicPicEvent) throws Exception {
                MsgHelper.jniSend(new UpdateMicPicReqData(reqModifyUserMicPicEvent.filePath), reqModifyUserMicPicEvent.callback);
            }
        });

        //获取加好友类型
        addSubscribe(UserInfoEvent.ReqGetFriendVerifyTypeEvent.class, new Consumer<UserInfoEvent.ReqGetFriendVerifyTypeEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqGetFriendVerifyTypeEvent reqGetFriendVerifyTypeEvent) throws Exception {
                MsgHelper.jniSend(new GetAddFriendVerifyTypeReqData(), reqGetFriendVerifyTypeEvent.callback);
            }
        });

        //修改加好友类型
        addSubscribe(UserInfoEvent.ReqModifyFriendVerifyTypeEvent.class, new Consumer<UserInfoEvent.ReqModifyFriendVerifyTypeEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqModifyFriendVerifyTypeEvent reqModifyFriendVerifyTypeEvent) throws Exception {
                MsgHelper.jniSend(new SetAddFriendVerifyTypeReqData(reqModifyFriendVerifyTypeEvent.verifyType), reqModifyFriendVerifyTypeEvent.callback);
            }
        });

        //获取登录状态
        addSubscribe(UserInfoEvent.ReqCurrentUserLoginStateEvnet.class, new Consumer<UserInfoEvent.ReqCurrentUserLoginStateEvnet>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqCurrentUserLoginStateEvnet reqCurrentUserLoginStateEvnet) throws Exception {
                MsgHelper.jniSend(new GetMyLoginStateReqData(), reqCurrentUserLoginStateEvnet.callback);
            }
        });

        //修改登录状态
        addSubscribe(UserInfoEvent.ReqChangeLoginStateEvent.class, new Consumer<UserInfoEvent.ReqChangeLoginStateEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqChangeLoginStateEvent reqChangeLoginStateEvent) throws Exception {
                // Login state 2 is the invisible state, and any other value clears the flag. The
                // flag follows the requested value and is set before the request is sent, whatever
                // the server answers.
                if (reqChangeLoginStateEvent.loginState == 2) {
                    isInvisiable = true;
                } else {
                    isInvisiable = false;
                }
                MsgHelper.jniSend(new ChangeLoginStateReqData(reqChangeLoginStateEvent.loginState), reqChangeLoginStateEvent.callback);
            }
        });

        //绑定无线账号
        addSubscribe(UserInfoEvent.ReqBindWifiAccountEvent.class, new Consumer<UserInfoEvent.ReqBindWifiAccountEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqBindWifiAccountEvent reqBindWifiAccountEvent) throws Exception {
                MsgHelper.jniSend(new BindWifiAccountData(reqBindWifiAccountEvent.duduId, reqBindWifiAccountEvent.wifiId,
                        reqBindWifiAccountEvent.wifitoken, reqBindWifiAccountEvent.machineId), reqBindWifiAccountEvent.callback);
            }
        });

        //获取头像文件信息
        addSubscribe(UserInfoEvent.ReqFaceFilesInfoEvent.class, new Consumer<UserInfoEvent.ReqFaceFilesInfoEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqFaceFilesInfoEvent reqFaceFilesInfoEvent) throws Exception {
                MsgHelper.jniSend(new GetFaceFilesReqData(reqFaceFilesInfoEvent.userId, reqFaceFilesInfoEvent.faceFile), reqFaceFilesInfoEvent.callback);
            }
        });

        //获取用户财富值列表
        addSubscribe(UserInfoEvent.ReqUserWealthListEvent.class, new Consumer<UserInfoEvent.ReqUserWealthListEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqUserWealthListEvent reqUserWealthListEvent) throws Exception {
                MsgHelper.jniSend(new ImRequestUserListWealthData(reqUserWealthListEvent.userIdList), reqUserWealthListEvent.callback);
            }
        });

        addSubscribe(UserInfoEvent.ReqIsCanVisibleEvent.class, new Consumer<UserInfoEvent.ReqIsCanVisibleEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqIsCanVisibleEvent reqIsCanVisibleEvent) throws Exception {
                // The event's own callback is not passed on; null is sent instead. In this
                // component, the result is recorded only by the ReturnIsCanInVisible subscription
                // below.
                MsgHelper.jniSend(new CanInVisibleReqData(), null);
            }
        });


        addSubscribe(GetMainCharInfoObj.class, new Consumer<GetMainCharInfoObj>() {
            @Override
            public void accept(@NonNull GetMainCharInfoObj userInfo) throws Exception {
                // Uses the same value 2 as the login-state request. Each profile update therefore
                // re-derives isInvisiable from the server's curState, overriding any value set by
                // an earlier state change.
                if (userInfo.curState == 2) {
                    isInvisiable = true;
                } else {
                    isInvisiable = false;
                }
                setCurrentUserInfo(userInfo);
                SharedPreferences appSp = DuduSharePreferences.getAppSp();
                SharedPreferences.Editor edit = appSp.edit();
                // When CurrentUserInfo.checkLogin() is true, the UID is persisted under
                // login_duduId and the push manager is told about the login. Otherwise the key is
                // removed, so no stale id outlives a logged-out profile.
                if (CurrentUserInfo.checkLogin()) {
                    edit.putInt("login_duduId", CurrentUserInfo.getUID());
                    DuduPushManager.getInstance().onAccountLogin();
                } else {
                    edit.remove("login_duduId");
                }
                // commit writes synchronously on both branches, so the preference is stored before
                // this handler returns.
                edit.commit();
            }
        });
        addSubscribe(GetAccountListObj.class, new Consumer<GetAccountListObj>() {
            @Override
            public void accept(@NonNull GetAccountListObj obj) throws Exception {
                // The list is cleared before refilling so it mirrors the latest reply exactly. A
                // null or empty list array therefore leaves it empty rather than keeping old
                // accounts.
                accountList.clear();
                GetAccountListObj.AccountListItem[] accountListItems = obj.list;
                if (accountListItems != null && accountListItems.length > 0) {
                    accountList.addAll(Arrays.asList(accountListItems));
                }
            }
        });

        addSubscribe(ReturnGiantInfoObj.class, new Consumer<ReturnGiantInfoObj>() {
            @Override
            public void accept(@NonNull ReturnGiantInfoObj returnGiantInfoObj) throws Exception {
                // Keeps the last object received with no default, so getGiantInfo returns null
                // until one arrives.
                giantInfo = returnGiantInfoObj;
            }
        });


        // 修改用户信息回调
        addSubscribe(RtnUpdateBaseInfoRespObj.class, new Consumer<RtnUpdateBaseInfoRespObj>() {
            @Override
            public void accept(@NonNull RtnUpdateBaseInfoRespObj rtnUpdateBaseInfoRespObj) throws Exception {
                // 需要重新获取用户信息
                MsgHelper.jniSend(new GetMainCharInfoReqData(), null);
            }
        });

        addSubscribe(ReturnMyFollowRespObj.class, new Consumer<ReturnMyFollowRespObj>() {
            @Override
            public void accept(@NonNull ReturnMyFollowRespObj obj) throws Exception {
                Log.d("debug:InfoComponent", "call: 关注主播列表");
                // Follows the same clear-then-fill rule as the account list: a null or empty items
                // array leaves followList empty.
                followList.clear();
                ReturnMyFollowRespObj.FollowListItem[] items = obj.list;
                if (items != null && items.length > 0) {
                    followList.addAll(Arrays.asList(items));
                }
                // onAccountLogin is also called from the profile handler when logged in. After a
                // login it can therefore run once for each of the two replies.
                DuduPushManager.getInstance().onAccountLogin();
            }
        });

        addSubscribe(ReturnIsCanInVisible.class, new Consumer<ReturnIsCanInVisible>() {
            @Override
            public void accept(@NonNull ReturnIsCanInVisible returnIsCanInVisible) throws Exception {
                Log.d("debug:InfoComponent", "call: 收到特殊身份信息");
                // Only the value 1 sets the flag. Any other value leaves canInvisiable as it was,
                // and nothing in this component sets it back to false.
                if (returnIsCanInVisible.bCanInVisible == 1) {
                    canInvisiable = true;
                }
            }
        });

        addSubscribe(RtnUpdateBaseInfoRespObj.class, new Consumer<RtnUpdateBaseInfoRespObj>() {
            @Override
            public void accept(@NonNull RtnUpdateBaseInfoRespObj rtnUpdateBaseInfoRespObj) throws Exception {
                // A second subscriber for the same reply type: besides the profile re-request
                // above, it asks CurrentUserInfo to update.
                CurrentUserInfo.updateUserInfo();
            }
        });

        addSubscribe(GetMyFlowerNumObj.class, new Consumer<GetMyFlowerNumObj>() {
            @Override
            public void accept(@NonNull GetMyFlowerNumObj obj) throws Exception {
                // Overwrites the count with the server value; no other code here changes it.
                flowerNum = obj.flowerNum;
            }
        });

        addSubscribe(ReturnLoginResultRespObj.class, new Consumer<ReturnLoginResultRespObj>() {
            @Override
            public void accept(@NonNull ReturnLoginResultRespObj obj) throws Exception {
                // Only serverRetCode 0 counts as a successful login; other codes schedule nothing.
                if (obj.serverRetCode == 0) {
                    //登录成功后延迟请求用户信息
                    AppContext.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The four requests are posted in this order with null callbacks, so
                            // no caller is notified. The cached fields change only through the
                            // response-type subscriptions above.
                            bus.post(new UserInfoEvent.ReqAccountListEvent(null));
                            bus.post(new UserInfoEvent.ReqFollowListEvent(null));
                            bus.post(new UserInfoEvent.ReqCurrentUserInfoEvent(null));
                            bus.post(new UserInfoEvent.ReqIsCanVisibleEvent(null));
                        }
                    }, 2000L);
                }
            }
        });
    }

    private void setCurrentUserInfo(GetMainCharInfoObj currentUserInfo) {
        Log.d("debug:InfoComponent", "setCurrentUserInfo: 收到用户信息更新");
        this.currentUserInfo = currentUserInfo;
        // the older screens (seal, pay, match vote) read the same info from UserModule
        UserModule.getInstance().setMainCharInfoObj(currentUserInfo);

    }

    public int getFlowerNum() {
        return flowerNum;
    }

    public GetMainCharInfoObj getCurrentUserInfo() {
        // Before the first GetMainCharInfoObj arrives, callers receive
        // GetMainCharInfoObj.getDefault() instead of null.
        return currentUserInfo == null ? GetMainCharInfoObj.getDefault() : currentUserInfo;
    }

    public ReturnGiantInfoObj getGiantInfo() {
        return giantInfo;
    }

    public ArrayList<GetAccountListObj.AccountListItem> getAccountList() {
        return accountList;
    }

    public ArrayList<ReturnMyFollowRespObj.FollowListItem> getFollowList() {
        return followList;
    }

    public boolean isCanInvisiable() {
        return canInvisiable;
    }

    public boolean isLoginStateInvisiable() {
        // Reflects whichever came last: a requested state change or a profile reply's curState.
        return isInvisiable;
    }

    private void modifyAvatar(@android.support.annotation.NonNull final File file, @Nullable final EventCallback callback) {
        // Size is counted in whole kilobytes, rounded down, and the limit is 2048 KB. Example:
        // 2,098,175 bytes gives 2048 and is uploaded, while 2,098,176 bytes gives 2049 and fails
        // with code 1 before any network call.
        long fileSize = file.length() / 1024;
        if (fileSize > 2 * 1024) {
            if (callback != null) {
                callback.onFail(1, "文件过大，上传失败");
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The form fields carry the UID and token from CurrentUserInfo, and the image goes in the
        // multipart part named faceImage.
        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        // Any Volley error is reported to the caller as code 400.
        MultipartRequest request = new MultipartRequest(Urls.PL_LOAD_FACE, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail(400, "上传失败");
                }
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The upload reply body is not inspected. Instead a fresh profile is requested,
                // and the caller's onSuccess(null) fires from that profile request's success
                // rather than from the upload itself.
                bus.post(new UserInfoEvent.ReqCurrentUserInfoEvent(new EventCallback<GetMainCharInfoObj>(GetMainCharInfoObj.class) {
                    @Override
                    public void onSuccess(GetMainCharInfoObj mainCharInfoObj) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                }));

            }
        }, "faceImage", file, params);
        VolleyUtil.getInstance().getRequestQueue().add(request);

    }

    private void modifyUserMood(@android.support.annotation.NonNull final String mood, @Nullable final EventCallback callback) {
        Log.d(TAG, "modifyUserMood: 修改签名");

        // The signature goes in the sign field next to uid and token. UtilText.httpBuildQuery
        // encodes all three into the query of SP_CHANGE_INFO.
        HashMap params = new HashMap<>();
        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        params.put("sign", mood);

        VolleyUtils.GsonRequest<CommonRespObj> request = new VolleyUtils.GsonRequest<CommonRespObj>(
                UtilText.httpBuildQuery(Urls.SP_CHANGE_INFO, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {
            @Override
            public void onResponse(CommonRespObj response) {
                // Response code 0 means success, and a non-zero code is passed to onFail
                // unchanged. A transport error becomes code 500. The local refresh runs inside the
                // callback != null branch, right after onSuccess.
                if (response.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(null);
                        // A null nickname makes flushUserNicknameAndMood keep the cached nickname
                        // and send only the new signature.
                        flushUserNicknameAndMood(null, mood);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.code, "服务器异常，请稍后再试");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail(500, "网络异常，请稍后再试");
                }
            }
        });
        VolleyUtil.getInstance().getRequestQueue().add(request);
    }

    private void modifyUserNickname(@android.support.annotation.NonNull final String nickname, @Nullable final EventCallback callback) {
        HashMap params = new HashMap<>();
        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        params.put("nick", nickname);
        // The same nickname is sent as both nick and channelNick.
        params.put("channelNick", nickname);


        VolleyUtils.GsonRequest<CommonRespObj> request = new VolleyUtils.GsonRequest<CommonRespObj>(
                UtilText.httpBuildQuery(Urls.CHANGE_NICK_NAME, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {
            @Override
            public void onResponse(CommonRespObj response) {
                if (response.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(null);
                        // A null mood keeps the cached signature, so only the nickname changes.
                        flushUserNicknameAndMood(nickname, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.code, "服务器异常，请稍后再试");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail(500, "网络异常，请稍后再试");
                }
            }
        });
        VolleyUtil.getInstance().getRequestQueue().add(request);
    }

    private void flushUserNicknameAndMood(String newNickname, String newMood) {
        // Reads currentUserInfo directly rather than through getCurrentUserInfo(), so a profile
        // must have been received before this runs.
        String nickname = currentUserInfo.nickname;
        String mood = currentUserInfo.mood;

        if (TextUtils.isEmpty(newNickname)) {
            newNickname = nickname;
        }

        // The two fields fall back differently. A null or empty nickname is replaced by the cached
        // one, but for mood only null is, so an empty mood is sent and clears the signature.
        // Example: (null, "") sends the cached nickname with an empty mood, while ("", null) sends
        // both cached values.
        if (newMood == null) {
            newMood = mood;
        }
        // On success this calls CurrentUserInfo.updateUserInfo(), the same step the
        // RtnUpdateBaseInfoRespObj subscription takes.
        MsgHelper.jniSend(new UpdateBaseInfoReqData(newNickname, newMood), new EventCallback<RtnUpdateBaseInfoRespObj>(RtnUpdateBaseInfoRespObj.class) {
            @Override
            public void onSuccess(RtnUpdateBaseInfoRespObj rtnUpdateBaseInfoRespObj) {
                CurrentUserInfo.updateUserInfo();
            }
        });
    }
}
