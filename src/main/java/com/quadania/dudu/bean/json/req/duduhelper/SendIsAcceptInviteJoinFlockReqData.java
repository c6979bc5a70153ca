/*
 * Answer to an invitation to join a flock, sent as command 100/14 with the inviter's id and the
 * flock's id and name.
 */
package com.quadania.dudu.bean.json.req.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SendIsAcceptInviteJoinFlockReqData extends BaseJsonReqData
{

	private static final long serialVersionUID = 1L;

	@SerializedName("IsAccept")
	public int isAccept; // 是否接受邀请
	@SerializedName("InviterDuDuId")
	public int inviterDuDuId; //邀请人duduid
	/**
	 * flockId is an int here, while the join and verify requests in this package carry it as a
	 * long, though each is sent under FlockId.
	 */
	@SerializedName("FlockId")
	public int flockId;  //群的id
	@SerializedName("FlockName")
	public String flockName; //群的名字

	public SendIsAcceptInviteJoinFlockReqData(int isAccept, int inviterDuDuId,int flockId, String flockName)
	{
		// Values are stored without checks.
		this.isAccept = isAccept;
		this.inviterDuDuId = inviterDuDuId;
		this.flockId = flockId;
		this.flockName = flockName;
	}

	@Override
	protected int[] getCmds()
	{
		return new int[] { 100, 14 };
	}

	@Override
	public String toString()
	{
		// The labels use the JSON key spellings, not the Java field names.
		return "SendIsAcceptInviteJoinFlockReqData [IsAccept=" + isAccept + ", InviterDuDuId=" + inviterDuDuId + ", FlockId=" + flockId + ", FlockName="
				+ flockName + "]";
	}

}
