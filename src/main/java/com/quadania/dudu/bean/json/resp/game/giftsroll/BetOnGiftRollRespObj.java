/*
 * Holds the reply to a gift-roll bet. Gson fills code from the JSON key byRetCode, and an absent
 * key leaves it at 0, the value of eRetCodeSuccess in GiftRollConst.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class BetOnGiftRollRespObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 下注结果
	 */
	@SerializedName("byRetCode")
	public int code;

	@Override
	public String toString() {
		return "BetOnGiftRollRespObj [code=" + code + "]";
	}
}
