/*
 * Request with no fields that reports command pair 103, 56 through getCmds.
 */
package com.quadania.newdudu.bus.msg.jni.bean.inner;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GuarBillConfigReqData extends BaseJsonReqData {
    @Override
    protected int[] getCmds() {
        return new int[]{103, 56};
    }
}
