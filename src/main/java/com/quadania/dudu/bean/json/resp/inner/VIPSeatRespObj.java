/*
 * Parses a VIP seat reply: the seat type from bySeatType, a result code and an array of VIPs
 * entries, each with a nickname, a long wealth amount and an int wealth level and star. Apart from
 * the array's nested type, field names repeat the JSON keys, so each Java name matches the key
 * Gson reads.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class VIPSeatRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;

	/**
	 * Null if the reply has no VIPSeatList key, and Arrays.toString in toString then prints null.
	 */
	@SerializedName("VIPSeatList")
	public VIPs[] VIPSeatList;
	
	@SerializedName("bySeatType")
	public int bySeatType;
	
	@SerializedName("retcode")
	public int retcode;
	
	@Override
	public String toString() {
		return "VIPSeatRespObj [bySeatType=" + bySeatType + ",VIPSeatList=" + Arrays.toString(VIPSeatList) 
				+ ",retcode=" + retcode+ "]";
	}

	public static class VIPs implements IJsonObj {
		private static final long serialVersionUID = 1L;

		@SerializedName("strNickName") 
		public String strNickName;
		@SerializedName("dwRichNum") 
		public long dwRichNum;
		@SerializedName("dwWeathLevel") 
		public int dwWeathLevel;
		@SerializedName("dwWeathStar") 
		public int dwWeathStar;
		
		@Override
		public String toString() {
			return "VIPs [strNickName=" + strNickName
					+",dwRichNum=" + dwRichNum
					+",dwWeathLevel=" + dwWeathLevel
					+",dwWeathStar=" + dwWeathStar
					+ "]";
		}
	}
}
