/*
 * Request payload listing group IDs, with getCmds returning the command pair 100, 78.
 */
package com.quadania.dudu.bean.json.ddjson.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetFlockNumData extends BaseJsonReqData {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Serialized under FlockIDList. Under Gson defaults a null array is left out of the JSON.
	 */
	@SerializedName("FlockIDList")
	public long[] flockIDList;
	
	@Override
	protected int[] getCmds() {
		return new int[]{100, 78};
		
	}
	

}
