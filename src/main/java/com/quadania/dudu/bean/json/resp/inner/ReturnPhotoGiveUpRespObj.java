/*
 * Gson-mapped reply that carries a photo ID and a total count, read from the JSON keys dwPhotoId
 * and dwTotalGoodNum, with a toString that prints both for logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnPhotoGiveUpRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwPhotoId")
	public long dwPhotoId;
	
	@SerializedName("dwTotalGoodNum")
	public long dwTotalGoodNum;

	@Override
	public String toString() {
		return "ReturnPhotoGiveUpRespObj [dwPhotoId=" + dwPhotoId + ", dwTotalGoodNum=" + dwTotalGoodNum + "]";
	}
}
