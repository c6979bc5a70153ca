/*
 * Carries a reply with a type number and an array of filter strings, both bound to JSON keys
 * through Gson's SerializedName.
 */
package com.quadania.dudu.bean.json.resp.system;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Arrays;

/**
 * 对应命令 SYSTEM_FILTER_STRING_MODULE = 502, //!< 敏感字过滤 FILTER_STRING_CMD =
 * 1,//!< 获取敏感字 CMD502_GET_FILTERSTRING_RSP
 * 
 * 
 */
public class FilterStringRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("byType")
	public int byType;

	/**
	 * 只有重要字段“1”表示
	 */
	@SerializedName("FilterStringList")
	public String[] FilterStringList;

	@Override
	public String toString() {
		// Arrays.toString prints the strings as [a, b] and yields "null" when the array is absent,
		// so logging a reply without that key does not throw.
		return "FilterStringRespObj [byType=" + byType + ", FilterStringList=" + Arrays.toString(FilterStringList)
				+ "]";
	}

}
