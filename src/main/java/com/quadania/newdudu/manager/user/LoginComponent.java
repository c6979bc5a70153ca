/*
 * Tracks the session's login state and turns bus requests into native messages. Login, logout,
 * re-login and the Passpod and Secyrity card requests each arrive as UserInfoEvent subscriptions
 * and go to MsgHelper.jniSend with the caller's callback. Replies come back on the same bus: a
 * login result either calls DuduManager.loginAll or shows an error toast and may start a guest
 * login, and main character info decides whether a user is logged in and whether it is a guest.
 * The request methods and these reply handlers share the flags isLoggingIn, isLogin, isGuest and
 * guestFallbackPending.
 */
package com.quadania.newdudu.manager.user;

import android.util.Log;
import android.widget.Toast;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.req.login.LoginReqData;
import com.quadania.dudu.bean.json.req.user.ReLoginReqData;
import com.quadania.dudu.bean.json.req.user.SetPasspodReqData;
import com.quadania.dudu.bean.json.req.user.SetSecyrityCardReqData;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.util.UtilMetaData;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.LogoutReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
import com.quadania.newdudu.manager.BaseComponent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class LoginComponent extends BaseComponent {

    private static final String TAG = "LoginComponent";

    public static final int STATE_ONLINE = 2;//在线
    public static final int STATE_INVISIABLE = 6;//隐身
    /**
     * True from the moment a login request is sent until a ReturnLoginResultRespObj arrives; while
     * it is set, further login requests are dropped.
     */
    private boolean isLoggingIn = false;
    /**
     * Set when a guest login is started after a failed login, so a failure of that guest login
     * does not start another one; any successful login clears it.
     */
    private boolean guestFallbackPending = false;
    /**
     * Becomes true only when main character info arrives, not on the login result itself, and
     * becomes false on a logout request or a logout reply.
     */
    private boolean isLogin = false;
    /**
     * Starts true, so checkLogin stays false until character info reports isGuest == 0.
     */
    private boolean isGuest = true;

    @Override
    public void onAssembled() {
        addSubscribe(UserInfoEvent.ReqLoginEvent.class, new Consumer<UserInfoEvent.ReqLoginEvent>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull UserInfoEvent.ReqLoginEvent event) throws Exception {
                login(event.data, event.callback);
            }
        });
        addSubscribe(UserInfoEvent.ReqLogoutEvent.class, new Consumer<UserInfoEvent.ReqLogoutEvent>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull UserInfoEvent.ReqLogoutEvent requestEvent) throws Exception {
                LoginComponent.this.logout(requestEvent.callback);
            }
        });
        addSubscribe(ReturnLoginResultRespObj.class, new Consumer<ReturnLoginResultRespObj>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull ReturnLoginResultRespObj returnLoginResultRespObj) throws Exception {
                // Cleared before onLoginError runs, so the guest login it may post is not refused
                // by the isLoggingIn check in login().
                isLoggingIn = false;
                Log.d("debug:" + TAG, "call: 登录模块接受登录消息");
                // A zero code counts as success: the older modules (the contest's schedule, the
                // follow lists) hear of it, as after UserModule's logins.
                if (returnLoginResultRespObj.serverRetCode != 0) {
                    onLoginError(returnLoginResultRespObj.serverRetCode);
                } else {
                    guestFallbackPending = false;
                    DuduManager.getInstance().loginAll();
                }
            }
        });
        addSubscribe(RtnLogoutResultRespObj.class, new Consumer<RtnLogoutResultRespObj>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull RtnLogoutResultRespObj rtnLogoutResultRespObj) throws Exception {
                isLogin = false;
            }
        });
        addSubscribe(GetMainCharInfoObj.class, new Consumer<GetMainCharInfoObj>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull GetMainCharInfoObj getMainCharInfoObj) throws Exception {
                if (getMainCharInfoObj.isGuest == 0) {
                    isGuest = false;
                    // commit writes synchronously; LoginHelper.autoLogin reuses a stored token
                    // only while this key is false.
                    DuduSharePreferences.getAppSp().edit().putBoolean("last_exit_account", false).commit();
                } else {
                    isGuest = true;
                }
                isLogin = true;
            }
        });

        addSubscribe(UserInfoEvent.ReqReLoginEvent.class, new Consumer<UserInfoEvent.ReqReLoginEvent>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull UserInfoEvent.ReqReLoginEvent reqReLoginEvent) throws Exception {
                MsgHelper.jniSend(new ReLoginReqData(), reqReLoginEvent.callback);
            }
        });

        addSubscribe(UserInfoEvent.ReqSendPasspodDataEvent.class, new Consumer<UserInfoEvent.ReqSendPasspodDataEvent>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull UserInfoEvent.ReqSendPasspodDataEvent reqSendPasspodDataEvent) throws Exception {
                MsgHelper.jniSend(new SetPasspodReqData(reqSendPasspodDataEvent.passpod), reqSendPasspodDataEvent.callback);
            }
        });



        addSubscribe(UserInfoEvent.ReqSendSecyrityCardDataEvent.class, new Consumer<UserInfoEvent.ReqSendSecyrityCardDataEvent>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull UserInfoEvent.ReqSendSecyrityCardDataEvent reqSendSecyrityCardDataEvent) throws Exception {
               MsgHelper.jniSend(new SetSecyrityCardReqData(reqSendSecyrityCardDataEvent.account,reqSendSecyrityCardDataEvent.key,reqSendSecyrityCardDataEvent.matrix), reqSendSecyrityCardDataEvent.callback);
            }
        });
    }

    /**
     * A guest session has isLogin true but still gives false here.
     */
    public boolean checkLogin() {
        return isLogin && !isGuest;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Requests that arrive while a login is pending or a user is logged in return without sending,
     * and their callback is not passed on. Before sending, the caller's data object gets the APK
     * channel from the app metadata and a force-login value of 1.
     */
    private void login(@android.support.annotation.NonNull LoginReqData data, EventCallback<ReturnLoginResultRespObj> callback) {
        if (isLoggingIn) {
           return;
        }
        if(isLogin){
            return;
        }

        data.setLoginChannelType(UtilMetaData.getAPKChannel(AppContext.getInstance().getApplicationContext()))
          .setForceLogin(1);
        MsgHelper.jniSend(data, callback);
        isLoggingIn = true;
    }

    /**
     * Clears isLogin at once without waiting for RtnLogoutResultRespObj, so a login request sent
     * straight after is not dropped by the isLogin check.
     */
    private LoginComponent logout(EventCallback<RtnLogoutResultRespObj> callback) {
        MsgHelper.jniSend(new LogoutReqData(), callback);
        isLogin = false;
        return this;
    }

    /**
     * Turns a nonzero server code into a toast and decides whether to fall back to a guest login.
     * For example, code 4 shows "4: " followed by the wrong-password text and starts a guest login
     * if none was pending. Codes 7, 22, 23, 25, 26 and any unlisted code never start one.
     */
    private void onLoginError(int code) {
        boolean login_as_guest = true;
        String msg = "服务器异常，请稍后再试";
        switch (code) {
            case 4:
                msg = "帐号或密码错误";
                break;
            case 6:
                msg = "该帐号正在使用中";
                break;
            case 7:
            case 25:
                login_as_guest = false;
                break;
            case 13:
                msg = "该帐号异常，不可使用";
                break;
            case 21:
                msg = "您的登录已过期，请重新登录";
                break;
            case 22:
                msg = "您的版本过低，请进行升级";
                login_as_guest = false;
                break;
            case 23:
                login_as_guest = false;
                break;
            case 26:
                msg = "登录超时，请稍后再试";
                login_as_guest = false;
                break;
            case 30:
                msg = "密保不正确，请重新进行登录";
                break;
            default:
                msg = "未知错误，稍后再试";
                login_as_guest = false;
                break;
        }

        Toast.makeText(AppContext.getInstance(), code + ": " + msg, Toast.LENGTH_SHORT).show();
        // Read before it is cleared, so this call can tell whether the failure follows a guest
        // login started by the previous error.
        boolean fallbackFailed = guestFallbackPending;
        guestFallbackPending = false;
        if (login_as_guest && !fallbackFailed) {
            // Goes through the bus with no callback. If this guest login itself fails, no further
            // guest login is started from here.
            guestFallbackPending = true;
            LoginHelper.loginWithGuest();
        }
    }


}
