/*
 * Carries one integer from the bCanInVisible key saying whether entering a channel invisibly is
 * allowed; it is an int, not a boolean, so any value is kept exactly as sent.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 请求是否能进入频道隐身
 * 
 * USER_STATE_MODULE_ID    = 928,//!< 用户状态相关模块
 * REQ_GET_ISCANINVISIBLE_CMD =4, //!< 请求用户是否能够进入频道隐身信息
 * 
 * 
 */
public class ReturnIsCanInVisible extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/**
	 * 是否能够进入频道隐身 1为能，0为不能
	 */
	@SerializedName("bCanInVisible")
	public int bCanInVisible;

	@Override
	public String toString() {
		return "ReturnIsCanInVisible [bCanInVisible=" + bCanInVisible + "]";
	}

}
