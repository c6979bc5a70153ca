/*
 * Handles user interaction requests: sign-in info goes out through MsgHelper.httpSend, while
 * singer growth and other-user lookups go to MsgHelper.jniSend with the caller's callback. It
 * keeps no fields besides its log tag, and caches no replies.
 */
package com.quadania.newdudu.manager.user;

import com.quadania.dudu.bean.json.req.user.GetOtherInfoData;
import com.quadania.dudu.bean.json.req.user.SingerGrowthInfoReqData;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.reward.SignInRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.BaseComponent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 签到、歌手成长及其他用户信息请求
 */
public class InteractComponent extends BaseComponent{

    private static final String TAG = "InteractComponent";

    /**
     * Each request event passes its id, if any, and its callback straight through, with no checks
     * or transformation here.
     */
    @Override
    protected void onAssembled() {
        // 获取签到信息
        addSubscribe(UserInfoEvent.ReqSigninDataEvent.class, new Consumer<UserInfoEvent.ReqSigninDataEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqSigninDataEvent reqSigninDataEvent) throws Exception {
                reqSignInData(reqSigninDataEvent.callback);
            }
        });
        // 获取歌手成长信息
        addSubscribe(UserInfoEvent.ReqSingerGrowthInfoEvent.class, new Consumer<UserInfoEvent.ReqSingerGrowthInfoEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqSingerGrowthInfoEvent reqSingerGrowthInfoEvent) throws Exception {
                MsgHelper.jniSend(new SingerGrowthInfoReqData(reqSingerGrowthInfoEvent.singerId), reqSingerGrowthInfoEvent.callback);
            }
        });
        addSubscribe(UserInfoEvent.ReqOtherUserInfoEvent.class, new Consumer<UserInfoEvent.ReqOtherUserInfoEvent>() {
            @Override
            public void accept(@NonNull UserInfoEvent.ReqOtherUserInfoEvent reqOtherUserInfoEvent) throws Exception {
                MsgHelper.jniSend(new GetOtherInfoData(reqOtherUserInfoEvent.id), reqOtherUserInfoEvent.callback);
            }
        });


        // 登录结果
        addSubscribe(ReturnLoginResultRespObj.class, new Consumer<ReturnLoginResultRespObj>() {
            @Override
            public void accept(@NonNull ReturnLoginResultRespObj returnLoginResultRespObj) throws Exception {
                int  serverRetCode = returnLoginResultRespObj.serverRetCode;
            }
        });
    }


    /**
     * Sends only the current UID, under the key duduId, to the SI_INFO endpoint. The callback,
     * typed for SignInRespObj.SignInInfo, is handed to MsgHelper.httpSend unchanged.
     */
    private void reqSignInData(EventCallback<SignInRespObj.SignInInfo> callback) {
        HashMap params = new HashMap<>();
        params.put("duduId", String.valueOf(CurrentUserInfo.getUID()));
        MsgHelper.httpSend(Urls.SI_INFO, params, callback);
    }


}
