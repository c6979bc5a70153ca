/*
 * Request carrying a new guild's name, sent under the key FlockName; getCmds returns a new
 * two-element array of the command pair on each call.
 */
package com.quadania.dudu.bean.json.req.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 创建公会请求(100/46)
 * */
public class RequestCreateFlockData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;
	/**
	 * 公会名字
	 * **/
	@SerializedName("FlockName")
	public String flockName;

	@Override
	protected int[] getCmds() {
		return new int[] { 100, 46 };
	}

}
