/*
 * Base activity for screens. onCreate sets the theme, inflates getLayout(), binds views, registers
 * the activity with AppContext, builds a non-cancelable network-error dialog when isUseNetError()
 * is true, and finally calls initEventAndData(). While resumed, the NET_CHANGE broadcast and a
 * delayed post from onResume both run the same runnable, which shows the dialog when the network
 * drops and starts a relogin over RxBus when it returns. onPause undoes the receiver and dialog,
 * and isPause records the resume state that canUpdateUI reads.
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
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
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
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

public abstract class BaseActivity extends RxAppCompatActivity
{
    protected Context context;
    protected Activity activity;
    protected AppContext appContext;
    private static final String TAG = "BaseActivity";
    protected Dialog netErrorDialog;
    /**
     * Registered in onResume and unregistered in onPause, both only when isUseNetError() is true.
     * Each NET_CHANGE broadcast refreshes isAvailable and runs the runnable right away.
     */
    BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            McLog.m(this, "onReceive");
            McLog.i("activity = " + activity);
            if ("com.quadania.dudu.action.NET_CHANGE".equals(intent.getAction()))
            {
                doIsAvailable();
                handler.postDelayed(runnable, 0);
            }
        }
    };
    Handler handler;
    /**
     * Acts only when the error dialog exists. When offline it shows the dialog, unless the
     * activity is finishing, in which case it just dismisses it.
     */
    protected Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            McLog.i("activity = " + activity);
            doIsAvailable();
            McLog.i("isAvailable = " + isAvailable);
            if (null != netErrorDialog)
            {
                if (isAvailable)
                {
                    // Relogin fires only on the transition from no network back to network, even
                    // if the dialog was dismissed in the meantime.
                    if (netErrorDialog.isShowing() || netErrorPending)
                    {
                        netErrorPending = false;
                        netErrorDialog.dismiss();
                        doRelogin();
                    }
                }
                else
                {

                    if (netErrorDialog != null && activity.isFinishing())
                    {
                        netErrorDialog.dismiss();
                    }
                    else
                    {
                        Log.e("123", "网络不可用");
                        Logmon.onEvent("BaseActivity.runnable.run", "网络不可用");
                        // Media playback is logged out as soon as the network is seen as lost.
                        MediaPlayerManager.logout();
                        netErrorPending = true;
                        netErrorDialog.show();
                    }

                }
            }
        }
    };
    /**
     * Null until the first doIsAvailable call; the runnable calls doIsAvailable before unboxing
     * it.
     */
    protected Boolean isAvailable;
    /**
     * Set when the offline dialog is shown and cleared when relogin starts. onPause dismisses the
     * dialog but leaves this flag set.
     */
    private boolean netErrorPending = false;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        Log.d("dspeed", "Base Activity onCreate: 设置布局");
        setContentView(getLayout());
        Log.d("dspeed", "Base Activity onCreate: 设置布局完毕");
        // Must come after setContentView, because binding looks up views in the inflated layout.
        mUnBinder = ButterKnife.bind(this);
        context = this;
        activity = this;
        appContext = AppContext.getInstance();
        handler = new Handler();
        // Paired with removeActivity in onStop, which runs only when the activity is finishing.
        appContext.addActivity(this);
        if (isUseNetError())
        {
            doIsAvailable();
            TwoButtonDialog netErrorDialog = new TwoButtonDialog(activity);
            netErrorDialog.setButtonText("打开网络", "退出嘟嘟直播");
            netErrorDialog.setTitle("系统消息");
            netErrorDialog.setMessage("请打开网络或者退出嘟嘟直播");
            netErrorDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback()
            {
                @Override
                public void onOk(TwoButtonDialog dialog)
                {
                    dialog.dismiss();
                    Intent intent = new Intent("android.settings.SETTINGS");
                    startActivity(intent);
                }

                @Override
                public void onCancel(TwoButtonDialog dialog)
                {
                    dialog.dismiss();
                    appContext.exitApp();
                }
            });
            // Only the two buttons can close the dialog, since back and outside touches are
            // disabled on the created dialog.
            this.netErrorDialog = netErrorDialog.create();
            this.netErrorDialog.setCancelable(false);
            this.netErrorDialog.setCanceledOnTouchOutside(false);
        }
        // Runs last, so subclasses already have context, appContext, handler and the error dialog.
        initEventAndData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        JPushInterface.onResume(activity);
        isPause = false;
        if (isUseNetError())
        {
            IntentFilter intentFilter = new IntentFilter("com.quadania.dudu.action.NET_CHANGE");
            registerReceiver(receiver, intentFilter);
            // The 100 ms delay re-checks the network shortly after each resume, catching changes
            // made while paused.
            handler.postDelayed(runnable, 100);
        }
        // Subclass hook that pairs with unSubscribe in onPause.
        reSubscribe();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d("dspeed", "onStart: 开始运行页面");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Cleanup runs only on a real finish, not when the activity is just being hidden.
        if (isFinishing())
        {
            appContext.removeActivity(this);
            // Cancels queued requests tagged "GsonRequest"; onPause separately cancels the ones
            // tagged with this activity.
            VolleyUtil.getInstance(this.context).getRequestQueue().cancelAll("GsonRequest");
            mUnBinder.unbind();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        JPushInterface.onPause(activity);
        isPause = true;

        unSubscribe();
        if (isFinishing()) VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
        if (isUseNetError())
        {
            // Matches the registration in onResume. Both depend on isUseNetError(), so an override
            // must return the same value each time.
            unregisterReceiver(receiver);
            if (netErrorDialog != null) netErrorDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Plays the exit animation and finishes instead of calling super.onBackPressed.
        UIHelper.doBackAnim(activity);
        finish();
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();

    protected boolean isUseNetError()
    {
        return true;
    }

    /**
     * 子类可在页面恢复时重新订阅
     */
    protected void reSubscribe()
    {
    }

    protected boolean canUpdateUI()
    {
        // False before the first onResume (null) and after onPause; true only while resumed.
        return null != isPause && !isPause;
    }

    protected Boolean isPause = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        McLog.m(this, "onActivityResult");
    }

    /**
     * 1.弹框，正在重新登录
     * 2.重新登录
     */

    public void doRelogin()
    {
        // Does nothing for users who are not logged in. Otherwise it shows the progress dialog,
        // and both callbacks dismiss it and show a toast.
        if (!UIHelper.isLogin()) return;
        showReLoginDialog();

        RxBus.getDefault().post(new UserInfoEvent.ReqReLoginEvent(new EventCallback<ReturnLoginResultRespObj>(ReturnLoginResultRespObj.class)
        {
            @Override
            public void onSuccess(ReturnLoginResultRespObj obj)
            {
                dismissReLoginDialog();
                DuduToast.show("重新登录成功");
            }

            @Override
            public void onFail(int code, String message)
            {
                super.onFail(code, message);
                dismissReLoginDialog();

                DuduToast.show("重新登录失败:" + code + message);
            }
        }));
    }

    /**
     * Marks last_exit_account, logs out, logs in as a guest, flags AppContext.isLogout, and then
     * logs back in with the first saved account.
     */
    public void doFunctionChangeRelogin()
    {
        DuduSharePreferences.getAppSp().edit().putBoolean("last_exit_account", true).commit();

        bus.post(new UserInfoEvent.ReqLogoutEvent(new EventCallback<RtnLogoutResultRespObj>(RtnLogoutResultRespObj.class)
        {
            @Override
            public void onSuccess(RtnLogoutResultRespObj obj)
            {
                LoginHelper.loginWithGuest(new EventCallback<ReturnLoginResultRespObj>(ReturnLoginResultRespObj.class)
                {
                    @Override
                    public void onSuccess(ReturnLoginResultRespObj restObj)
                    {
                        AppContext.getInstance().isLogout = true;
                        doSaveAccountRelogin();
                    }
                });
            }
        }));
    }


    void doSaveAccountRelogin()
    {
        // Copies the saved accounts and takes the first one. At least one saved account must
        // exist, because get(0) throws on an empty list.
        List<GetAccountListObj.AccountListItem> accountListItems = new ArrayList<>();
        accountListItems.addAll(CurrentUserInfo.getAccountList());

        GetAccountListObj.AccountListItem accountListItem = accountListItems.get(0);
        // Logs out with a null callback before logging in with the saved token.
        bus.post(new UserInfoEvent.ReqLogoutEvent(null));
        LoginHelper.loginWithToken(accountListItem);
    }

    protected Dialog reLgoinDialog;

    void showReLoginDialog()
    {
        // The dialog is built once and reused, so the log event is recorded only the first time.
        if (reLgoinDialog == null)
        {
            Logmon.onEvent("BaseActivity.showReLoginDialog", "正在进行重新登录");
            reLgoinDialog = DuduProgressDialog.makeDuduProgressDialog(context, "正在进行重新登录,请稍后");
        }
        reLgoinDialog.show();
    }

    void dismissReLoginDialog()
    {
        if (reLgoinDialog != null) reLgoinDialog.dismiss();
    }

    protected void doIsAvailable()
    {
        isAvailable = DuduNetMangager.getInstance().isAvailable();
    }
}
