/*
 * Offers to bind the current account to a login held by a separate WIFI password app and, on
 * success, switches the session over to that account. The bind button starts
 * WifiChannelPackageUtil.bindWifiUserName with this popup as callback and shows a progress dialog,
 * which either callback closes first. On success the current account is deleted through an RxBus
 * request. A logout is then posted, and LoginHelper logs in with the returned account item, each
 * outcome reported by toast.
 */
package com.quadania.dudu.ui.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.util.WifiChannelPackageUtil;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.DeleteAccountInfoRespObj;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

public class BindWifiWidget extends PopupWindow implements WifiChannelPackageUtil.OnBindCallback, View.OnClickListener {

    /**
     * View references filled by initView(); dialog stays null until the first click creates the
     * progress dialog.
     */
    View view;
    Context mContext;
    TextView tvWellcomeTips;
    TextView tvWifiTips;
    Button btnWifiBind;
    Dialog dialog;

    public BindWifiWidget(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        view = View.inflate(mContext, R.layout.dialog_bind_wifi, null);
        setContentView(view);
        tvWellcomeTips = (TextView) view.findViewById(R.id.tv_welcome_tips);
        tvWifiTips = (TextView) view.findViewById(R.id.tv_wifi_tips);
        btnWifiBind = (Button) view.findViewById(R.id.btn_wifi_bind);
        btnWifiBind.setOnClickListener(this);
        // When the other app is not installed or not logged in, the tips are replaced with
        // instructions and the bind button is hidden, so this popup offers no way to start
        // binding.
        if (!WifiChannelPackageUtil.isWifiInstallAndLogin()) {
            tvWellcomeTips.setText("未检测到您在使用WIFI万能密码看过美女直播");
            tvWifiTips.setText("请先运行WIFI万能密码并登录后再进行绑定操作");
            btnWifiBind.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindSuccess(final GetAccountListObj.AccountListItem item) {
        dismissDialog();

        //删除当前帐户，使用获取到的账户登录
        RxBus.getDefault().post(new UserInfoEvent.ReqDeleteAccountEvent(CurrentUserInfo.getUID(),
                new EventCallback<DeleteAccountInfoRespObj>(DeleteAccountInfoRespObj.class) {
                    @Override
                    public void onSuccess(DeleteAccountInfoRespObj obj) {

                        //登出当前帐户
                        RxBus.getDefault().post(new UserInfoEvent.ReqLogoutEvent(null));

                        // Logs in with the account item the bind produced; on failure the toast
                        // tells the user the bind succeeded but a password login is needed.
                        LoginHelper.loginWithToken(item, new EventCallback<ReturnLoginResultRespObj>(ReturnLoginResultRespObj.class) {
                            @Override
                            public void onSuccess(ReturnLoginResultRespObj obj) {
                                DuduToast.show("绑定成功");
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                DuduToast.show("绑定成功，需要使用账号密码重新登录");
                            }
                        });
                    }

                    // If the current account cannot be deleted, the user is told the bind
                    // succeeded but must log in with a password again, and the popup closes.
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        DuduToast.show("绑定成功，需要使用账号密码重新登录");
                        BindWifiWidget.this.dismiss();
                    }
                }));

    }

    @Override
    public void onBindFalse(String strError) {
        dismissDialog();
        DuduToast.show(strError);
        dismiss();
    }

    /**
     * Only the bind button uses this listener; hiding it after the call keeps the bind from being
     * started a second time.
     */
    @Override
    public void onClick(View v) {
        WifiChannelPackageUtil.bindWifiUserName(mContext, this);
        tvWifiTips.setVisibility(View.GONE);
        btnWifiBind.setVisibility(View.GONE);
        dialog = DuduProgressDialog.makeDuduProgressDialog(mContext, "正在进行绑定，请稍后...");
        dialog.show();
    }


    /**
     * The null check keeps this usable when no progress dialog has been created.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }



}
