/*
 * Request with no fields, distinguished solely by its getCmds pair 105 and 18.
 */
package com.quadania.dudu.bean.json.req.match;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MatchReqFansRank extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;

	@Override
	protected int[] getCmds() {
		return new int[] { 105, 18 };
	}

}
