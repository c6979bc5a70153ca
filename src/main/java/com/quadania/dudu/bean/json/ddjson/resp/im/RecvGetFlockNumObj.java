/*
 * Response object listing member counts per group. Gson builds one nested FlockMemNumList per
 * array entry from the FlockID and FolckMemNum keys, and toString prints them all via
 * Arrays.toString.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RecvGetFlockNumObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	/**
	 * The array stays null when the FlockMemNumList key is absent from the JSON, and
	 * Arrays.toString then prints null.
	 */
	@SerializedName("FlockMemNumList")
	public FlockMemNumList[] flockMemNumList;

	@Override
	public String toString() {
		return "RecvGetFlockNumObj [flockMemNumList=" + Arrays.toString(flockMemNumList) + "]";
	}
	
	public static class FlockMemNumList implements IJsonObj{
		private static final long serialVersionUID = 1L;
		@SerializedName("FlockID")
		public long flockId;
		/**
		 * The JSON key is FolckMemNum. Gson ignores unmatched keys by default, so a differently
		 * spelled key leaves the count at 0 instead of failing.
		 */
		@SerializedName("FolckMemNum")
		public int folckMemNum;
		
		@Override
		public String toString() {
			return "FlockMemNumList [FlockID=" + flockId + ",FolckMemNum="+folckMemNum+"]";
		}
	}

}
