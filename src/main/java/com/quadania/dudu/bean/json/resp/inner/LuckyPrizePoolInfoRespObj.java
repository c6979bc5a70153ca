/*
 * Reports the lucky draw state: a return code, the current prize pool amount, whether a draw is
 * allowed, and the current key count. bCanLottery is an int flag, not a boolean, so callers test
 * it numerically.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/** 幸运抽奖 */
public class LuckyPrizePoolInfoRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;	
	@SerializedName("dwRetCode")
	public int dwRetCode;
	
	@SerializedName("dwCurPrizePoolMoney")
	public int dwCurPrizePoolMoney;
	
	@SerializedName("bCanLottery")
	public int bCanLottery;
	
	@SerializedName("dwCurKeyNumber")
	public int dwCurKeyNumber;

	@Override
	public String toString() {
		return "LuckyPrizePoolInfoRespObj [dwRetCode="
				+ dwRetCode + ",dwCurPrizePoolMoney=" + dwCurPrizePoolMoney  
				+ ",bCanLottery=" + bCanLottery + ",dwCurKeyNumber=" + dwCurKeyNumber + "]";
	}
}
