/*
 * Carries a registration result as an integer flag plus an error text from the err_str key.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 注册账号返回信息
 * 注册账号(登录验证)模块       
 * 
 *    SYSTEM_ACCESS_MODULE_ID_2   = 611, //!< 登录验证 模块
 *    REGIST_CMD                  = 5, //!< 注册账号  
 *    CMD611_REGIST_RSP
 * 
 */
public class RegisterAccountRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/** 1表示注册成功，0表示注册失败 */
	public int success;
	/** 失败返回的错误信息 */
	@SerializedName("err_str")
	public String errStr;

	@Override
	public String toString() {
		// The printed label is RegisterAccountRespData, so logs show that text rather than the
		// class name.
		return "RegisterAccountRespData [success=" + success + ", errStr="
				+ errStr + "]";
	}

}
