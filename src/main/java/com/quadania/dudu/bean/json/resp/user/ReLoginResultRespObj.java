/*
 * Carries one integer retcode; lacking SerializedName, it binds from the key named like the field
 * under default naming, and toString reports just that value.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 重连登陆返回结果
 * 
 *     SYSTEM_LOGIN_MODULE             = 503, //!< 登录模块
 *     CMD503_HEARTBEAT_RSP            = 5   //!< 心跳回包
 * 
 * 
 */
public class ReLoginResultRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;

	/**
	 * 返回结果 uResult 0 心跳保存正常
	 * 
	 * 1 您的账号已在别处登陆，您被迫下线
	 */
	public int retcode;


	@Override
	public String toString() {
		return "ReLoginResultRespObj [retcode=" + retcode + "]";
	}

}
