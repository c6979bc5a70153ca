/*
 * Links the current user's account to an account held by another app on the device.
 * isByWifiChannel checks the build's channel id read from metadata. bindWifiUserName first asks
 * for the phone-state permission, then reads an id and token from the other app through a content
 * provider call, checks the device id and posts a bind request on the event bus. The result comes
 * back through OnBindCallback, either as a login item built from that id and token or as a
 * user-facing failure message. isWifiInstallAndLogin repeats the provider query only to report
 * whether both values are nonzero.
 */
package com.quadania.dudu.util;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.BindWifiAccountRespObj;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.List;

public class WifiChannelPackageUtil {
    /**
     * True only when the channel id from the app's metadata equals 10; any other value gives
     * false.
     */
    public static boolean isByWifiChannel() {
        boolean isWifi = false;
        int channelID = UtilMetaData.getAPKChannel(AppContext.getInstance());
        Log.d("channelID","" + channelID);
        if(channelID==10){
            isWifi = true;
        }
        return isWifi;
    }

    /**
     * Receives the results of bindWifiUserName. Not every exit reaches it: a denied permission, a
     * disabled feature or a rejected device id shows a toast instead.
     */
    public interface OnBindCallback {
        void onBindSuccess(GetAccountListObj.AccountListItem loginData);

        void onBindFalse(String errMsg);
    }

    private static final String packageName = "com.quadania";

    public static void bindWifiUserName(Context context, final OnBindCallback onBindCallback) {
        // The bind runs only after READ_PHONE_STATE is granted, which the device id lookup below
        // needs.
        Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_PHONE_STATE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        bindWifiUserName(onBindCallback);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        DuduToast.shortShow("权限不足，无法绑定");
                    }
                });
    }

    private static void bindWifiUserName(final OnBindCallback onBindCallback) {

        // Stops early with a toast when the bind feature is switched off.
        if (!Rewards.getWifiBindEnable()) {
            DuduToast.show("此功能暂不开放");
            return;
        }

        final Uri DUDUACOUNT_URI = Uri.parse("content://com.evtatra.dudu.account");
        // Both stay 0 when the provider returns no bundle, and the check below turns that into a
        // not-logged-in failure.
        final int id, token;
        String strDeviceId = "";

        final Context appContext = AppContext.getInstance();

        try {

            // Calls the other app's provider with the method "Query". An IllegalArgumentException
            // is reported as the app not being installed, and any other exception gives a generic
            // try-later message.
            Bundle bundle = appContext.getContentResolver().call(DUDUACOUNT_URI, "Query", null, new Bundle());
            if (bundle != null) {
                id = bundle.getInt("id");
                token = bundle.getInt("token");
            } else {
                id = 0;
                token = 0;
            }
        } catch (IllegalArgumentException e) {
            if (onBindCallback != null) {
                onBindCallback.onBindFalse("WiFi万能密码未安装");
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (onBindCallback != null) {
                onBindCallback.onBindFalse("出现了一些问题，过段时间再试");
            }
            return;
        }

        // A zero id or token means the other app holds no usable login, so the bind stops with a
        // failure message.
        if (id == 0 || token == 0) {
            if (onBindCallback != null) {
                onBindCallback.onBindFalse("您未登录WiFi万能密码或没有在上面看过直播");
            }
            return;
        }

        TelephonyManager theTelephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

        // The device id must be non-empty, must differ from the all-zeros value and must contain
        // only digits, because it is later parsed as a long.
        if (theTelephonyManager != null) {
            strDeviceId = theTelephonyManager.getDeviceId();
            if (TextUtils.isEmpty(strDeviceId) || TextUtils.equals("000000000000000", strDeviceId) || !strDeviceId
                    .matches("[0-9]+")) {
                DuduToast.show("您的设备如此神秘，服务姬拒绝了您");
                return;
            }
        }

        // Login item passed to onBindSuccess. It carries the other app's uid and its token as a
        // string.
        final GetAccountListObj.AccountListItem loginData = new GetAccountListObj.AccountListItem();
        loginData.uid = id;
        loginData.token = String.valueOf(token);

        final int duduID = CurrentUserInfo.getUID();
        // The bind request carries the current user id, the other app's id and token, and the
        // numeric device id. Its result arrives asynchronously through the EventCallback.
        RxBus.getDefault()
                .post(new UserInfoEvent.ReqBindWifiAccountEvent(duduID, id, token, Long.parseLong(strDeviceId), new EventCallback<BindWifiAccountRespObj>(BindWifiAccountRespObj.class) {
                    @Override
                    public void onSuccess(BindWifiAccountRespObj obj) {
                        if (onBindCallback != null) {
                            // Records which local user was bound, written synchronously with
                            // commit and only when a callback is registered.
                            DuduSharePreferences.getAppSp().edit().putInt("key_last_bind_wifi_id", duduID).commit();
                            onBindCallback.onBindSuccess(loginData);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if (onBindCallback != null) {
                            String errMsg = "未知错误";

                            // Codes 1 to 5 say why the bind was refused: already bound on either
                            // side or on this phone, failed verification, or not a new user. Codes
                            // 101 to 103 report server, network and parameter errors. Codes 6 and
                            // 7, and any unlisted code, fall back to the generic unknown-error
                            // text.
                            switch (code) {
                                case 1:
                                    errMsg = "您的嘟嘟账号已经绑定过了WIFI账号";
                                    break;
                                case 2:
                                    errMsg = "您的手机已经对嘟嘟账号和WIFI账号进行过绑定";
                                    break;
                                case 3:
                                    errMsg = "您的WIFI账号已经绑定过了嘟嘟账号";
                                    break;
                                case 4:
                                    errMsg = "您的WIFI账号验证失败";
                                    break;
                                case 5:
                                    errMsg = "您已有消费记录，不是新注册用户";
                                    break;
                                case 6:
                                case 7:
                                    errMsg = "未知错误";
                                    break;
                                case 101:
                                    errMsg = "服务器无响应";
                                    break;
                                case 102:
                                    errMsg = "网络异常，稍后再试";
                                    break;
                                case 103:
                                    errMsg = "参数错误";
                                    break;
                                default:
                                    errMsg = "未知错误";
                                    break;
                            }

                            onBindCallback.onBindFalse(errMsg);
                        }
                    }
                }));
    }

    /**
     * 是否安装且登录WIFI万能密码
     */
    public static boolean isWifiInstallAndLogin() {
        // Same provider query as the bind path. Any exception or a null bundle is read as not
        // installed or not logged in, and the method returns false.
        final Uri DUDUACOUNT_URI = Uri.parse("content://com.evtatra.dudu.account");
        final Context appContext = AppContext.getInstance();
        try {
            Bundle bundle = appContext.getContentResolver().call(DUDUACOUNT_URI, "Query", null, new Bundle());
            if (bundle != null) {
                int id = bundle.getInt("id");
                int token = bundle.getInt("token");
                Log.d("WifiUser", "id = " + id);
                return id != 0 && token != 0;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
