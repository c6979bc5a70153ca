/*
 * Carries a singer growth update: a result code, the singer id, the current growth as a long and
 * two int thresholds for the next level. Growth still needed is nextLevelNeedGrowth minus
 * currentGrowth, e.g. 1500 minus 1200 leaves 300.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 供其他通信管理模块调用的 歌手成长值信息变更
 * 歌手成长值模块         
 * 
 * SINGER_GROWTH_MODULE_ID = 926, //!< 歌手成长值模块
 * NOTIFY_SINGERINFO_CHANGE_CMD = 9,
 * CMD926_供其他通信管理模块调用的歌手成长值信息变更
 * 
 * 
 */
public class ReturnSingerGrowthInfoRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 返回0，其他错误定义
	 */
	@SerializedName("retcode")
	public int  retcode;
	
	@SerializedName("dwSingerID")
	public int  dwSingerID;
	/**
	 * 歌手当前成长值
	 */
	@SerializedName("CurrentGrowth")
	public long currentGrowth;
	/**
	 * 当前成长值	达到 NextLevelNeedGrowth成长值才能升下一级
	 */
	@SerializedName("NextLevelNeedGrowth")
	public int  nextLevelNeedGrowth;
	/**
	 * 和NextLevelNeedGrowth的值一样
	 */
	@SerializedName("CurLevelNeedGrowth")
	public int  curLevelNeedGrowth;

	@Override
	public String toString() {
		// The printed label is RecvNeedSecyrityCardRespObj, and retcode is printed last.
		return "RecvNeedSecyrityCardRespObj [dwSingerID="
				+ dwSingerID+ ", CurrentGrowth=" + currentGrowth + ", NextLevelNeedGrowth="
				+ nextLevelNeedGrowth + ", CurLevelNeedGrowth=" + curLevelNeedGrowth + ", retcode="
						+retcode +"]";
	}


	

}
