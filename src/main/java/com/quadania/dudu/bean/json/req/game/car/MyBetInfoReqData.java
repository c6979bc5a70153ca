/*
 * Requests the player's own car bets; it declares no fields of its own and carries only the
 * command pair 107, 8.
 */
package com.quadania.dudu.bean.json.req.game.car;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MyBetInfoReqData extends BaseJsonReqData {

	/**
	 * 我的投注信息
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,8};
	}
	
	@Override
	public String toString() {
		return "MyBetInfoReqData []";
	}

}
