/*
 * Request under command 101/46 for a singer's growth information. The constructor takes the singer
 * ID, and Gson writes it under dwSingerID.
 */
package com.quadania.dudu.bean.json.req.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SingerGrowthInfoReqData extends BaseJsonReqData{

	private static final long serialVersionUID = 1L;

	/**
	 * dwSingerID
	 */
	@SerializedName("dwSingerID")
	public int dwSingerID;
	
	
	
	/**
	 * This is the only constructor, so every instance carries a singer ID.
	 */
	public SingerGrowthInfoReqData(int dwSingerID) {
		super();
		this.dwSingerID = dwSingerID;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{ 101, 46 };
	}

	@Override
	public String toString() {
		return "SingerGrowthInfoReqData [dwSingerID=" + dwSingerID + "]";
	}
}
