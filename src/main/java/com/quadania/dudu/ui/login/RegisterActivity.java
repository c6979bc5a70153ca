package com.quadania.dudu.ui.login;

import android.content.Intent;
import android.os.Bundle;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
import com.quadania.newdudu.manager.user.LoginHelper;

/**
 * 注册页: 承载 RegisterFragment; 注册成功后用新账号登录, 以 RESULT_OK 和 checkLogin=true 返回.
 */
public class RegisterActivity extends DuduActivity {

    EventCallback<RtnLogoutResultRespObj> logoutCallback;
    EventCallback<ReturnLoginResultRespObj> loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fm);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new RegisterFragment()).commit();
        }
    }

    public void gotoRegResult(final String account, final String pwd) {
        loginCallback = new EventCallback<ReturnLoginResultRespObj>(ReturnLoginResultRespObj.class) {
            @Override
            public void onSuccess(ReturnLoginResultRespObj obj) {
                DuduToast.show("注册成功");
                Intent data = new Intent();
                data.putExtra("checkLogin", true);
                setResult(RESULT_OK, data);
                finish();
            }
        };
        logoutCallback = new EventCallback<RtnLogoutResultRespObj>(RtnLogoutResultRespObj.class) {
            @Override
            public void onSuccess(RtnLogoutResultRespObj obj) {
                LoginHelper.loginWithPassword(account, pwd, LoginHelper.STATE_ONLINE, loginCallback);
            }
        };
        bus.post(new UserInfoEvent.ReqLogoutEvent(logoutCallback));
    }
}
