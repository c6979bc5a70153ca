/*
 * Carries three strings for a security-card login step: the account, a help key and the
 * coordinate, each bound from a capitalised key.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取密保卡坐标值帮助信息 返当账号为密保帐号晚，但登录时没有发送坐标值过来，需要发送密保卡坐标值的帮助帮息，及坐标key值
 * 
 * 
 */
public class RecvNeedSecyrityCardRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/**
	 * 用户登录的账号
	 */
	@SerializedName("Account")
	public String account;

	/**
	 * 用来获取卡号的帮助key
	 */
	@SerializedName("Key")
	public String key;

	/**
	 * 密保卡坐标
	 */
	@SerializedName("Coordinate")
	public String coordinate;

	@Override
	public String toString() {
		// Labels use the JSON key spellings, not the field names.
		return "RecvNeedSecyrityCardRespObj [Account=" + account + ", Key="
				+ key + ", Coordinate=" + coordinate + "]";
	}

}
