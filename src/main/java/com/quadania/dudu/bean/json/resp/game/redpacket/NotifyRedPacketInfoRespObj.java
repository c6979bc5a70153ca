/*
 * Holds one red packet's details from a single notice, including two long channel ids and a
 * password string, and prints them for logging.
 */
package com.quadania.dudu.bean.json.resp.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * Gson fills this from the notice. Every numeric key keeps 0 when it is missing from
 * the JSON.
 */
public class NotifyRedPacketInfoRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("redPacketId")
	public int redPacketId;
	
	@SerializedName("userId")
	public int userId;	
	
	@SerializedName("NickName")
	public String NickName;
	
	@SerializedName("totalCoin")
	public int totalCoin;
	
	@SerializedName("dwDeclay")
	public int dwDeclay;
	
	@SerializedName("dwPeople")
	public int dwPeople;
	
	/**
	 * Both channel ids are long, so Gson accepts values beyond the int range for them.
	 */
	@SerializedName("qwChannelId")
	public long qwChannelId;
	
	@SerializedName("qwOutChannelId")
	public long qwOutChannelId;
	
	/**
	 * Stays null when absent, and toString then prints null.
	 */
	@SerializedName("password")
	public String password;
	
	@Override
	public String toString() {
		// NickName is not printed; every other field is.
		return "NotifyRedPacketInfoRespObj [redPacketId=" + redPacketId
				+ ",userId=" + userId
				+ ",totalCoin=" + totalCoin
				+ ",dwDeclay=" + dwDeclay
				+ ",dwPeople=" + dwPeople
				+ ",qwChannelId=" + qwChannelId
				+ ",qwOutChannelId=" + qwOutChannelId
				+ ",password=" + password
				+ "]";
	}



	

}
