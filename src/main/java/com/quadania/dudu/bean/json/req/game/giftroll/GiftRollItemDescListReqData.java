/*
 * Requests the gift pool item list; it declares no fields of its own and carries only the command
 * pair 107, 16.
 */
package com.quadania.dudu.bean.json.req.game.giftroll;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GiftRollItemDescListReqData extends BaseJsonReqData {

	/**
	 * 礼物池信息
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,16};
	}
	
	@Override
	public String toString() {
		return "GiftRollItemDescListReqData []";
	}

}
