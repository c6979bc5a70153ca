/*
 * Carries a single integer count bound from the FlowerNum key, with no other fields or methods of
 * its own.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取单个用户花朵数量
 * 用户基本信息模块         
 * 
 * USER_INFO_MODULE_ID     = 901,
 * CMD_GETFLOWERNUM        = 57
 * 
 *
 */
public class GetMyFlowerNumObj extends BaseJsonRespObj{


	private static final long serialVersionUID = 1L;
	/**
	 * 用户拥有鲜花数
	 */
	@SerializedName("FlowerNum")
	public int flowerNum;
}
