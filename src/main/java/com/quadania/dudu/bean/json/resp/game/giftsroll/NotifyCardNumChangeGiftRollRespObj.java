/*
 * Decodes card count changes. The array GiftCardList becomes GiftCardListItem entries, each
 * holding a type and a count, with field names identical to their JSON keys.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

public class NotifyCardNumChangeGiftRollRespObj extends BaseJsonRespObj {
	
	/**
	 * 变化的卡牌数量列表
	 */
	@SerializedName("GiftCardList")
	public GiftCardListItem[] giftCardList;
	
	
	public static  class GiftCardListItem implements IJsonObj {
		/**
		 * 卡类型
		 */
		@SerializedName("dwPackageType")
		public int dwPackageType;
		
		/**
		 * 卡数量
		 */
		@SerializedName("dwPackageNum")
		public int dwPackageNum;
	}

}
