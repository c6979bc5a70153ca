/*
 * Request for the verification info of one flock, sent as command 100/48 with its long id under
 * the JSON key FlockId.
 */
package com.quadania.dudu.bean.json.req.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RequestFlockVerifyInfoData  extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("FlockId")
	public long flockId;
	
	public RequestFlockVerifyInfoData(long flockId){
		this.flockId=flockId;
	}
	@Override
	protected int[] getCmds() {
		return new int[] { 100, 48 };
	}
}
