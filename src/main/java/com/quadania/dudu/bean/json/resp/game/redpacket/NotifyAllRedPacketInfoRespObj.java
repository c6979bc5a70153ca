/*
 * Maps a notice holding a list of red packets: Gson builds one RedPacketListItem per element of
 * the RedPacketList array. toString prints the whole list through each item's own toString.
 */
package com.quadania.dudu.bean.json.resp.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class NotifyAllRedPacketInfoRespObj extends BaseJsonRespObj  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null when the key is absent, and Arrays.toString then yields null rather than [].
	 */
	@SerializedName("RedPacketList")
	public RedPacketListItem[] redPacketList;

	@Override
	public String toString() {
		return "NotifyAllRedPacketInfoRespObj [RedPacketListItem=" + Arrays.toString(redPacketList) + "]";
	}

	/**
	 * One array element; a key missing from that element leaves its int at 0 and its strings at
	 * null.
	 */
	public static class RedPacketListItem implements IJsonObj{

		private static final long serialVersionUID = 1L;
		
		@SerializedName("redPacketId")
		public int redPacketId;
		
		@SerializedName("userId")
		public int userId;
		
		@SerializedName("NickName")
		public String NickName;
		
		@SerializedName("dwDeclay")
		public int dwDeclay;
		@SerializedName("dwPeople")
		public int dwPeople;
		@SerializedName("password")
		public String password;
		
		@Override
		public String toString() {
			return "RedPacketListItem [redPacketId=" + redPacketId
					+ ",userId=" + userId 
					+ ", NickName=" + NickName
					+ ", dwDeclay=" + dwDeclay 
					+ ", dwPeople=" + dwPeople 
					+ ", password=" + password + "]";
		}

	}

	

}
