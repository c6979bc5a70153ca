/*
 * Requests the race state; it declares no fields of its own and carries only the command pair 107,
 * 100.
 */
package com.quadania.dudu.bean.json.req.game.car;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetGameStageReqData extends BaseJsonReqData {

	/**
	 * 获取赛车状态
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,100};
	}
	
	@Override
	public String toString() {
		return "GetGameStageReqData []";
	}

}
