/*
 * Shows the first-charge dialog in two ways: on request through a show-dialog event, and
 * automatically 8 seconds after a successful login. Both paths send a FirstChargeReqData and build
 * FirstChargeDialogFragment from the reply's coin and have-got values on the top activity. Both
 * then store the current time under the preference key last_show_first_charge_dialog. The
 * automatic path reads that key first and asks the server only when more than 24 hours have
 * passed, so opening the dialog by hand also pushes back the next automatic popup.
 */
package com.quadania.newdudu.manager.exercise;

import android.support.annotation.Nullable;
import android.util.Log;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.pay.FirstRechargeRespObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.other.FirstChargeDialogFragment;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.exercise.FirstChargeEvent;
import com.quadania.newdudu.bus.msg.jni.bean.pay.FirstChargeReqData;
import com.quadania.newdudu.manager.BaseComponent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 首充活动的Component类
 */
public class FirstChargeComponent extends BaseComponent {

    private static final String TAG = "FirstChargeComponent";

    @Override
    protected void onAssembled() {
        addSubscribe(FirstChargeEvent.ReqShowFirstChargeDialogEvent.class,
                new Consumer<FirstChargeEvent.ReqShowFirstChargeDialogEvent>() {
                    @Override
                    public void accept(FirstChargeEvent.ReqShowFirstChargeDialogEvent event) {
                        Log.d(TAG, "call: ShowFirstChargeDialogEvent");
                        openFirstChargeDialog();
                    }
                });
        //自动弹对话框功能需要等到收到登录消息之后
        addSubscribe(ReturnLoginResultRespObj.class, new Consumer<ReturnLoginResultRespObj>() {
            @Override
            public void accept(@NonNull ReturnLoginResultRespObj obj) throws Exception {
                // A non-zero server code means the login did not succeed, so no automatic popup is
                // scheduled.
                if (obj.serverRetCode != 0){
                    return ;
                }
                Log.d(TAG, "call: 登录结果消息");
                //登陆后延迟发消息给后台, 自动弹出首冲面板
                //用户登录后8秒发送首充活动信息请求
                AppContext.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoPopFirstRecharge();
                    }
                }, 8000);
            }
        });
    }

    /**
     * 自动弹首冲面板
     */
    private void autoPopFirstRecharge(){
        Log.d(TAG, "autoPopFirstRecharge");
        // This check is repeated here because the method runs from the delayed runnable, and the
        // user may no longer be logged in by then.
        if (!CurrentUserInfo.checkLogin()){
            return ;
        }

        // 判断最近“自动弹出首充对话框”的时间相隔是否超过24小时
        long lastShowTime = DuduSharePreferences.getAppSp().getLong("last_show_first_charge_dialog", 0l);
        // 60*60*24*1000 is 86,400,000 ms, which fits in an int. For example, if the dialog was
        // last shown at time T, a check at T + 23 h sends nothing and a check at T + 25 h sends
        // the request.
        if (System.currentTimeMillis() - lastShowTime > 60 * 60 * 24 * 1000){
            Log.d(TAG, "autoPopFirstRecharge: 请求自动弹出");
            MsgHelper.jniSend(new FirstChargeReqData(), new EventCallback<FirstRechargeRespObj>(FirstRechargeRespObj.class) {
                @Override
                public void onSuccess(@Nullable FirstRechargeRespObj obj) {
                    // When bFirstRecharge is 0, nothing is shown and no time is stored, so the
                    // next login can try again.
                    if (obj.bFirstRecharge == 0){
                        return;
                    }
                    Log.d(TAG, "onRespJson: 自动弹出");
                    UmengEvents.onEvent("auto_pop_first_charge_dialog");
                    FirstChargeDialogFragment.newInstance(obj.dwCoin, obj.dwHaveGot).
                            show(AppContext.getInstance().getTopActivity().getSupportFragmentManager(), null);
                    // 记录时间
                    DuduSharePreferences.getAppSp().edit()
                            .putLong("last_show_first_charge_dialog", System.currentTimeMillis())
                            .commit();
                }
            });
        }
    }

    /**
     * 打开首充对话框
     */
    private void openFirstChargeDialog(){
        Log.d(TAG, "openFirstChargeDialog: 登录用户打开首充对话框");
        UmengEvents.onEvent("click_first_charge_logo");
        //打开首冲对话框的话, 先访问后台, 获取到最新数据然后再进行展示
        Log.d(TAG, "openFirstChargeDialog onSuccess: 登录用户打开首充对话框");
        // Unlike the automatic path, there is no 24-hour or bFirstRecharge test here, so the
        // dialog opens for any reply. It still stores the time, which restarts the automatic
        // 24-hour window.
        MsgHelper.jniSend(new FirstChargeReqData(), new EventCallback<FirstRechargeRespObj>(FirstRechargeRespObj.class) {
            @Override
            public void onSuccess(@Nullable FirstRechargeRespObj obj) {
                Log.d(TAG, "openFirstChargeDialog onSuccess: 登录用户打开首充对话框");
                FirstChargeDialogFragment.newInstance(obj.dwCoin, obj.dwHaveGot)
                        .show(AppContext.getInstance().getTopActivity().getSupportFragmentManager(), null);
                // 记录时间
                DuduSharePreferences.getAppSp().edit()
                        .putLong("last_show_first_charge_dialog", System.currentTimeMillis())
                        .commit();
            }
        });
    }
}
