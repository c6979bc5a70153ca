/*
 * Maps a global-challenge status response from JSON through Gson. Each @SerializedName key carries
 * the server's prefixed name, while the Java field uses a shorter one. A nested item type holds
 * one row of the daily ranking. toString flattens the whole object, including that array, for
 * logging.
 */
package com.quadania.dudu.bean.json.resp.globalchallenge;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 天下第一
 * 
 */
public class GlobalChallengeRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("dwSingerId")
	public long singerId;
	@SerializedName("dwCurStage")
	public int curStage;
	@SerializedName("dwTimeCount")
	public long timeCount;
	/**
	 * Kept as an int rather than a boolean, so Gson accepts a numeric JSON value here.
	 */
	@SerializedName("bAlreadyOut")
	public int isAlreadyOut;// 是否已被淘汰的标志
	/**
	 * No default array is assigned, so this stays null when the key is absent.
	 */
	@SerializedName("DailyRankList")
	public GlobalDailyRankList[] dailyRankList;
	@SerializedName("dwCurStatus")
	public int curStatus;
	@SerializedName("dwCondition")
	public int curCondition;// 是否满足闯关条件的标识参数，0表示不满足，1表示满足
	@SerializedName("dwTotalScores")
	public long totalScores;// 周榜总分
	@SerializedName("dwTotalRank")
	public int  totalRank;// 周榜总名次
	/**
	 * Declared long, unlike the int rank fields beside it.
	 */
	@SerializedName("dwCurRankType")
	public long  curRankType;// 当前周榜类型

	/**
	 * One ranking row; it implements IJsonObj instead of extending BaseJsonRespObj like the
	 * enclosing response.
	 */
	public static class GlobalDailyRankList implements IJsonObj {
		private static final long serialVersionUID = 1L;
		
		@SerializedName("dwSingerId")
		public long rankSingerId;
		@SerializedName("szName")
		public String rankSingerName;
		@SerializedName("dwScore")
		public long rankScore;
		@SerializedName("dwRank")
		public int rank;

		@Override
		public String toString() {
			return "GlobalDailyRankList [rankSingerId=" + rankSingerId + ", rankSingerName=" + rankSingerName + ", rankScore=" + rankScore + ", rank=" + rank + "]";
		}
		
	}

	@Override
	public String toString() {
		// Arrays.toString expands each rank row through its own toString and prints "null" if the
		// array was never filled.
		return "GlobalChallengeRespObj [singerId=" + singerId + ", curStage=" + curStage
				+ ", timeCount=" + timeCount + ", isAlreadyOut=" + isAlreadyOut + ",DailyRankList=" + Arrays.toString(dailyRankList)
				+ ", curStatus=" + curStatus + ",curCondition=" + curCondition + ", totalScores=" + totalScores + ", totalRank="+totalRank+", curRankType=" +curRankType
				+ "]";
	}
}
