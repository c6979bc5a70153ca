/*
 * Holds one reason string read from errMsg, which stays null when the message lacks that key.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyBetFailByCardRespObj extends BaseJsonRespObj {
	
	/**
	 * 错误原因
	 */
	@SerializedName("errMsg")
	public String errMsg;

}
