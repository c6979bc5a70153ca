/*
 * Places a bet on one car. Gson writes the three public fields under their dw keys, and getCmds
 * supplies the command pair 107, 4.
 */
package com.quadania.dudu.bean.json.req.game.car;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class BetOnCarReqData extends BaseJsonReqData {

	/**
	 * 压中某辆赛车
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwPayType")
	public long dwPayType;
	@SerializedName("dwCarID")
	public long dwCarID;
	@SerializedName("dwBetNum")
	public long dwBetNum;
	
	/**
	 * Sets only the car and the amount, so dwPayType keeps its default of 0 until a caller assigns
	 * it.
	 */
	public BetOnCarReqData(long dwCarID, long dwBetNum) {
		super();
		this.dwCarID = dwCarID;
		this.dwBetNum = dwBetNum;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{107,4};
	}
	
	@Override
	public String toString() {
		return "BetOnCarReqData [dwCarID=" + dwCarID + ", dwBetNum=" + dwBetNum
				+ ",dwPayType="+dwPayType+"]";
	}

}
