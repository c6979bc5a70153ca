/*
 * Requests the player's own gift pool bets; it declares no fields of its own and carries only the
 * command pair 107, 24.
 */
package com.quadania.dudu.bean.json.req.game.giftroll;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MyBetInfoGiftRollReqData extends BaseJsonReqData {

	/**
	 * 我的投注信息
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,24};
	}
	
	@Override
	public String toString() {
		return "MyBetInfoGiftRollReqData []";
	}

}
