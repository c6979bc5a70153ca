/*
 * Carries four integers from JSON keys of the same names: a disappear time, a sun count, the
 * bNeedBandPhone flag and a sun time. toString prints all four.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifySunShineInfoRespObj extends BaseJsonRespObj {

	@SerializedName("dwDisAppearTime")
	public int dwDisAppearTime;
	
	@SerializedName("dwSunNum")
	public int dwSunNum;
	
	@SerializedName("bNeedBandPhone")
	public int bNeedBandPhone;
	
	@SerializedName("dwSunTime")
	public int dwSunTime;

	@Override
	public String toString() {
		return "NotifySunShineInfoRespObj [dwDisAppearTime=" + dwDisAppearTime
				+ ",dwSunNum=" + dwSunNum + ",bNeedBandPhone=" + bNeedBandPhone
				+ ",dwSunTime=" + dwSunTime + "]";
	}

}
