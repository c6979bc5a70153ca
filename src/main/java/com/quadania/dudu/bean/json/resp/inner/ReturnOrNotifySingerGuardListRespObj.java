/*
 * Gson-mapped list of guard entries read from GuardList, each with an id, a channel name, a guard
 * mode, a level and two relation values, one of them for last week.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnOrNotifySingerGuardListRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/**
	 * Null when GuardList is absent; Arrays.toString prints that as "null" and an empty array as
	 * "[]".
	 */
	@SerializedName("GuardList")
	public GuardItem[] list;

	@Override
	public String toString() {
		return "ReturnOrNotifySingerGuardListRespObj [list=" + Arrays.toString(list)
				+ "]";
	}

	/**
	 * Static nested, so Gson can create it without an outer instance; toString prints every field
	 * with its key as the label.
	 */
	public static class GuardItem implements IJsonObj {
		
		private static final long serialVersionUID = 1L;
		
		@SerializedName("dwCherishId")
		public int dwCherishId;
		
		@SerializedName("szChannelName")
		public String szChannelName;

		@SerializedName("wdGuardMode")
		public int wdGuardMode;

		@SerializedName("wdCherishLevel")
		public int wdCherishLevel;
		
		@SerializedName("dwCherishRelation")
		public int dwCherishRelation;
		
		@SerializedName("dwLastWeekRelation")
		public int dwLastWeekRelation;

		@Override
		public String toString() {
			return "GuardItem [dwCherishId=" + dwCherishId
					+ ", szChannelName=" + szChannelName + ", wdGuardMode="
					+ wdGuardMode + ", wdCherishLevel=" + wdCherishLevel
					+ ", dwCherishRelation=" + dwCherishRelation
					+ ", dwLastWeekRelation=" + dwLastWeekRelation + "]";
		}

	}

}
