/*
 * Response holding one integer, verifyType, which Gson reads from or writes to the JSON key
 * VerifyType.
 */
package com.quadania.dudu.bean.json.ddjson.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnSetAddFriendVerifyTypeResultObj extends BaseJsonRespObj
{
	private static final long serialVersionUID = 1L;

	@SerializedName("VerifyType")
	public int verifyType;

	@Override
	public String toString()
	{
		// Only verifyType is printed here, so any fields inherited from BaseJsonRespObj are left
		// out.
		return "ReturnSetAddFriendVerifyTypeResult [verifyType=" + verifyType + "]";
	}
	
}
