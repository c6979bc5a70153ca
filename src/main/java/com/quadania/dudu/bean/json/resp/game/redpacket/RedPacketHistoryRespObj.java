/*
 * Maps a red packet history response carrying two lists, GetPacketList and GivePacketList, whose
 * elements Gson builds as GetPacketListItem and GivePacketListItem, plus HistoryType and summary
 * totals. Gson fills whichever keys appear and leaves an absent array null. toString prints both
 * lists and all totals.
 */
package com.quadania.dudu.bean.json.resp.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RedPacketHistoryRespObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("GetPacketList")
	public GetPacketListItem[] getPacketList;
	
	@SerializedName("GivePacketList")
	public GivePacketListItem[] givePacketList;
	
	/**
	 * HistoryType comes back as a plain int; this class attaches no meaning to its values.
	 */
	@SerializedName("HistoryType")
	public int HistoryType;
	
	@SerializedName("totalTime")
	public int totalTime;
	
	@SerializedName("totalCoin")
	public int totalCoin;
	
	@SerializedName("totalNum")
	public int totalNum;
	
	@SerializedName("luckyestNum")
	public int luckyestNum;
	
	@Override
	public String toString() {
		return "RedPacketHistoryRespObj [GetPacketListItem=" + Arrays.toString(getPacketList) 
				+ ",GivePacketListItem=" + Arrays.toString(givePacketList)
				+ ",HistoryType=" + HistoryType 
				+ ",totalTime=" + totalTime
				+ ",totalCoin=" + totalCoin
				+ ",totalNum=" + totalNum
				+ ",luckyestNum=" + luckyestNum + "]";
	}



	public static class GetPacketListItem implements IJsonObj{

		private static final long serialVersionUID = 1L;
		
		/**
		 * The JSON key is lowercase nickname here, unlike the NickName key in the other red packet
		 * types, so the field fills only while this annotation keeps that spelling.
		 */
		@SerializedName("nickname")
		public String nickName;
		
		@SerializedName("luckyest")
		public int luckyest;
				
		/**
		 * Held as long so Gson accepts values beyond the int range.
		 */
		@SerializedName("timeStamp")
		public long timeStamp;
		
		@SerializedName("coin")
		public int coin;
		
		@SerializedName("type")
		public int type;

		@Override
		public String toString() {
			return "GetPacketListItem [nickname=" + nickName + ",luckyest=" + luckyest
					+ ", timeStamp=" + timeStamp + ", coin=" + coin + ", type=" + type + "]";
		}

	}

	public static class GivePacketListItem implements IJsonObj{

		private static final long serialVersionUID = 1L;
		
		@SerializedName("timeStamp")
		public long timeStamp;
		
		@SerializedName("totalCoin")
		public int totalCoin;
		
		@SerializedName("totalNum")
		public int totalNum;
		
		/**
		 * totalGot is read beside totalNum; nothing here relates the two.
		 */
		@SerializedName("totalGot")
		public int totalGot;
		
		@SerializedName("type")
		public int type;
		

		@Override
		public String toString() {
			return "GivePacketListItem [timeStamp=" + timeStamp  +",totalCoin=" + totalCoin
					+ ", totalNum=" + totalNum + ", totalGot=" + totalGot + ", type=" + type + "]";
		}

	}

}
