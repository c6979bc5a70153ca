/*
 * Request payload for creating several groups at once: Gson writes the count and the name array
 * under the annotated keys, and getCmds returns the command pair 100, 84.
 */
package com.quadania.dudu.bean.json.ddjson.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class CreatBatchGroupsData extends BaseJsonReqData {
	
	private static final long serialVersionUID = 1L;
	@SerializedName("NeetFlockNum")
	public int neetFlockNum;
	/**
	 * The JSON key is FlokNameList. Only the annotation sets it, so renaming the field leaves the
	 * JSON unchanged.
	 */
	@SerializedName("FlokNameList")
	public String[] flockNameList;
	@Override
	protected int[] getCmds() {
		return new int[]{100, 84};
		
	}
	

}
