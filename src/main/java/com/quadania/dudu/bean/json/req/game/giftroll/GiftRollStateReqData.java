/*
 * Requests the gift pool state; it declares no fields of its own and carries only the command pair
 * 107, 10.
 */
package com.quadania.dudu.bean.json.req.game.giftroll;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GiftRollStateReqData extends BaseJsonReqData {

	/**
	 * 礼物池状态
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,10};
	}
	
	@Override
	public String toString() {
		return "GiftRollStateReqData []";
	}

}
