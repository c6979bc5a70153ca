/*
 * Carries the login-carnival round whose reward is being claimed; Gson writes the round under the
 * JSON key "Round".
 */
package com.quadania.dudu.bean.json.req.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

// 领取登录节奖励
public class GetLoginCarnivalRewardReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;

	@SerializedName("Round")
	public int round;

	@Override
	public String toString() {
		return "GetLoginCarnivalRewardReqData [round=" + round + "]";
	}

}
