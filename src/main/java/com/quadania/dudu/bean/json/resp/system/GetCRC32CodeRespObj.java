/*
 * Carries a single code value bound from the dwCRC32Code key, held as a long so an unsigned 32-bit
 * CRC above Integer.MAX_VALUE keeps its positive value; toString exposes it for logging.
 */
package com.quadania.dudu.bean.json.resp.system;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取CRC32值
 *  SYSTEM_GAME_TRIVIA_MODULE       = 501, //!< 脱机问答赠送游戏时长 GET_CRC32_CODE_CMD                 = 1, //!< 取得CRC32问答题库码 CMD501_GET_CRC32_CODE_RSP
 * 
 * 
 */
public class GetCRC32CodeRespObj extends BaseJsonRespObj{
	
	private static final long serialVersionUID = 1L;
	

	/**
	 * 题库码
	 */
	@SerializedName("dwCRC32Code")
	public long dwCRC32Code;

	@Override
	public String toString() {
		return "GetCRC32CodeRespObj [dwCRC32Code=" + dwCRC32Code + "]";
	}

	

	
	

}
