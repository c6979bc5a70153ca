/*
 * One pending request: the reply code it waits for, the callback to run and the send time that
 * CallbackList checks to expire it. When CallbackList matches a frame, doCallback parses the bytes
 * by respType into a result bean and passes it to onCallback.
 */
package com.quadania.dudu.ui.home.socket;

import com.google.protobuf.InvalidProtocolBufferException;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.ui.home.socket.bean.BaseCpb;
import com.quadania.dudu.ui.home.socket.bean.HChannelCpb;
import com.quadania.newdudu.bus.msg.event.EventCallback;

/**
 * 维护网络请求的状态以及对应的响应函数
 * <p>
 * 通过发送时间判断请求是否超时
 */

public class ReqRespWrap {
    public BaseCpb.CPB_CMD_CODE respType;
    public EventCallback onCallback;
    /**
     * In System.currentTimeMillis units; if left at 0, CallbackList drops the entry on its first
     * check.
     */
    public long sendTime;

    @SuppressWarnings("unchecked")
    public void doCallback(byte[] data) {
        if (onCallback != null) {
            BaseJsonRespObj result = parseData(data, respType);
            // Called even when result is null, which happens for codes with no bean built below or
            // when parsing fails.
            onCallback.onSuccess(result);
        }
    }

    /**
     * 将字节数组处理成为对象
     */
    private BaseJsonRespObj parseData(byte[] data, BaseCpb.CPB_CMD_CODE respType) {
        BaseJsonRespObj result = null;
        try {
            // Only eReturnEnterHChannel produces a result. The other two cases parse the bytes but
            // return null, as does any other code.
            switch (respType) {
                case eReturnEnterHChannel:
                    HChannelCpb.ReturnEnterHChannel returnEnterHChannel = HChannelCpb.ReturnEnterHChannel.parseFrom(data);
                    SocketHelper.LoginResult loginResult = new SocketHelper.LoginResult();
                    loginResult.userid = returnEnterHChannel.getUserid();
                    loginResult.channelid = returnEnterHChannel.getChannelid();
                    // Stores the numeric enum value of the return code, not the enum itself.
                    loginResult.retcode = returnEnterHChannel.getRetcodeValue();
                    loginResult.ishidden = returnEnterHChannel.getIshidden();
                    loginResult.performerid = returnEnterHChannel.getPerformerid();
                    result = loginResult;
                    break;
                case eReturnPublicChatHChannel:
                    HChannelCpb.ReturnPublicChatHChannel channelCpb = HChannelCpb.ReturnPublicChatHChannel.parseFrom(data);
                    //TODO 抽象Result
                    break;
                case eReturnPresentItemHChannel:
                    HChannelCpb.ReturnPresentItemHChannel presentItemHChannel = HChannelCpb.ReturnPresentItemHChannel.parseFrom(data);
                    break;
            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return result;
    }
}
