/*
 * Carries a verification-code reply: the code's path, the session id that goes with it, and an
 * error text, all three strings bound from capitalised keys.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取或是刷新验证码返回信息
 * 注册账号(登录验证)模块       
 * 
 *     SYSTEM_ACCESS_MODULE_ID_2   = 611, //!< 登录验证模块
 *     GET_VALIDATE_CODE_CMD       = 1, //!< 获得登录验证码 
 *     CMD611_GET_VALIDATE_CODE_RSP
 * 
 * 
 */
public class GetValidateCodeRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/**
	 * 验证码地址
	 */
	@SerializedName("ValidateCodePath")
	public String validateCodePath;
	/**
	 * 会话id
	 */
	@SerializedName("SessionId")
	public String sessionId;
	/**
	 * 错误信息
	 */
	@SerializedName("ErrStr")
	public String errStr;

	@Override
	public String toString() {
		// Prints the fields in reverse declaration order; any absent key shows as null.
		return "GetValidateCodeRespObj [errStr=" + errStr + ", sessionId=" + sessionId
				+ ", validateCodePath=" + validateCodePath + "]";
	}

}
