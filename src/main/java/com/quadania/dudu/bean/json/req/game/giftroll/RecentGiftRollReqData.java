/*
 * Requests recent gift pool wins; it declares no fields of its own and carries only the command
 * pair 107, 20.
 */
package com.quadania.dudu.bean.json.req.game.giftroll;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RecentGiftRollReqData extends BaseJsonReqData {

	/**
	 * 最近中奖信息
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,20};
	}
	
	@Override
	public String toString() {
		return "RecentGiftRollReqData []";
	}


}
