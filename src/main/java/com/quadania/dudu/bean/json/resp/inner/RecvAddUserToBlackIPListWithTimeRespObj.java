/*
 * Reports an operator adding a user to the IP list for a limited time. OperatorId, UserId and
 * ValidSeconds map to lower-camel fields, and a ValidSeconds of 3600 gives one hour.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvAddUserToBlackIPListWithTimeRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("OperatorId")
	public int operatorId; // 操作者id

	@SerializedName("UserId")
	public int userId; // 被操作者（被禁用帐号）

	@SerializedName("ValidSeconds")
	public int validSeconds; // 有效时间（秒）

	@Override
	public String toString() {
		return "RecvAddUserToBlackIPListWithTimeRespObj [OperatorId="
				+ operatorId + ", UserId=" + userId + ", ValidSeconds="
				+ validSeconds + "]";
	}

}
