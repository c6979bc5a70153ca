/*
 * Gson-mapped singer profile: growth toward the next level, display name and IDs, follow state,
 * level, medals, wealth rank, VIP state, singer level and sex. Each field is filled from the JSON
 * key in its @SerializedName, so renaming a Java field leaves parsing unchanged, while changing an
 * annotation string changes which key is read.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnSingerInfoRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The three growth values are parsed separately, and nothing here checks that currentGrowth
	 * lies between the current and next thresholds.
	 */
	@SerializedName("CurLevelNeedGrowth")
	public int curLevelNeedGrowth;
	
	@SerializedName("CurrentGrowth")
	public int currentGrowth;
	
	@SerializedName("NextLevelNeedGrowth")
	public int nextLevelNeedGrowth;
	
	@SerializedName("DisplayName")
	public String displayName;
	
	@SerializedName("DuDuId")
	public int duDuId;
	
	@SerializedName("DuDuShowId")
	public int duDuShowId;
	
	@SerializedName("FlowerNum")
	public int flowerNum;
	
	@SerializedName("IsFollow")
	public int isFollow;
	
	@SerializedName("Level")
	public int level;
	
	@SerializedName("Medal")
	public long medal;
	
	@SerializedName("WealthLevel")
	public int wealthLevel;
	
	@SerializedName("WealthStar")
	public int wealthStar;
	
	/**
	 * Unlike the other fields, this one keeps the JSON key's exact spelling as its Java name.
	 */
	@SerializedName("Medal_Expand")
	public long Medal_Expand;
	
	@SerializedName("VIPState")
	public int vIPState;
	
	@SerializedName("SingerLevel")
	public int singerLevel;

	@SerializedName("bySex")
	public int sex;

	@Override
	public String toString(){
		return "ReturnSingerInfoRespObj [curLevelNeedGrowth=" + curLevelNeedGrowth + ", currentGrowth=" + currentGrowth
				+ ", nextLevelNeedGrowth=" + nextLevelNeedGrowth + ", displayName=" + displayName + ", duDuId="
				+ duDuId + ", duDuShowId=" + duDuShowId + ", flowerNum=" + flowerNum + ", isFollow=" + isFollow
				+ ", level=" + level + ", medal=" + medal + ", wealthLevel=" + wealthLevel + ", wealthStar="
				+ wealthStar + ", vipState=" + vIPState + "]";
	}
}
