/*
 * Request naming one singer by a long SingerId; getCmds returns the pair 105 and 16.
 */
package com.quadania.dudu.bean.json.req.match;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MatchReqOneSingerRank extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;
	public long SingerId;
	
	@Override
	protected int[] getCmds() {
		return new int[] { 105, 16 };
	}
	
}
