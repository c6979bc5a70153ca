/*
 * Holds helper message history as an array of entries, each with an id, a creation value, a type,
 * a read flag, a message id and a JSON detail string.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class GetDuDuHelperHistoryRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	public GetDuDuHelperHistoryListItem[] list;

	@Override
	public String toString() {
		return "GetDuDuHelperHistoryRespObj [list=" + Arrays.toString(list)
				+ "]";
	}

	public static class GetDuDuHelperHistoryListItem implements IJsonObj {
		private static final long serialVersionUID = 1L;

		public int id;
		public long created;
		/**
		 * Kept as a raw string, because nothing in this class parses it.
		 */
		@SerializedName("json_details")
		public String jsonDetails;
		@SerializedName("msg_type")
		public int msgType;
		@SerializedName("IsRead")
		public int isRead;
		public long MsgId;

		/**
		 * True only when isRead equals 1, so for 0 or 2 it returns false.
		 */
		public boolean isRead(){
			return isRead == 1;
		}
		@Override
		public String toString() {
			return "GetDuDuHelperHistoryListItem [created=" + created
					+ ", singerId=" + id + ", msgType=" + msgType
					+ ", jsonDetails=" + jsonDetails + "]";
		}

	}
}
