/*
 * Has no fields, and its whole identity is the command pair 103, 40 from getCmds.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class FulinmenRewardReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 40 };
    }

    @Override
    public String toString() {
        return "FulinmenRewardReqData []";
    }

}
