/*
 * Has no body fields and is identified only by the command pair 103, 2 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ExitCurrentChannelReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 2 };
    }

    @Override
    public String toString() {
        return "ExitCurrentChannelReqData []";
    }
}
