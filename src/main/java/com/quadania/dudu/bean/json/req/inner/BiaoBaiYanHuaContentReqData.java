/*
 * Wraps one text string as a request body and tags it with the command pair 103, 34.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class BiaoBaiYanHuaContentReqData extends BaseJsonReqData {

    String Context;

    public BiaoBaiYanHuaContentReqData(String context) {
        Context = context;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 34 };
    }
}
