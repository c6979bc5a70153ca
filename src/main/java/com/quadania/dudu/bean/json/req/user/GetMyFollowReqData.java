/*
 * Request for the user's follow list; it declares no fields and is set apart only by the command
 * pair 101/20 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 获取用户关注列表
 */
public class GetMyFollowReqData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 101, 20 };
    }

}
