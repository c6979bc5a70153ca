/*
 * Runs a started background service that, when Android recreates it with a null intent, restores
 * push registration and logs the last account back in, but only while the stored
 * system_setting_exit_app_recv_msg preference is true. Login is a callback chain: doGetAccountList
 * posts a ReqAccountListEvent on RxBus, the first account returned goes to doLastLogin, and
 * LoginHelper.loginWithToken reports the result. Any failure calls doFail, which reschedules
 * doGetAccountList on AppContext with a delay taken from DELAY_TIMES. currentDelayIndex carries
 * the backoff step from one attempt to the next.
 */
package com.quadania.dudu.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.data.PreferenceDefault;
import com.quadania.dudu.core.push.DuduPushManager;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.user.LoginHelper;

import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McToastUtil;

public class ImService extends Service {

    Context context;

    /**
     * 重试延时时间，分别是1分钟、 1分钟、 5分钟、10分钟、 30分钟、1个小时
     */
    static final int MIN = 1000 * 60;
    /**
     * Values are in milliseconds, since MIN is 60000. The last entry, 3600000, is the delay doFail
     * keeps reusing once the steps run out.
     */
    static int[] DELAY_TIMES = new int[] {MIN, MIN * 1, MIN * 5, MIN * 10, MIN * 30, MIN * 60};
    /**
     * 下次请求的时间 0:1分钟 1:1分钟 2:5分钟 3:10分钟 4:30分钟 5:60分钟
     */
    int currentDelayIndex = 0;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        McLog.md(this,"onCreate");
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        McLog.md(this, "onStartCommand");
        // The system passes a null intent when it recreates the service after its process was
        // killed. An explicit start carries an intent and only logs its action.
        if (intent == null) {
            McLog.w("im service is restart by system.");
            doServiceRestar();
            doAutoLogin();
        } else {
            McLog.i("action = " + intent.getAction());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    void doServiceRestar() {
        McLog.m(this, "doServiceRestar");
        // Push alias and tags go through the not-logged-in path before doAutoLogin runs, under the
        // same preference check that doAutoLogin uses.
        if (DuduSharePreferences.getAppSp().getBoolean("system_setting_exit_app_recv_msg",
                PreferenceDefault.DEFAULT_SYSTEM_SETTING_EXIT_APP_RECV_IMAGE)) {
            DuduPushManager.getInstance().setAliasAndTagsByNotLogin();
        }
    }

    void doAutoLogin() {
        if (DuduSharePreferences.getAppSp().getBoolean("system_setting_exit_app_recv_msg",
                PreferenceDefault.DEFAULT_SYSTEM_SETTING_EXIT_APP_RECV_IMAGE)) {
            doGetAccountList();
        }
    }


    /**
     * The index is incremented before use. From the initial 0, the first failure waits
     * DELAY_TIMES[1], while after a success has set -1 it waits DELAY_TIMES[0]. At 6 the index is
     * clamped to 5 and stored back, so every later failure waits 60 minutes and the array is never
     * overrun.
     */
    void doFail() {
        currentDelayIndex++;
        // 超过最后一档时保持最长的延时
        int index = currentDelayIndex;
        if (index == DELAY_TIMES.length) {
            index = DELAY_TIMES.length - 1;
        }
        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetAccountList();
            }
        }, DELAY_TIMES[index]);
        McLog.e("im service auto login fail." + "currentDelayIndex = " + (currentDelayIndex - 1)
                + "," + "next try time = " + DELAY_TIMES[index]);
        currentDelayIndex = index;
    }

    void doGetAccountList() {
        UmengEvents.onEvent("service_auto_login");
        RxBus.getDefault().post(
                new UserInfoEvent.ReqAccountListEvent(new EventCallback<GetAccountListObj>(GetAccountListObj.class) {
                    @Override
                    public void onSuccess(@Nullable GetAccountListObj obj) {
                        // A null response, a null list or an empty list counts as a failure and
                        // enters the backoff. Otherwise only the first account is tried.
                        if (obj == null || obj.list == null || obj.list.length == 0) {
                            doFail();
                            return;
                        }
                        doLastLogin(obj.list[0]);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        doFail();
                    }
                }));
    }

    void doLastLogin(GetAccountListObj.AccountListItem item) {
        LoginHelper.loginWithToken(item, new EventCallback<ReturnLoginResultRespObj>(
                ReturnLoginResultRespObj.class) {
            @Override
            public void onSuccess(ReturnLoginResultRespObj obj) {
                // 登录成功
                currentDelayIndex = -1;
                // The -1 set just above makes the next doFail land on index 0, which restarts the
                // backoff at its first step.
                DuduManager.getInstance().setAutoLoginBySystem(true);
                UmengEvents.onEvent("service_auto_login_success");
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                doFail();
            }
        });
    }

    static void showToast(String info) {
        McToastUtil.show(info);
    }
}
