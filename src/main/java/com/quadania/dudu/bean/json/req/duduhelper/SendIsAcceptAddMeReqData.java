/*
 * Reply to a friend request, sent as command 100/10 with IsAccept, DuDuId and Message as JSON.
 */
package com.quadania.dudu.bean.json.req.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 发送同意对方加自己为好友的请求
 */
public class SendIsAcceptAddMeReqData extends BaseJsonReqData
{

	private static final long serialVersionUID = 1L;

	@SerializedName("IsAccept")
	public int isAccept; // 是否同意 1=同意 其他=拒绝
	@SerializedName("DuDuId")
	public int duDuId; // 对方请求id
	@SerializedName("Message")
	public String message; // 拒绝理由

	public SendIsAcceptAddMeReqData(int isAccept, int duDuId, String message)
	{
		// isAccept is not range-checked: passing 1 accepts, while 0, 2 or -1 all count as a
		// refusal.
		this.isAccept = isAccept;
		this.duDuId = duDuId;
		this.message = message;
	}

	@Override
	protected int[] getCmds()
	{
		return new int[] { 100, 10 };
	}

	@Override
	public String toString()
	{
		// The labels use the JSON key spellings, not the Java field names.
		return "SendIsAcceptAddMeReqData [IsAccept=" + isAccept + ", DuDuId=" + duDuId + ", Message=" + message + "]";
	}

}
