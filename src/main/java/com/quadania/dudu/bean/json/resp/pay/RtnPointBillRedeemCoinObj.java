/*
 * Reply to redeeming point vouchers for coins. It holds the vouchers spent, the coins gained and
 * the coin balance afterward, all long and bound by Gson to their dw-prefixed JSON keys.
 */
package com.quadania.dudu.bean.json.resp.pay;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RtnPointBillRedeemCoinObj extends BaseJsonRespObj
{
	private static final long serialVersionUID = 1L;
	/**
	 * 点券数量
	 */
	@SerializedName("dwPointNum")
	public long dwPointNum;
	/**
	 * 兑换嘟嘟币数量
	 */
	@SerializedName("dwCoin")
	public long dwCoin;
	/**
	 * 兑换后的嘟嘟币数量
	 */
	@SerializedName("dwBalance")
	public long dwBalance;
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		return "RtnPointBillRedeemCoinObj [dwPointNum=" + dwPointNum + ", dwCoin=" + dwCoin + ", dwBalance=" + dwBalance + "]";
	}
	
}
