/*
 * Request payload carrying only a group name, marked with the command pair 100, 46 returned by
 * getCmds.
 */
package com.quadania.dudu.bean.json.ddjson.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImRequestCreateFlockData extends BaseJsonReqData {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Written under FlockName. When the name is null, Gson's default settings omit the key
	 * entirely.
	 */
	@SerializedName("FlockName")
	public String flockName;
	
	@Override
	protected int[] getCmds() {
		return new int[]{100, 46};
		
	}
	

}
