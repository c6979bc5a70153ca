/*
 * Response object holding an array of groups. Gson builds each nested FlockList from the FlockID
 * and FlockName keys, and toString renders the whole array through each element's own toString.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RecvCreatBatchGroupsObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	@SerializedName("FlockList")
	public FlockList[] flockList;

	@Override
	public String toString() {
		return "RecvCreatBatchGroupsObj [FlockList=" + Arrays.toString(flockList) + "]";
	}
	
	public static class FlockList implements IJsonObj{
		private static final long serialVersionUID = 1L;
		@SerializedName("FlockID")
		public long flockId;
		@SerializedName("FlockName")
		public String flockName;
		
		@Override
		public String toString() {
			return "FlockMemNumList [FlockID=" + flockId + ",FlockName="+flockName+"]";
		}
	}

}
