/*
 * Request for the user's own flower count; it declares no fields and is set apart only by the
 * command pair 101/10 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetMyFlowerNumReqData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 101, 10 };
    }

    @Override
    public String toString() {
        return "GetMyFlowerNumReqData []";
    }

}
