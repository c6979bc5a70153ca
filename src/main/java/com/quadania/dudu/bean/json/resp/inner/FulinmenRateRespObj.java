/*
 * Carries a welfare door probability as the raw strProbNum string. Callers must parse it
 * themselves, and it is null when the key is absent.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class FulinmenRateRespObj extends BaseJsonRespObj{
	@SerializedName("strProbNum")
	public String percent;
	
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "FulinmenRateRespObj [percent = " + percent
				+ "]";
	}
}
