/*
 * Takes no arguments and carries no fields, so its only content is the command pair 103, 10 and
 * every instance is the same.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetSceneListReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 10 };
    }

    @Override
    public String toString() {
        return "GetSceneListReqData []";
    }
}
