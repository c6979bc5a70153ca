/*
 * Carries one server timestamp, read from the TimeStamp key into a long; the key's capital letter
 * differs from the field name, which is why the annotation is needed.
 */
package com.quadania.dudu.bean.json.resp.system;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取服务器时间
 *  SYSTEM_LOGIN_MODULE             = 503, //!< 登录模块 GET_DATATIME_CMD                   = 10 ,//!<获取服务器时间 CMD503_GET_DATATIME_RSP
 * 
 * 
 */
public class GetServerTimeRespObj extends BaseJsonRespObj{
	
	private static final long serialVersionUID = 1L;
	

	/**
	 * 服务器时间
	 */
	@SerializedName("TimeStamp")
	public long timeStamp;

	@Override
	public String toString() {
		return "GetServerTimeRespObj [timeStamp=" + timeStamp + "]";
	}

	

	
	

}
