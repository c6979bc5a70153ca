/*
 * Maps a notice sent when a red packet closes: totals, an int bySolitaire, and the AwardUserList
 * array that Gson turns into AwardUserListItem objects. toString prints the award list first and
 * then the scalar fields.
 */
package com.quadania.dudu.bean.json.resp.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class NotifyRedPacketCloseRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("bySolitaire")
	public int bySolitaire;
	
	@SerializedName("redPacketId")
	public int redPacketId;
	
	@SerializedName("NickName")
	public String NickName;
	
	@SerializedName("totalGiveNum")
	public int totalGiveNum;
	
	@SerializedName("totalCoin")
	public int totalCoin;
	
	@SerializedName("AwardUserList")
	public AwardUserListItem[] awardUserList;
	
	@Override
	public String toString() {
		return "NotifyRedPacketCloseRespObj [AwardUserListItem=" + Arrays.toString(awardUserList)
				+ ",redPacketId=" + redPacketId
				+ ",totalGiveNum=" + totalGiveNum
				+ ",NickName=" + NickName
				+ ",totalCoin=" + totalCoin
				+ ",bySolitaire=" + bySolitaire
				+ "]";
	}



	public static class AwardUserListItem implements IJsonObj{

		private static final long serialVersionUID = 1L;
		
		@SerializedName("packageId")
		public int packageId;
		
		@SerializedName("packageNum")
		public int packageNum;
		
		@SerializedName("redPacketCoin")
		public int redPacketCoin;
		
		@SerializedName("NickName")
		public String NickName;

		@Override
		public String toString() {
			// Prints all four fields; a null NickName shows as null.
			return "AwardUserListItem [packageId=" + packageId
					+ ",packageNum=" + packageNum
					+ ", redPacketCoin=" + redPacketCoin
					+ ", NickName=" + NickName +"]";
		}

	}

}
