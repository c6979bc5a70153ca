/*
 * Requests one ranking list. The caller picks a LIST_TYPE constant, the constructor stores it in
 * dwRankListType, and Gson sends it under that key with the command pair 107, 104.
 */
package com.quadania.dudu.bean.json.req.game.car;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetTopNListReqData extends BaseJsonReqData {

	/**
	 * 获取top列表
	 */
	
	public static int LIST_TYPE_RACING = 0;//参赛排行
	public static int LIST_TYPE_AWARD_COINT_TOT = 1;//总共奖励铜币数top榜
	public static int LIST_TYPE_AWARD_COIN_WEEK = 2;//本周奖励铜币数top榜
	public static int LIST_TYPE_AWARD_COIN_TODAY = 3;//今日奖励铜币数top榜
	public static int LIST_TYPE_WIN_TIMES_TOT = 4;//总共胜利次数top榜
	public static int LIST_TYPE_WIN_TIMES_WEEK = 5;//本周胜利次数top榜
	public static int LIST_TYPE_WIN_TIMES_TODAY = 6;//今日胜利次数top榜
	
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwRankListType")
	public long dwRankListType;

	/**
	 * Stores the value as given, so callers should pass one of the list types 0 to 6 declared
	 * above, which cover racing entries, coin awards and win counts.
	 */
	public GetTopNListReqData(long dwRankListType) {
		super();
		this.dwRankListType = dwRankListType;
	}

	@Override
	protected int[] getCmds() {
		return new int[]{107,104};
	}
	
	@Override
	public String toString() {
		return "GetCarInfoReqData [dwRankListType=" + dwRankListType
				+ "]";
	}

}
