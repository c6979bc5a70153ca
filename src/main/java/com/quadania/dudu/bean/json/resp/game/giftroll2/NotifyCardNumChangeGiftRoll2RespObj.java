/*
 * Decoded notice of card counts for the gift roll game, where each ETimeCardListItem pairs a
 * package type with a package number. Neither class overrides toString, so printing shows only the
 * class name and hash code.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

public class NotifyCardNumChangeGiftRoll2RespObj extends BaseJsonRespObj {
	@SerializedName("eTimeCardList")
	public ETimeCardListItem[] eTimeCardList;

	public static class ETimeCardListItem implements IJsonObj {
		@SerializedName("dwPackageNum")
		public int dwPackageNum;
		@SerializedName("dwPackageType")
		public int dwPackageType;
	}
}
