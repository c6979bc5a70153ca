/*
 * Request for a group and an index range, sent as "curGroup", "indexStart" and "indexEnd"; getCmds
 * returns the pair 105 and 32.
 */
package com.quadania.dudu.bean.json.req.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * With no constructor or checks, callers set all three fields directly, and nothing requires
 * indexStart to be no greater than indexEnd.
 */
public class SingerContestInfoReqData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;

	@SerializedName("curGroup")
	public int curGroup;

	@SerializedName("indexStart")
	public int indexStart;

	@SerializedName("indexEnd")
	public int indexEnd;

	@Override
	protected int[] getCmds() {
		return new int[] { 105, 32 };
	}

	@Override
	public String toString() {
		return "SingerContestInfoReqData [curGroup=" + curGroup
				+ ",indexStart=" + indexStart + ",indexEnd=" + indexEnd + "]";
	}

}
