/*
 * Carries the result of a card exchange as one integer retCode read from the JSON key of that
 * name; toString reports only that code.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 兑换卡模块  SYSTEM_EXCHANGE_CARD_MODULE     = 606, //!< 兑换卡模块  EXCHANGE_CARD_CMD = 1,//!< 兑换卡模块 CMD606_EXCHANGE_CARD_RSP
 * 
 * 返回结果信息
 * 
 */
public class ExchangeOrUserCoinCardRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/**
	 * the return code
	 */
	@SerializedName("retCode")
	public int retCode;

	@Override
	public String toString() {
		return "ExchangeOrUserCoinCardRespObj [retCode=" + retCode + "]";
	}

}
