/*
 * Builds a LoginReqData for each way of logging in and posts it as a UserInfoEvent.ReqLoginEvent
 * on the default RxBus. LoginComponent picks it up there and sends it, or drops it if a login is
 * pending or a user is logged in. The overloads only fill in defaults: STATE_ONLINE for the state
 * and a null callback. autoLogin chooses between a stored token and a guest login from the account
 * list reply.
 */
package com.quadania.newdudu.manager.user;

import android.support.annotation.NonNull;

import com.quadania.dudu.bean.json.req.login.LoginReqData;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

public class LoginHelper {

    /**
     * Passed as the login state; LoginComponent declares the same values.
     */
    public static final int STATE_ONLINE = 2;//在线
    public static final int STATE_INVISIABLE = 6;//隐身

    /**
     * Only this method posts to the bus, so every public login path ends in one ReqLoginEvent.
     */
    private static void login(LoginReqData data, EventCallback<ReturnLoginResultRespObj> callback) {
        RxBus.getDefault().post(new UserInfoEvent.ReqLoginEvent(data, callback));
    }

    /**
     * Sets login type 4 and nothing else: no account, password or state.
     */
    public static void loginWithGuest(EventCallback<ReturnLoginResultRespObj> callback) {
        login(new LoginReqData()
         .setnLoginType(4), callback);
    }

    public static void loginWithGuest() {
        loginWithGuest(null);
    }

    public static void loginWithPassword(@NonNull String account, @NonNull String pass) {
        loginWithPassword(account, pass, STATE_ONLINE);
    }

    public static void loginWithPassword(@NonNull String account, @NonNull String pass, int state) {
        loginWithPassword(account, pass, state, null);
    }

    public static void loginWithPassword(@NonNull String account, @NonNull String pass, int state,EventCallback<ReturnLoginResultRespObj> callback) {
        login(new LoginReqData()
         .setnLoginType(8)
         .setSzAccount(account)
         .setSzPassWord(pass)
         .setLoginState(state)
         , callback);
    }


    public static void loginWithToken(@NonNull String account, @NonNull String token, EventCallback<ReturnLoginResultRespObj> callback) {
        loginWithToken(account, token, STATE_ONLINE, callback);
    }


    public static void loginWithToken(@NonNull String account, @NonNull String token) {
        loginWithToken(account, token, STATE_ONLINE);
    }

    public static void loginWithToken(@NonNull String account, @NonNull String token, int state ) {
        loginWithToken(account, token, state,null);
    }

    /**
     * The token goes into the password field of the request, and login type 3 is set in place of
     * the password methods' 8.
     */
    public static void loginWithToken(@NonNull String account, @NonNull String token, int state,EventCallback<ReturnLoginResultRespObj> callback) {
        login(new LoginReqData()
           .setnLoginType(3)
           .setSzAccount(account)
           .setSzPassWord(token)
           .setLoginState(state)
          , callback);
    }

    /**
     * Unlike the string overloads, this one uses the stored entry's own loginState, and its
     * numeric uid becomes the account string; for example, uid 1234 gives account "1234".
     */
    public static void loginWithToken(@NonNull GetAccountListObj.AccountListItem item,EventCallback<ReturnLoginResultRespObj> callback) {
        login(new LoginReqData()
           .setLoginState(item.loginState)
           .setnLoginType(3)
           .setSzAccount(String.valueOf(item.uid))
           .setSzPassWord(item.token)
          , callback);
    }

    public static void loginWithToken(@NonNull GetAccountListObj.AccountListItem item) {
        loginWithToken(item, null);
    }

    /**
     * Sets no login state, so the request keeps whatever value LoginReqData starts with.
     */
    public static void loginWithOthers(String account, String pass, EventCallback<ReturnLoginResultRespObj> callback) {
        login(new LoginReqData()
           .setnLoginType(6)
           .setSzAccount(account)
           .setSzPassWord(pass)
          , callback);
    }

    public static void loginWithOthers(String account, String pass) {
       loginWithOthers(account,pass,null);
    }

    /**
     * Asks for the stored account list and logs in with the first entry's token only when the list
     * is non-empty and "last_exit_account" is false, which is also the value when the key is
     * missing. An empty or null list, a true flag or a failed request all end in a guest login.
     */
    public static void autoLogin(){
        RxBus.getDefault().post(new UserInfoEvent.ReqAccountListEvent(new EventCallback<GetAccountListObj>(GetAccountListObj.class) {
            @Override
            public void onSuccess(GetAccountListObj data) {
                if (data.list != null && data.list.length > 0
                 && !DuduSharePreferences.getAppSp().getBoolean("last_exit_account", false)) {
                    LoginHelper.loginWithToken(data.list[0]);
                } else {
                    LoginHelper.loginWithGuest();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                LoginHelper.loginWithGuest();
            }
        }));
    }
}
