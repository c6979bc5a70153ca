/*
 * Request for a verification code; it declares no fields and is set apart only by the command pair
 * 101/36 that getCmds returns.
 */
package com.quadania.dudu.bean.json.req.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 *根据用户名获取验证码
 *
 */
public class GetValidateCodeReqData extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[] { 101, 36};
	}
}
