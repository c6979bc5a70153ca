/*
 * Singer, item and count request whose getCmds pair, 105 and 20, matches SportVoteReqData, which
 * sends its count as a String.
 */
package com.quadania.dudu.bean.json.req.match;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MatchPresentItemOffline extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;
	public long SingerId;
	public int ItemId;
	public int ItemNum;
		
	@Override
	protected int[] getCmds() {
		return new int[] { 105, 20 };
	}
}
