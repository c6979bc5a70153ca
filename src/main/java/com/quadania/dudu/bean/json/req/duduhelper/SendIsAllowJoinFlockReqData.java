/*
 * Reply to a user's request to join a flock, sent as command 100/12 with the decision, the
 * applicant's id, the flock id and two text fields.
 */
package com.quadania.dudu.bean.json.req.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SendIsAllowJoinFlockReqData extends BaseJsonReqData
{

	private static final long serialVersionUID = 1L;

	@SerializedName("IsAllow")
	public int isAllow; // 是否同意 1=同意其他=拒绝
	@SerializedName("DuDuId")
	public int duDuId; // 对方请求入群的duduid
	@SerializedName("FlockId")
	public int flockId; //群号
	@SerializedName("RefuseMsg")
	public String refuseMsg; //理由
	/**
	 * Message is a separate key beside RefuseMsg. The constructor takes refuseMsg first and
	 * message second, so swapping those arguments swaps the keys.
	 */
	@SerializedName("Message")
	public String message;

	public SendIsAllowJoinFlockReqData(int isAllow, int duDuId, int flockId, String refuseMsg,String message)
	{
		// isAllow is stored unchecked, so 0 or any value other than 1 is sent as is.
		this.isAllow = isAllow;
		this.duDuId = duDuId;
		this.flockId = flockId;
		this.refuseMsg = refuseMsg;
		this.message = message;
	}

	@Override
	protected int[] getCmds()
	{
		return new int[] { 100, 12 };
	}

	@Override
	public String toString()
	{
		// The labels use the JSON key spellings, not the Java field names.
		return "SendIsAllowJoinFlockReqData [IsAllow=" + isAllow + ", DuDuId=" + duDuId + ", FlockId=" + flockId + ", RefuseMsg=" + refuseMsg + ", Message="
				+ message + "]";
	}

	

}
