/*
 * Pending-request record pairing an expected reply type with a callback and its send time for
 * expiry.
 */
package com.quadania.dudu.core.protobuf;

import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;

public class ProtoReqRespWrap {

    public BaseMsgOuterClass.MSG_TYPE respType;
    public IProtoCallback onCallback;
    public long sendTime;


    public void doCallback(byte[] resp) {
        if (onCallback != null) {
            onCallback.callback(resp);
        }
    }
}
