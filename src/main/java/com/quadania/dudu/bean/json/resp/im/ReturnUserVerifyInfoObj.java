/*
 * Holds the verification setting returned for a user: internal id, shown id and the verification
 * type code.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnUserVerifyInfoObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	/** DuDuId */
	@SerializedName("DuDuId")
	public long duDuId;

	/** DuDuShowId */
	@SerializedName("DuDuShowId")
	public long duDuShowId;
	
	/** VerifyType(0为自动,1为需要验证,2为拒绝) */
	@SerializedName("VerifyType")
	public int verifyType;

	/**
	 * Concatenates the three fields in order; a missing key leaves the numeric default 0 in the
	 * text.
	 */
	@Override
	public String toString() {
		return "ReturnUserVerifyInfoObj [DuDuId=" + duDuId + "DuDuShowId" + duDuShowId + ",VerifyType=" + verifyType +"]";
	}

}
