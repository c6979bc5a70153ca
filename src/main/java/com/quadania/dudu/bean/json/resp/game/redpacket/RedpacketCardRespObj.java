/*
 * Reads three numbers from a red packet card response, dwPackageId, dwCoin and dwTotalCount, and
 * prints them all in toString; each missing key leaves its field at 0.
 */
package com.quadania.dudu.bean.json.resp.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RedpacketCardRespObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwPackageId")
	public int dwPackageId;
	
	@SerializedName("dwCoin")
	public int dwCoin;
	
	@SerializedName("dwTotalCount")
	public int dwTotalCount;
	
	@Override
	public String toString() {
		return "RedpacketCardRespObj [dwPackageId=" + dwPackageId
				+ ",dwCoin=" + dwCoin + ",dwTotalCount=" + dwTotalCount + "]";
	}
	
}
