/*
 * Request with int fields Stage, Start and Num, each 0 unless assigned; getCmds returns 105 and
 * 14.
 */
package com.quadania.dudu.bean.json.req.match;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MatchReqSingerRank extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;
	public int Stage;
	public int Start;
	public int Num;
	
	@Override
	protected int[] getCmds() {
		return new int[] { 105, 14 };
	}

}
