/*
 * Static table from each request MSG_TYPE to the MSG_TYPE of its reply, filled once when the class
 * is initialised. getRespType looks up a request and returns its reply type, or null for any
 * request not listed. The reply type is the value a ProtoReqRespWrap's respType must equal for
 * ProtoCallbackList.match to hand it a frame.
 */
package com.quadania.dudu.core.protobuf;

import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;

import java.util.HashMap;

public class Req2Resp {




    /**
     * Keyed by request type, and each key holds one reply type, so a later put for the same key
     * replaces the earlier value.
     */
    public static HashMap<BaseMsgOuterClass.MSG_TYPE, BaseMsgOuterClass.MSG_TYPE> map = new HashMap<>();
    static {
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestLoginPMedia, BaseMsgOuterClass.MSG_TYPE.eReturnLoginPMedia);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestUserLoginTokenPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnUserLoginTokenPChannel);
        // For example, eRequestEnterPChannel maps to eReturnEnterPChannel, which ProtoDispatch
        // also broadcasts when no pending entry claims it.
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestEnterPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnEnterPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestPublicChatPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnPublicChatPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestPerformPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnPerformPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestUnPerformPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnUnPerformPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnPresentItemPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemInfoListPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnPresentItemInfoListPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestKickUserWithTimePChannel, BaseMsgOuterClass.MSG_TYPE.eReturnKickUserWithTimePChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestSetUserLimitStatePChannel, BaseMsgOuterClass.MSG_TYPE.eReturnSetUserLimitStatePChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestChangeUserPowerPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnChangeUserPowerPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestPowerListPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnPowerListPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestInviteFansPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnInviteFansPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestForbidDevicePChannel, BaseMsgOuterClass.MSG_TYPE.eReturnForbidDevicePChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eQueryPackageInfoPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnPackageInfoPChannel);
        // Short-form Req and Rtn names are paired the same way as the Request and Return ones.
        map.put(BaseMsgOuterClass.MSG_TYPE.eReqPerformerSunNum, BaseMsgOuterClass.MSG_TYPE.eRtnPerformerSunNum);
        map.put(BaseMsgOuterClass.MSG_TYPE.eRequestPerformerCherishSeatPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnPerformerCherishSeatPChannel);
        map.put(BaseMsgOuterClass.MSG_TYPE.eReqGiveChannelRedPacket20160428, BaseMsgOuterClass.MSG_TYPE.eRtnGiveChannelRedPacketPro);
        map.put(BaseMsgOuterClass.MSG_TYPE.eReqGetChannelRedPacket20160825, BaseMsgOuterClass.MSG_TYPE.eRtnGetChannelRedPacket20160527);
        map.put(BaseMsgOuterClass.MSG_TYPE.eReqChannelRedPacketDetail20160204, BaseMsgOuterClass.MSG_TYPE.eRtnChannelRedPacketDetail);

        // Repeats the eQueryPackageInfoPChannel pair above. put replaces the value with the same
        // one, so the map still holds 20 entries.
        map.put(BaseMsgOuterClass.MSG_TYPE.eQueryPackageInfoPChannel, BaseMsgOuterClass.MSG_TYPE.eReturnPackageInfoPChannel);

    }




    /**
     * Returns null when req is not a key, and also when req is null, since a HashMap lookup
     * accepts a null key.
     */
    public static BaseMsgOuterClass.MSG_TYPE getRespType(BaseMsgOuterClass.MSG_TYPE req) {
        return map.get(req);
    }


}
