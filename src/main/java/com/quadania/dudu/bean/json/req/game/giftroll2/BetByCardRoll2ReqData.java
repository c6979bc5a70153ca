/*
 * Request body for a card bet. It carries an item ID, a coin amount, a card type and a count, and
 * getCmds tags it with the command pair {107, 96}. The constructor is the only place that sets the
 * four fields, and each is written under the key named in its @SerializedName.
 */
package com.quadania.dudu.bean.json.req.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 请求抽卡押注友情卷
 * @detail 用于请求抽卡押注友情卷
 */
public class BetByCardRoll2ReqData extends BaseJsonReqData{
	@SerializedName("dwItemId")
	public int dwItemId = 0;	//红包ID:dwItemId(1-7)[1,2,3,4,5,6,7],13为无效红包ID
	@SerializedName("dwCoinNum")
	public int dwCoinNum = 0;	//红包金币数值:dwCoinNum(如果红包数量够了就会做扣除)[1, 100000]:1,10,100,1000,5000,10000
	@SerializedName("dwCardType")
	public int dwCardType = 0;	//红包的卡牌类型(1, 11)
	@SerializedName("dwCount")
	public int dwCount = 0; //数量

	
	public BetByCardRoll2ReqData(int dwItemId, int dwCoinNum, int dwCardType, int dwCount) {
		super();
		this.dwItemId = dwItemId;
		this.dwCoinNum = dwCoinNum;
		this.dwCardType = dwCardType;
		this.dwCount = dwCount;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{107, 96};
	}

}
