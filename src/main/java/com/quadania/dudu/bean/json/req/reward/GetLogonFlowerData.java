/*
 * Request for login flower-claim information; it declares no fields and is set apart only by the
 * command pair 105/26 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.reward;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 获取登陆领花信息
 */
public class GetLogonFlowerData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 105, 26 };
    }

    @Override
    public String toString() {
        return "GetLogonFlowerData []";
    }

}
