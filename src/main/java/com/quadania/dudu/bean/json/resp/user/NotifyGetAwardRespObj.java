/*
 * Carries an award notice: an activity type plus an array of awards, each a type number with a
 * count. Both levels bind through SerializedName, and the outer toString delegates to each award's
 * toString through Arrays.toString.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 通知会话奖品，支持多个奖项
 * 游戏会话模块         
 * 
 * 	SYSTEM_SESSION_PLAY_MODULE_ID = 607,             
 *	NOTIFY_GET_AWARD_CMD 		  = 30,	//!< 通知会话结束          
 *	CMD607_NOTIFY_GET_AWARD_RSP
 * 
 * 
 */
public class NotifyGetAwardRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("eActivityType")
	public int eActivityType;

	@SerializedName("AwardList")
	public AwardListCommon[] AwardList;

	public static class AwardListCommon implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("eAwardType")
		public int eAwardType;
		@SerializedName("dwNum")
		public int dwNum;

		@Override
		public String toString() {
			return "AwardListCommon [eAwardType=" + eAwardType + ", dwNum=" + dwNum + "]";
		}

	}

	@Override
	public String toString() {
		// For one award of type 2 with count 5 the output ends with AwardList=[AwardListCommon
		// [eAwardType=2, dwNum=5]]].
		return "NotifyGetAwardRespObj [eActivityType=" + eActivityType + ", AwardList=" + Arrays.toString(AwardList) + "]";
	}

}
