/*
 * Request payload for creating one group with a name, a verify type and a starting member ID list,
 * tagged by getCmds with the pair 100, 90.
 */
package com.quadania.dudu.bean.json.ddjson.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class CreatFlockWithUsersData extends BaseJsonReqData {
	
	private static final long serialVersionUID = 1L;
	@SerializedName("FlockName")
	public String flockName;
	@SerializedName("VerifyType")
	public int verifyType;
	/**
	 * The JSON key is FlokMemIDList. Under Gson's default settings a null array writes no entry at
	 * all.
	 */
	@SerializedName("FlokMemIDList")
	public long[] flokMemIDList;
	@Override
	protected int[] getCmds() {
		return new int[]{100, 90};
		
	}
	

}
