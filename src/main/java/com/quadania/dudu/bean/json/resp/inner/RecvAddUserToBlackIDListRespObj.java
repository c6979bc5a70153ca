/*
 * Reports an operator banning a user account by id. Gson reads the capitalized keys OperatorId and
 * UserId into lower-camel fields, and toString prints them under the JSON names.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvAddUserToBlackIDListRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("OperatorId")
	public int operatorId; // 操作者id

	@SerializedName("UserId")
	public int userId; // 被操作者（被禁用帐号）

	@Override
	public String toString() {
		return "RecvAddUserToBlackIDList [OperatorId=" + operatorId
				+ ", UserId=" + userId + "]";
	}

}
