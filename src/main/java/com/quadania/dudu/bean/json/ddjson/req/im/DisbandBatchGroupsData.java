/*
 * Request payload naming a list of group IDs plus a flag, with getCmds returning the command pair
 * 100, 86.
 */
package com.quadania.dudu.bean.json.ddjson.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class DisbandBatchGroupsData extends BaseJsonReqData {
	
	private static final long serialVersionUID = 1L;
	@SerializedName("FlokIDList")
	public long[] flockIDList;
	/**
	 * The flag is a primitive, so it is always written, as 0 when never assigned.
	 */
	@SerializedName("Flag")
	public int flag;
	
	@Override
	protected int[] getCmds() {
		return new int[]{100, 86};
		
	}
	

}
