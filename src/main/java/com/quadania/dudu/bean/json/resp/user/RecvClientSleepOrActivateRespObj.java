/*
 * Carries one integer sleep flag from the IsSleep key. Values other than 0 and 1 are not checked
 * here and pass through unchanged into isSleep and toString.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 客户端休眠与激活模块                 
 *  
 * 
 * SYSTEM_CLIENT_SLEEP_ACTIVATE_MODULE_ID = 609,  //!< 客户端休眠与激活模块          
 * CLIENT_SLEEP_CMD                       = 1,   //!< 休眠         
 * CMD609_CLIENT_SLEEP_RSP
 * 
 *
 */
public class RecvClientSleepOrActivateRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/**
	 * 休眠状态 0为激活状态  1为休眠
	 */
	@SerializedName("IsSleep")
	public int isSleep;
	
	@Override
	public String toString() {
		return "RecvClientSleepOrActivateRespObj [isSleep=" + isSleep
				+ "]";
	}

}
