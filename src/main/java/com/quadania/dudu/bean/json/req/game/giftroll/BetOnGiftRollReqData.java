/*
 * Bets on one gift pool item; itemId and coin go out as dwItemId and dwCoinNum under the command
 * pair 107, 18.
 */
package com.quadania.dudu.bean.json.req.game.giftroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class BetOnGiftRollReqData extends BaseJsonReqData {

	/**
	 * 投注礼物池
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwItemId")
	public int itemId;
	@SerializedName("dwCoinNum")
	public long coin;
	
	public BetOnGiftRollReqData(int itemId, long coin) {
		super();
		this.itemId = itemId;
		this.coin = coin;
	}
	
	/**
	 * Leaves itemId and coin at 0 so the caller can assign them afterward.
	 */
	public BetOnGiftRollReqData() {
		
	}

	@Override
	protected int[] getCmds() {
		return new int[]{107,18};
	}
	
	@Override
	public String toString() {
		return "BetOnGiftRollReqData [itemId=" + itemId
				+ ",coin"+coin+"]";
	}

}
