package com.quadania.dudu.ui.login;

import android.app.Activity;
import android.text.TextUtils;

import com.quadania.dudu.bean.json.resp.user.RecvNeedSecyrityCardRespObj;
import com.quadania.dudu.ui.login.widget.BaseDialog;
import com.quadania.dudu.ui.login.widget.MibaoCardDialog;
import com.quadania.dudu.ui.login.widget.MibaoDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.NotifyNeedPasspodRespObj;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 登录中服务器要求密保时弹出的输入框: 密保密码(101,15)用 MibaoDialog, 密保卡坐标(101,17)用 MibaoCardDialog,
 * 输入经总线交给 LoginComponent 发出; 登录结果仍回到原登录的回调.
 */
class MibaoPrompt {

    static Disposable watch(final Activity activity) {
        CompositeDisposable all = new CompositeDisposable();
        all.add(RxBus.getDefault().toDefaultObservable(NotifyNeedPasspodRespObj.class, new Consumer<NotifyNeedPasspodRespObj>() {
            @Override
            public void accept(NotifyNeedPasspodRespObj obj) {
                final MibaoDialog dialog = new MibaoDialog(activity);
                dialog.setOnDialogCallback(new Answer() {
                    @Override
                    public void onOk(BaseDialog d) {
                        d.dismiss();
                        RxBus.getDefault().post(new UserInfoEvent.ReqSendPasspodDataEvent(dialog.getEditText(), null));
                    }
                });
                dialog.show();
            }
        }));
        all.add(RxBus.getDefault().toDefaultObservable(RecvNeedSecyrityCardRespObj.class, new Consumer<RecvNeedSecyrityCardRespObj>() {
            @Override
            public void accept(final RecvNeedSecyrityCardRespObj obj) {
                final MibaoCardDialog dialog = new MibaoCardDialog(activity);
                dialog.setMibaoCoordinate(obj.coordinate.split(","));
                dialog.setOnDialogCallback(new Answer() {
                    @Override
                    public void onOk(BaseDialog d) {
                        d.dismiss();
                        String matrix = TextUtils.join("", dialog.getEditPassword());
                        RxBus.getDefault().post(new UserInfoEvent.ReqSendSecyrityCardDataEvent(obj.account, obj.key, matrix, null));
                    }
                });
                dialog.show();
            }
        }));
        return all;
    }

    abstract static class Answer implements BaseDialog.OnDialogCallback {
        @Override
        public void onCancel(BaseDialog dialog) {
            dialog.dismiss();
        }
    }
}
