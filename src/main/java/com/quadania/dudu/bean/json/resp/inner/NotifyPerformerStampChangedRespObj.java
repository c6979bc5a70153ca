/*
 * Carries one stamp id, read by Gson from the JSON key dwStampID and printed by toString.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyPerformerStampChangedRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	@SerializedName("dwStampID")
	public int dwStampID;

	@Override
	public String toString() {
		return "NotifyPerformerStampChangedRespObj [dwStampID=" + dwStampID
				+ "]";
	}

}
