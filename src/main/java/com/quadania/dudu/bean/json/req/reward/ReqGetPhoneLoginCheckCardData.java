/*
 * Request to claim the login check-in card; it declares no fields and is set apart only by the
 * command pair 105/4 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.reward;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

// 领取登录签到卷请求 105 04
public class ReqGetPhoneLoginCheckCardData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;


	@Override
	protected int[] getCmds() {
		return new int[] { 105, 4 };
	}

	@Override
	public String toString() {
		return "ReqGetPhoneLoginCheckCardData []";
	}

}
