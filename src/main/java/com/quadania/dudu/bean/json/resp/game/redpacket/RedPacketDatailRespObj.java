/*
 * Maps a red packet detail response: an id and totals plus a UserList array whose elements Gson
 * builds as RecvHistoryListObj.HistoryMsgItem, a type from the im package. The nested UserListItem
 * is a separate mappable type with a name, a coin amount and an int IsLuckyer.
 */
package com.quadania.dudu.bean.json.resp.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;
import com.quadania.dudu.bean.json.resp.im.RecvHistoryListObj;

import java.util.Arrays;

public class RedPacketDatailRespObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;
	
	
	@SerializedName("UserList")
	public RecvHistoryListObj.HistoryMsgItem[] userList;
	
	@SerializedName("redPacketId")
	public int redPacketId;
	
	@SerializedName("totalCoin")
	public int totalCoin;
	
	@SerializedName("totalNum")
	public int totalNum;
	
	@Override
	public String toString() {
		// Prints only the user list; redPacketId, totalCoin and totalNum stay out of the output.
		return "RedPacketDatailRespObj [UserList=" + Arrays.toString(userList) + "]";
	}



	public static class UserListItem implements IJsonObj{

		private static final long serialVersionUID = 1L;
		
		@SerializedName("NickName")
		public String NickName;
		
		@SerializedName("redPacketCoin")
		public int redPacketCoin;
		
		/**
		 * Read as an int, so a JSON true or false under this key would make Gson fail to parse.
		 */
		@SerializedName("IsLuckyer")
		public int IsLuckyer;

		@Override
		public String toString() {
			return "UserListItem [NickName=" + NickName + ",IsLuckyer=" + IsLuckyer
					+ ", redPacketCoin=" + redPacketCoin + "]";
		}

	}

	

}
