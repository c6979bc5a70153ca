/*
 * Request for the accumulated-login reward state; it declares no fields and is set apart only by
 * the command pair 105/0 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.reward;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 获取累积登陆奖励状态
 */
public class GetLogonAwardStateData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 105, 0 };
    }

    @Override
    public String toString() {
        return "GetLogonAwardStateData []";
    }

}
