/*
 * Requests the total awards the player has won in the gift pool; it declares no fields and carries
 * only the command pair 107, 22.
 */
package com.quadania.dudu.bean.json.req.game.giftroll;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MyTotalAwardGiftRollReqData extends BaseJsonReqData {

	/**
	 * 总共获得的奖励数
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,22};
	}
	
	@Override
	public String toString() {
		return "MyTotalAwardGiftRollReqData []";
	}

}
