/*
 * Request under command 101/52 that exchanges or uses a coupon card. There is no constructor, so
 * callers set the fields directly, and Gson writes them under dwCardID, dwOpType and dwUserID.
 * Fields left unset go out as 0, which selects a gold-coin card and the exchange operation.
 */
package com.quadania.dudu.bean.json.req.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

// 兑换卡券请求
public class ExchangeOrUserCoinCardReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[] { 101, 52 };
	}

	/**
	 * dwCardID	是	UINT32 卡券类型 0-金币卡，1-领花卡，2-免费爱听座位卡
	 */
	@SerializedName("dwCardID")
	public int dwCardID;

	/**
	 * dwOpType	是	UINT32	0-兑换，1-使用
	 */
	@SerializedName("dwOpType")
	public int dwOpType;

	/**
	 * dwUserID 是 UINT32	兑换对象用户ID
	 */
	@SerializedName("dwUserID")
	public long dwUserID;

	@Override
	public String toString() {
		return "ExchangeOrUserCoinCardReqData [dwCardID=" + dwCardID + ",dwOpType=" + dwOpType + ",dwUserID="
				+ dwUserID + "]";
	}

}
