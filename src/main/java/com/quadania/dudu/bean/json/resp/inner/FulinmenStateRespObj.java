/*
 * Reports the welfare door state of one channel: the performer id, whether a door is open, the
 * next door type, progress read from dwPercent, and the remaining time read from dwLeftTime.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/** 查询频道里福利门状态 */
public class FulinmenStateRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("dwPerformerId")
	public long performerId;
	@SerializedName("byOpening")
	public int isOpen;
	/** 0:没开门 1：小福利门 2：超级福利门 3：定妆门 */
	@SerializedName("byCurDoorType")
	public int nextState;
	@SerializedName("dwPercent")
	public int progress;
	/**
	 * Read as long, so large remaining-time values are kept without int overflow.
	 */
	@SerializedName("dwLeftTime")
	public long leftTime;

	@Override
	public String toString() {
		return "FulinmenStateRespObj [performerId=" + performerId
				+ ",isOpen" + isOpen + ",nextState=" + nextState
				+ ",progress" + progress 
				+ ",leftTime=" + leftTime + "]";
	}

}
