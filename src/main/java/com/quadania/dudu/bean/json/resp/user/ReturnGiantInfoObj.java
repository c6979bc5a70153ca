/*
 * Carries a login name and user id from the account and accid keys. Both fields start with
 * defaults, -1 and a fixed text, which Gson keeps when a key is missing because the implicit
 * no-argument constructor runs the initializers.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取登录名和用户ID
 *    用户基本信息模块            
 *    USER_INFO_MODULE_ID     = 901,   //!< 用户基本信息模块     
 *    CMD_GETGIANTINFO        = 11,    //!< 获取登录名和用户ID              
 *    CMD901_GETGIANTINFO_RSP
 * 
 * 
 */
public class ReturnGiantInfoObj extends BaseJsonRespObj {
	

	private static final long serialVersionUID = 1L;

	/**
	 * 用户ID
	 */
	@SerializedName("accid")
	public int accId = -1;
	/**
	 * 通行证
	 */
	@SerializedName("account")
	public String account = "无通行证";
	
	

	@Override
	public String toString() {
		return "ReturnGiantInfoObj [accId=" + accId + ", account=" + account + "]";
	}

	

	

}
