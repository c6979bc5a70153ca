/*
 * Request with a single int Stage field, left at 0 if unassigned; getCmds returns 105 and 22.
 */
package com.quadania.dudu.bean.json.req.match;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MatchGetSingerGameTime extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;
	public int Stage;
	
	@Override
	protected int[] getCmds() {
		return new int[] { 105, 22 };
	}

}
