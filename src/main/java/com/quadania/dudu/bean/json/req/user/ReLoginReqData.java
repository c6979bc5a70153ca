/*
 * Reconnect request; it declares no fields and is set apart only by the command pair 101/18 that
 * getCmds returns.
 */
package com.quadania.dudu.bean.json.req.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 重连请求数据
 */
public class ReLoginReqData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 101, 18 };
    }

    @Override
    public String toString() {
        return "ReLoginReqData []";
    }
    
}
