/*
 * Requests the countdown before a race starts; it declares no fields and carries only the command
 * pair 107, 2.
 */
package com.quadania.dudu.bean.json.req.game.car;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetGameStartCountDownReqData extends BaseJsonReqData {

	/**
	 * 获取游戏开始倒计时
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,2};
	}
	
	@Override
	public String toString() {
		return "GetGameStartCountDownReqData []";
	}

}
