package com.quadania.dudu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
import com.quadania.newdudu.manager.user.LoginHelper;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 登录页(切换账号): 用另一个账号密码登录, 或从已登录过的账号中切换, 或去注册. 成功后以 RESULT_OK 返回.
 */
public class LoginActivity extends DuduActivity implements View.OnClickListener {

    static final int REQ_CHANGE_ACCOUNT = 101;

    @ViewInject(id = R.id.edt_login_account)
    EditText edtAccount;
    @ViewInject(id = R.id.edt_login_pwd)
    EditText edtPwd;
    @ViewInject(id = R.id.btn_login)
    Button btnLogin;
    @ViewInject(id = R.id.tv_login_register)
    TextView tvRegister;
    @ViewInject(id = R.id.tv_login_change_account)
    TextView tvChangeAccount;

    // 回调以弱引用交给总线, 这里持有它们直到应答回来
    EventCallback<RtnLogoutResultRespObj> logoutCallback;
    EventCallback<ReturnLoginResultRespObj> loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        new TitleModule(activity, "登录");
        InjectHelper.init(this, this);
        addSubscribe(MibaoPrompt.watch(activity));
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvChangeAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            doLogin(edtAccount.getText().toString().trim(), edtPwd.getText().toString());
        } else if (v == tvRegister) {
            UIHelper.gotoRegister(activity, UIHelper.REQ_SHOW_LOGIN_DIALOG_REGITSER);
        } else if (v == tvChangeAccount) {
            startActivityForResult(new Intent(activity, ChangeAccountActivity.class), REQ_CHANGE_ACCOUNT);
        }
    }

    void doLogin(final String account, final String pwd) {
        if (TextUtils.isEmpty(account)) {
            DuduToast.show("账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            DuduToast.show("密码不能为空");
            return;
        }
        btnLogin.setEnabled(false);
        loginCallback = new EventCallback<ReturnLoginResultRespObj>(ReturnLoginResultRespObj.class) {
            @Override
            public void onSuccess(ReturnLoginResultRespObj obj) {
                DuduToast.show("登录成功.");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                btnLogin.setEnabled(true);
            }
        };
        // 当前账号先登出, 新的登录才会被接受
        logoutCallback = new EventCallback<RtnLogoutResultRespObj>(RtnLogoutResultRespObj.class) {
            @Override
            public void onSuccess(RtnLogoutResultRespObj obj) {
                LoginHelper.loginWithPassword(account, pwd, LoginHelper.STATE_ONLINE, loginCallback);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                LoginHelper.loginWithPassword(account, pwd, LoginHelper.STATE_ONLINE, loginCallback);
            }
        };
        bus.post(new UserInfoEvent.ReqLogoutEvent(logoutCallback));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
