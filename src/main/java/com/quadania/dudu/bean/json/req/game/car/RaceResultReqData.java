/*
 * Requests the outcome of a race; it declares no fields of its own and carries only the command
 * pair 107, 6.
 */
package com.quadania.dudu.bean.json.req.game.car;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RaceResultReqData extends BaseJsonReqData {

	/**
	 * 接收游戏结果
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,6};
	}
	
	@Override
	public String toString() {
		return "RaceResultReqData [ ]";
	}


}
