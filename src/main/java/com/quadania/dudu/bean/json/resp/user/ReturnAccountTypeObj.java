/*
 * Carries an account name and an integer accountType, with constants naming type values 0 through
 * 9 and an upper bound of 100. The constants are plain ints, so nothing here checks that
 * accountType matches one of them; a value such as 42 passes through unchanged.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 通知账号登陆界面
 *     SYSTEM_LOGIN_MODULE        = 503, //!< 登录模块
 *     GET_ACCOUNT_FILE_CMD       = 20, //!< 获取账号文件
 *     CMD503_GET_ACCOUNT_FILE_RSP
 * 
 * 账号帐号类型，不同类型使用场景不同，
 * 	1.搜索APP通行证帐号；		
 * 	2.游戏通行证检测账号；	
 * 	3.擎君通行证检测帐号；		
 * 	
 * 
 */
public class ReturnAccountTypeObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/**
	 * 帐号类型定义
	 */
	/**
	 * 神游账号
	 */
	public static final int eAccountType_Gaint = 0;
	/**
	 * 秀秀账号
	 */
	public static final int eAccountType_Show = 1;
	/**
	 * 擎君通行证
	 */
	public static final int eAccountType_QianJun = 2;
	/**
	 * 诀契通行证
	 */
	public static final int eAccountType_Jueqi = 3;
	/**
	 * 乾坤101通行证
	 */
	public static final int eAccountType_BW101 = 4;
	/**
	 * 九州风通行证
	 */
	public static final int eAccountType_Feng = 5;
	/**
	 * 三娃4311通行证
	 */
	public static final int eAccountType_BW4311 = 6;
	/**
	 * 三娃9377通行证
	 */
	public static final int eAccountType_BW9377 = 7;
	/**
	 * 九州3700通行证
	 */
	public static final int eAccountType_BW3700 = 8;
	/**
	 * 仙魔123通行证
	 */
	public static final int eAccountType_BW123 = 9;
	/**
	 * 最大支持100以内 这里只是定义一个值表示最大值是多少，不表示有这么多帐号类型
	 */
	public static final int eAccountType_Max = 100;

	/**
	 * 表示这个帐号隶属于什么帐号类型
	 */
	@SerializedName("accountType")
	public int accountType;
	/**
	 * 帐号
	 */
	@SerializedName("account")
	public String account;

	@Override
	public String toString() {
		// Separates the two fields with a semicolon, unlike the comma used by the other toString
		// methods in these reply classes.
		return "ReturnAccountTypeObj [accountType=" + accountType + "; account=" + account + "]";
	}

}
