/*
 * Carries the result of opening a lucky prize pool: a return code, the pool's current amount, the
 * user's key count and an array of awards. Each award gives an award level and a coin count.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class OpenLuckyPrizePoolRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwRetCode")
	public int dwRetCode; // 返回码

	@SerializedName("dwCurPrizePoolMoney")
	public int dwCurPrizePoolMoney; //奖池现有钻石数量

	@SerializedName("dwCurKeyNumber")
	public int dwCurKeyNumber;  // 当前用户获取的钥匙数

	@SerializedName("AwardList")
	public AwardLists[] AwardList;  //奖品列表

	@Override
	public String toString() {
		// Arrays.toString yields "null" when AwardList was absent, and otherwise formats each
		// entry through AwardLists.toString.
		return "OpenLuckyPrizePoolRespObj [dwRetCode=" + dwRetCode
				+ ",dwCurPrizePoolMoney=" + dwCurPrizePoolMoney
				+ ",dwCurKeyNumber=" + dwCurKeyNumber + ",AwardLists="
				 + Arrays.toString(this.AwardList) + "]";
	}

	public static class AwardLists implements IJsonObj {
		private static final long serialVersionUID = 1L;

		/**
		 * An explicit no-arg constructor that Gson can call to create each entry.
		 */
		public AwardLists(){
		}
		
		@SerializedName("dwAwardLevel")
		public int dwAwardLevel;  // 奖品ID
		@SerializedName("dwCoinNumber")
		public int dwCoinNumber;  // 数量
 
		@Override
		public String toString() {
			return "AwardListss [dwAwardLevel=" + dwAwardLevel
					+ ",dwCoinNumber=" + dwCoinNumber + "]";
		}
		

	}
}
