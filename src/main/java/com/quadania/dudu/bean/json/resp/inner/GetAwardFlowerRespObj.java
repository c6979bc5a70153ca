/*
 * Returns the result of claiming award flowers: how many were received, how many remain, and an
 * int success flag. Gson fills each from its capitalised JSON key.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GetAwardFlowerRespObj extends BaseJsonRespObj{
	@SerializedName("GetFlowerNum")
	public int getFlowerNum ;
	
	@SerializedName("RestFlowerNum")
	public int restFlowerNum;
	
	@SerializedName("IsSuccess")
	public int isSuccess;
	
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "GetAwardFlowerRespObj [getFlowerNum=" + getFlowerNum
				+ ", restFlowerNum=" + restFlowerNum + ", isSuccess="
				+ isSuccess + "]";
	}
}
