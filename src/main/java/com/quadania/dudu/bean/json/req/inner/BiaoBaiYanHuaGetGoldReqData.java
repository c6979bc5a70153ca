/*
 * Adds no fields of its own and is identified only by the command pair 103, 36.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class BiaoBaiYanHuaGetGoldReqData extends BaseJsonReqData {

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 36 };
    }
}
