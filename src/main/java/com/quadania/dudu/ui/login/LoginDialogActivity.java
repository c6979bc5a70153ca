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
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
import com.quadania.newdudu.manager.user.LoginHelper;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 登录弹窗: 账号密码登录, 或去注册. 登录成功后以 RESULT_OK 和 checkLogin=true 返回.
 * 传入 account_list_item 时(令牌已失效)预填该账号.
 */
public class LoginDialogActivity extends DuduActivity implements View.OnClickListener {

    @ViewInject(id = R.id.edt_login_account)
    EditText edtAccount;
    @ViewInject(id = R.id.edt_login_pwd)
    EditText edtPwd;
    @ViewInject(id = R.id.btn_login)
    Button btnLogin;
    @ViewInject(id = R.id.tv_login_register)
    TextView tvRegister;
    @ViewInject(id = R.id.tv_login_close)
    TextView tvClose;

    // 回调以弱引用交给总线, 这里持有它们直到应答回来
    EventCallback<RtnLogoutResultRespObj> logoutCallback;
    EventCallback<ReturnLoginResultRespObj> loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_dialog);
        InjectHelper.init(this, this);
        addSubscribe(MibaoPrompt.watch(activity));
        GetAccountListObj.AccountListItem item = (GetAccountListObj.AccountListItem) getIntent().getSerializableExtra("account_list_item");
        if (item != null) {
            edtAccount.setText(item.account);
        }
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            doLogin(edtAccount.getText().toString().trim(), edtPwd.getText().toString());
        } else if (v == tvRegister) {
            UIHelper.gotoRegister(activity, UIHelper.REQ_SHOW_LOGIN_DIALOG_REGITSER);
        } else if (v == tvClose) {
            finish();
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
                loginSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                btnLogin.setEnabled(true);
            }
        };
        // 游客会话也算已登录, 先登出才会接受新的登录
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

    void loginSuccess() {
        Intent data = new Intent();
        data.putExtra("checkLogin", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UIHelper.REQ_SHOW_LOGIN_DIALOG_REGITSER && resultCode == RESULT_OK) {
            loginSuccess();
        }
    }

    @Override
    public boolean isUseNetError() {
        return false;
    }
}
