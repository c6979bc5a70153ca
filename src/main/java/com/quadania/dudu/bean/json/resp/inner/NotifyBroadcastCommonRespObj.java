/*
 * Wraps a broadcast whose body arrives as a raw JSON string under the json key, left for the
 * caller to parse.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyBroadcastCommonRespObj extends BaseJsonRespObj {
	@SerializedName("json")
	public String json;

	@Override
	public String toString() {
		return "NotifyBroadcastCommonRespObj [json=" + json + "]";
	}
}
