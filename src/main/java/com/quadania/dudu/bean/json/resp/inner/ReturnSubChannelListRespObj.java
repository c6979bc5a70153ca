/*
 * Parses a two-level channel tree: the current channel ID and an array of SubChannelList1 entries,
 * each holding its own SubChannelList2 array. Both levels read the same per-channel keys
 * (m_wSelfChannelID, MemberSize, m_name, VerfiyType), but only the first level has a nested list,
 * so the tree stops two levels below the current channel.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnSubChannelListRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("CurrentChannleID")
	public int currentChannleID;
	/**
	 * Null when the JSON lacks SubChannelList1, so code that walks the tree must check before it
	 * iterates.
	 */
	@SerializedName("SubChannelList1")
	public SubChannelList1[] list1;
	
	@Override
	public String toString() {
		return "ReturnSubChannelListRespObj [currentChannleID=" + currentChannleID
				+ ", list1=" + Arrays.toString(list1) + "]";
	}

	// <额外的对象>=======================================

	public static class SubChannelList1 implements IJsonObj{
		private static final long serialVersionUID = 1L;
		
		@SerializedName("m_wSelfChannelID")
		public int channelID;
		
		/**
		 * The same null rule holds for the nested list, while an empty JSON array gives a
		 * zero-length array instead.
		 */
		@SerializedName("SubChannelList2")
		public SubChannelList2[] list2;
		
		@SerializedName("MemberSize")
		public int memberSize;
		
		@SerializedName("m_name")
		public String name;
		
		@SerializedName("VerfiyType")
		public int verfiyType;

		@Override
		public String toString() {
			return "SubChannelList1 [memberSize=" + memberSize + ", list2="
					+ Arrays.toString(list2) + ", verfiyType=" + verfiyType
					+ ", name=" + name + ", channelID=" + channelID  + "]";
		}
	}

	/**
	 * Leaf level, with the same channel fields as SubChannelList1 but no child array.
	 */
	public static class SubChannelList2 implements IJsonObj{
		private static final long serialVersionUID = 1L;
		
		@SerializedName("m_wSelfChannelID")
		public int channelID;
		
		@SerializedName("MemberSize")
		public int memberSize;
		
		@SerializedName("m_name")
		public String name;
		
		@SerializedName("VerfiyType")
		public int verfiyType;

		@Override
		public String toString() {
			return "SubChannelList2 [memberSize=" + memberSize + ", verfiyType="
					+ verfiyType + ", name=" + name + ", channelID="
					+ channelID + "]";
		}
	}

}
