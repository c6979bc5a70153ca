/*
 * Makes a card-mode bet on the gift pool. The constructor fills all four int fields, each sent
 * under its own dw key with the command pair 107, 200.
 */
package com.quadania.dudu.bean.json.req.game.giftroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 投注卡片模式
 */
public class BetByCardRollReqData extends BaseJsonReqData {
	@SerializedName("dwItemId")
	public int dwItemId = 0;
	@SerializedName("dwCoinNum")
	public int dwCoinNum = 0;
	@SerializedName("dwCardType")
	public int dwCardType = 0;
	@SerializedName("dwCount")
	public int dwCount = 0;
	
	
	
	/**
	 * The coin amount is an int here, while the plain gift pool bet holds it as a long.
	 */
	public BetByCardRollReqData(int dwItemId,int dwCoinNum,int dwCardType,int dwCount) {
		super();
		this.dwItemId = dwItemId;
		this.dwCoinNum = dwCoinNum;
		this.dwCardType = dwCardType;
		this.dwCount = dwCount;
	}

	@Override
	protected int[] getCmds() {
		return new int[] { 107, 200 };
	}
}
