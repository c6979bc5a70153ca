/*
 * Carries the user's flower count and its limit, a cooldown given as remaining and total time, and
 * the flowers awarded, all ints read from capitalised JSON keys. toString prints all five for
 * logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class MyFlowerAndCDTimeRespObj extends BaseJsonRespObj{
	@SerializedName("CurrentFlowerNum")
	public int currentFlowerNum ;
	@SerializedName("LimitFlowerNum")
	public int limitFlowerNum;
	@SerializedName("RestTime")
	public int restTime;
	@SerializedName("TotalTime")
	public int totalTime;
	@SerializedName("AwardFlowerNum")
	public int awardFlowerNum ;
	
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "MyFlowerAndCDTimeRespObj [currentFlowerNum="
				+ currentFlowerNum + ", limitFlowerNum=" + limitFlowerNum
				+ ", restTime=" + restTime + ", totalTime=" + totalTime
				+ ", awardFlowerNum=" + awardFlowerNum + "]";
	}
	
}
