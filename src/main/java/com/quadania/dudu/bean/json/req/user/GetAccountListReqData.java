/*
 * Request for the login account list; it declares no fields and is set apart only by the command
 * pair 101/8 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 获取登陆账号列表接口
 */
public class GetAccountListReqData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 101, 8 };
    }

}
