/*
 * Request with no fields that reports command pair 107, 72 through getCmds.
 */
package com.quadania.newdudu.bus.msg.jni.bean.game;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RollingGameRecordReqData extends BaseJsonReqData {
    @Override
    protected int[] getCmds() {
        return new int[]{107, 72};
    }
}
