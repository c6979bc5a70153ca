/*
 * Reply to creating a point-voucher order: Gson sets the long dwPointNum from the dwPointNum key,
 * and toString exposes that count for logs.
 */
package com.quadania.dudu.bean.json.resp.pay;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 生成嘟嘟点券订单返回
 */
public class RtnDuduPointBillObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    /**
     * 充值的点券数量
     * <code>dwPointNum</code>
     */
    @SerializedName("dwPointNum")
    public long dwPointNum;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return "RtnMobilePlatFromTokenObj [dwPointNum=" + dwPointNum + "]";
    }
}
