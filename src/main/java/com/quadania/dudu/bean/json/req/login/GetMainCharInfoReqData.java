/*
 * Request with no payload fields; only its getCmds pair, 101 and 6, sets it apart.
 */
package com.quadania.dudu.bean.json.req.login;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetMainCharInfoReqData extends BaseJsonReqData {
	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[] { 101, 6 };
	}

}
