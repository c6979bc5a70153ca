/*
 * Carries one integer from the VerifyType key telling how a friend request is handled; the range 1
 * to 4 is not enforced here, so any value is kept as sent.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 1表示允许任何人请求加好友2表示必须回答问题 3 表示必须确认4 表示拒绝任何人请求
 * 
 *   USER_ADDFRIEND_MODULE_ID    = 908,//!<用户添加好友模块 
 *   REQ_ADDFRIEND_CMD           = 1   //!<请求添加好友 
 *   CMD908_REQ_ADDFRIEND_RSP
 * 
 *
 */
public class ReturnGetAddFriendVerifyTypeResultObj extends BaseJsonRespObj{
	
	private static final long serialVersionUID = 1L;
	

	/**
	 * VerifyType  1表示允许任何人请求加好友2表示必须回答问题 3 表示必须确认4 表示拒绝任何人请求
	 */
	@SerializedName("VerifyType")
	public int verifyType;

	@Override
	public String toString() {
		return "ReturnGetAddFriendVerifyTypeResultObj [verifyType=" + verifyType + "]";
	}
	
	
	
}
