/*
 * Request to claim prize money; it declares no fields and is set apart only by the command pair
 * 105/2 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.reward;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 领取奖金 105 2
 *
 */
public class RequestRewardLotteryData extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[]{105, 2};
	}

	@Override
	public String toString() {
		return "RequestRewardLotteryData []";
	}
}
