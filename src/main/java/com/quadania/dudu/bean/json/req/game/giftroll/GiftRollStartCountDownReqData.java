/*
 * Requests the gift pool countdown before a round; it declares no fields and carries only the
 * command pair 107, 14.
 */
package com.quadania.dudu.bean.json.req.game.giftroll;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GiftRollStartCountDownReqData extends BaseJsonReqData {

	/**
	 * 获取游戏开始倒计时
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{107,14};
	}
	
	@Override
	public String toString() {
		return "GiftRollStartCountDownReqData []";
	}

}
