/*
 * Request body for a plain bet that carries only an item ID and a coin amount, tagged with command
 * pair {107, 76}. Unlike the card bet request, it has no card type or count.
 */
package com.quadania.dudu.bean.json.req.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 请求押注友情卷
 * @detail 用于押注友情卷
 */
public class BetOnGiftRoll2ReqData extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;
	@SerializedName("dwItemId")
	public int dwItemId = 0;	//红包ID:dwItemId(1-7)[1,2,3,4,5,6,7],13为无效红包ID
	@SerializedName("dwCoinNum")
	public int dwCoinNum = 0;	//红包金币数值:dwCoinNum(如果红包数量够了就会做扣除)[1, 100000]:1,10,100,1000,5000,10000

	
	public BetOnGiftRoll2ReqData(int dwItemId, int dwCoinNum) {
		super();
		this.dwItemId = dwItemId;
		this.dwCoinNum = dwCoinNum;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{107, 76};
	}

}
