/*
 * Request for the login gift-pack state; it declares no fields and is set apart only by the
 * command pair 105/24 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.reward;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 登陆礼包状态
 */
public class GetLogonFlowerState extends BaseJsonReqData {
    
    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 105, 24 };
    }

    @Override
    public String toString() {
        return "GetLogonFlowerData []";
    }
    
}
