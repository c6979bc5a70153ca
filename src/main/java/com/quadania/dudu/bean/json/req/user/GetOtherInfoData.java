/*
 * Request under command 101/34 for another user's information, keyed by the DuDu ID passed to the
 * constructor.
 */
package com.quadania.dudu.bean.json.req.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 获取其他用户信息
 */
public class GetOtherInfoData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds() {
        return new int[] { 101, 34 };
    }

    /**
     * DuDuId 是 UINT32 用户DuduID
     */
    public long DuDuId;

    public GetOtherInfoData(int duduId) {
        super();
        this.DuDuId = duduId;
    }

    @Override
    public String toString() {
        return "GetOtherInfoData [DuDuId=" + DuDuId + "]";
    }

}
