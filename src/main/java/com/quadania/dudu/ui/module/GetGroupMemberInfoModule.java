/*
 * Fetches another user's info for a duDuId and hands it to a callback through a Handler.
 * loadMemberInfo queues a LoadMemberInfoRunnable on ThreadWorker, which posts a
 * ReqOtherUserInfoEvent on RxBus. Success and failure both go through sendToTarget, which packs
 * the id, callback and result into a GetMemberInfoWrap message that MemberInfoHandler unpacks and
 * calls back. The lifecycle and account callbacks do nothing.
 */
package com.quadania.dudu.ui.module;

import android.os.Handler;
import android.os.Message;

import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.core.thread.ThreadWorker;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

public class GetGroupMemberInfoModule implements ILife, IAccount {
    static GetGroupMemberInfoModule instance;

    /**
     * The first call creates the instance inside the class lock, and that call's thread also
     * builds the handler below.
     */
    public static GetGroupMemberInfoModule getInstance() {
        if (instance == null) {
            synchronized (GetGroupMemberInfoModule.class) {
                if (instance == null)
                    instance = new GetGroupMemberInfoModule();
            }
        }
        return instance;
    }

    private GetGroupMemberInfoModule() {

    }

    /**
     * The Handler constructor with no arguments binds to the looper of the thread that creates
     * this singleton, so callbacks run on that thread.
     */
    Handler handler = new MemberInfoHandler();

    static class MemberInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            GetMemberInfoWrap getMemberInfoWrap = (GetMemberInfoWrap) msg.obj;
            getMemberInfoWrap.doCallback();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void unInit() {

    }

    @Override
    public void onAccountLogin() {

    }

    @Override
    public void onAccountLogout() {

    }

    /**
     * The call returns at once, and the callback runs later through the handler with the result.
     */
    public void loadMemberInfo(long duDuId, OnGetMemberInfoCallback callback) {
        ThreadWorker.execute(new LoadMemberInfoRunnable(duDuId, callback));
    }

    static class GetMemberInfoWrap {
        void doCallback() {
            callback.onCallback(duDuId, memberInfo);
        }

        long duDuId;
        ReturnOtherInfoObj memberInfo;
        OnGetMemberInfoCallback callback;
    }

    class LoadMemberInfoRunnable implements Runnable {
        long duDuId;
        OnGetMemberInfoCallback callback;

        public LoadMemberInfoRunnable(long duDuId, OnGetMemberInfoCallback callback) {
            this.duDuId = duDuId;
            this.callback = callback;
        }


        @Override
        public void run() {
            // Id 0 is answered with null and no request is sent.
            if (duDuId == 0) {
                sendToTarget(null);
            } else {
                // The event takes an int id, so the long duDuId is cast down before it is sent.
                RxBus.getDefault().post(new UserInfoEvent.ReqOtherUserInfoEvent((int) duDuId, new EventCallback<ReturnOtherInfoObj>(ReturnOtherInfoObj.class) {
                    @Override
                    public void onSuccess(ReturnOtherInfoObj returnOtherInfoObj) {
                        sendToTarget(returnOtherInfoObj);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        super.onFail(errcode, errmsg);
                        // A failure is answered with null, so the callback still runs once the
                        // request is answered.
                        sendToTarget(null);
                    }
                }));
            }
        }

        /**
         * memberInfo is null for id 0 or a failed request; the id sent is the one asked for, not
         * one read from the response.
         */
        void sendToTarget(ReturnOtherInfoObj bitmap) {
            Message msg = handler.obtainMessage();
            GetMemberInfoWrap getMemberInfoWrap = new GetMemberInfoWrap();
            getMemberInfoWrap.callback = callback;
            getMemberInfoWrap.duDuId = duDuId;
            msg.obj = getMemberInfoWrap;
            getMemberInfoWrap.memberInfo = bitmap;
            msg.sendToTarget();
        }
    }

    /**
     * The callback gets back the requested duDuId, so one callback can tell apart several lookups.
     */
    public interface OnGetMemberInfoCallback {
        void onCallback(long duDuId, ReturnOtherInfoObj memberInfo);
    }
}
