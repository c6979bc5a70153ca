/*
 * Join request for a flock, sent as command 100/50 with FlockId, VerifyText and VerifyType as
 * JSON.
 */
package com.quadania.dudu.bean.json.req.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class RequestJoinFlockData extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;
	@SerializedName("FlockId")
	public long flockId;
	@SerializedName("VerifyText")
	String verifyText;
	/**
	 * Package-private fields are still serialized by Gson under their annotated names, and the
	 * constructor's type argument ends up in VerifyType.
	 */
	@SerializedName("VerifyType")
	int VerifyType;

	public RequestJoinFlockData(long flockId,int type,String verifyText){
		this.flockId=flockId;
		this.verifyText=verifyText;
		this.VerifyType=type;
	}
	@Override
	protected int[] getCmds() {
		return new int[] { 100, 50 };
	}
}
