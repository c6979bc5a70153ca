package com.quadania.newdudu.bus.msg.jni.bean.im;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * One request covers dismissing or leaving both groups and discussion groups; Flag selects which.
 */
public class DishandOrExitFlockOrDiscussGroupReqData extends BaseJsonReqData {
    /**
     * The field name is kept as is so the serialized JSON key stays the same.
     */
    long FlockID;
    /**
     *   CS_BI_DISHAND_FLOCK_S = 0x11,	// 解散群
     *   CS_BI_QUITE_FLOCK_S = 0x12,	// 退群
     *   CS_BI_DISHAND_DISCUSS_S = 0x13,	// 解散讨论组
     *   CS_BI_QUITE_DISCUSS_S = 0x14,	// 退讨论组
     */
    int Flag;

    /**
     * Flag is expected to be one of 0x11 to 0x14 as listed above; it is not checked here.
     */
    public DishandOrExitFlockOrDiscussGroupReqData(long FlockID, int Flag) {
        this.FlockID = FlockID;
        this.Flag = Flag;
    }

    /**
     * Major 100, minor 80, shared by all four Flag values.
     */
    @Override
    protected int[] getCmds() {
        return new int[]{100, 80};
    }
}
