/*
 * Base activity that tracks network availability and shows a blocking dialog while the device is
 * offline. onCreate registers the activity with AppContext and builds the dialog. Each onResume
 * registers a receiver for the NET_CHANGE broadcast and posts a check, and onPause undoes both.
 * The check runnable reads the current availability: it shows the dialog when offline, and when
 * online it dismisses the dialog and posts a re-login request over RxBus. onDestroy removes the
 * activity from AppContext and cancels its tagged Volley requests.
 */
package com.quadania.dudu.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.manager.DuduNetMangager;
import com.quadania.dudu.module.video.MediaPlayerManager;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.component.support.RxAppCompatActivity;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

import org.liushui.mycommons.android.log.McLog;

public class DuduActivity extends RxAppCompatActivity {
    private static final String TAG = "DuduActivity";

    protected Context context;
    protected Activity activity;
    protected AppContext appContext;
    protected Dialog netErrorDialog;
    protected Dialog reLgoinDialog;


    /**
     * 是否处于暂停状态
     */
    protected Boolean isPause = null;

    /**
     * 网络是否可用
     */
    protected Boolean isAvailable;

    /**
     * Created in onCreate on the main thread, so the resume check and the receiver's check both
     * run on the main looper.
     */
    Handler handler;

    /**
     * Stays true after onPause dismisses the dialog, so a check after the next resume still
     * re-logs in once the network returns.
     */
    private boolean netErrorShown;

    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_AppCompat_NoActionBar);

        context = this;
        activity = this;
        appContext = AppContext.getInstance();
        handler = new Handler();
        appContext.addActivity(this);
        // The dialog must be built here before onResume posts the check, because the runnable does
        // nothing while netErrorDialog is null.
        if (isUseNetError()) {
            doIsAvailable();
            TwoButtonDialog twoButtonDialog = new TwoButtonDialog(activity);
            twoButtonDialog.setButtonText("打开网络", "退出嘟嘟直播");
            twoButtonDialog.setTitle("系统消息");
            twoButtonDialog.setMessage("请打开网络或者退出嘟嘟直播");
            twoButtonDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {

                @Override
                public void onOk(TwoButtonDialog twoButtonDialog) {
                    twoButtonDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void onCancel(TwoButtonDialog twoButtonDialog) {
                    twoButtonDialog.dismiss();
                    appContext.exitApp();
                }

            });
            netErrorDialog = twoButtonDialog.create();
            // The user cannot close the dialog with the back key or an outside touch, so one of
            // the two buttons must be chosen.
            netErrorDialog.setCancelable(false);
            netErrorDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(activity);
        isPause = false;
        if (isUseNetError()) {
            // Registering depends on isUseNetError, and onPause unregisters on the same test, so
            // both calls must see the same value.
            IntentFilter filter = new IntentFilter("com.quadania.dudu.action.NET_CHANGE");
            registerReceiver(receiver, filter);

            // The network state is checked again after every resume, because broadcasts sent while
            // paused are missed once the receiver is unregistered.
            handler.postDelayed(runnable, 100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(activity);
        isPause = true;
        if (isUseNetError()) {
            unregisterReceiver(receiver);

            // Dismissing the dialog leaves netErrorShown unchanged.
            if (netErrorDialog != null) {
                netErrorDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.removeActivity(this);
        // Volley cancels every queued request whose tag equals this activity.
        VolleyUtil.getInstance(context).getRequestQueue().cancelAll(this);
    }

    @Override
    public void onBackPressed() {
        // Plays the back animation and then finishes without calling super.
        UIHelper.doBackAnim(activity);
        finish();
    }

    /**
     * 该方法必须要super到最高父类
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        McLog.m(this, "onActivityResult");
    }

    protected boolean canUpdateUI() {
        // Returns false before the first onResume (isPause is null) and while paused; returns true
        // only between onResume and onPause.
        return null != isPause && !isPause.booleanValue();
    }

    /**
     * 重新登录
     */
    public void doRelogin() {
        // Skips the dialog and the request when no user is logged in.
        if (!UIHelper.isLogin()) {
            return;
        }
        showReLoginDialog();
        // Both callbacks dismiss the progress dialog, so it closes whether the re-login succeeds
        // or fails.
        RxBus.getDefault().post(new UserInfoEvent.ReqReLoginEvent(new EventCallback<ReturnLoginResultRespObj>(ReturnLoginResultRespObj.class) {
            @Override
            public void onSuccess(ReturnLoginResultRespObj returnLoginResultRespObj) {
                dismissReLoginDialog();
                DuduToast.show("重新登录成功");
            }

            @Override
            public void onFail(int errorCode, String message) {
                super.onFail(errorCode, message);
                dismissReLoginDialog();
                DuduToast.show("重新登录失败" + errorCode + message);
            }
        }));
    }

    void showReLoginDialog() {
        // The progress dialog is created once and reused on later re-logins.
        if (reLgoinDialog == null) {
            Logmon.onEvent("DuduActivity.showReLoginDialog", "正在进行重新登录");
            reLgoinDialog = DuduProgressDialog.makeDuduProgressDialog(context, "正在进行重新登录,请稍后");
        }
        reLgoinDialog.show();
    }

    void dismissReLoginDialog() {
        if (reLgoinDialog != null) {
            reLgoinDialog.dismiss();
        }
    }

    protected void doIsAvailable() {
        // Refreshes the cached flag that the runnable reads right after.
        isAvailable = DuduNetMangager.getInstance().isAvailable();
    }

    protected boolean isUseNetError() {
        // A subclass can override this to return false, which turns off the dialog, the receiver
        // and every check.
        return true;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            McLog.m(this, "onReceive");
            McLog.i("activity = " + activity);
            String action = intent.getAction();
            if ("com.quadania.dudu.action.NET_CHANGE".equals(action)) {
                doIsAvailable();
                // Posting with no delay runs the check on the handler's thread after onReceive
                // returns.
                handler.postDelayed(runnable, 0);
            }
        }
    };

    /**
     * Only a transition from offline to online triggers doRelogin: the dialog must have been
     * shown while offline before the network comes back.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            McLog.i("activity = " + activity);
            doIsAvailable();
            McLog.i("isAvailable = " + isAvailable);
            if (null != netErrorDialog) {
                if (isAvailable) {
                    // The flag catches the case where onPause dismissed the dialog while offline,
                    // so isShowing alone would be false.
                    if (netErrorDialog.isShowing() || netErrorShown) {
                        netErrorShown = false;
                        netErrorDialog.dismiss();
                        doRelogin();
                    }
                } else {
                    // A finishing activity only dismisses the dialog, so the dialog is not shown
                    // on a closing window.
                    if (netErrorDialog != null && activity.isFinishing()) {
                        netErrorDialog.dismiss();
                    } else {
                        Log.e("123", "网络不可用");
                        Logmon.onEvent("DuduActivity.runnable.run", "网络不可用");
                        // Going offline logs out the media player and marks the dialog as shown
                        // before showing it.
                        MediaPlayerManager.logout();
                        netErrorShown = true;
                        netErrorDialog.show();
                    }
                }
            }
        }
    };

}
