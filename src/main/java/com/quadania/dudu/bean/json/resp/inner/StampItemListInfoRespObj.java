/*
 * Parses a stamp item list together with a result code. StampItemList becomes an array of Stamps,
 * each giving an item ID and a type ID, two duration prices, the stamp text and the type name. The
 * outer toString prints every nested Stamps entry through Arrays.toString.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class StampItemListInfoRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;

	@SerializedName("StampItemList")
	public Stamps[] StampItemList;
	
	@SerializedName("Retcode")
	public int retcode;
	
	@Override
	public String toString() {
		return "StampItemListInfoRespObj [StampItemList=" + Arrays.toString(StampItemList) 
				+ ",retcode=" + retcode+ "]";
	}

	public static class Stamps implements IJsonObj {
		private static final long serialVersionUID = 1L;

		@SerializedName("itemId") 
		public int itemId;
		@SerializedName("typeId") 
		public int typeId;
		/**
		 * The 30-minute and 60-minute prices are parsed as separate long values, and neither is
		 * derived from the other here.
		 */
		@SerializedName("price30Min") 
		public long price30Min;
		@SerializedName("price60Min") 
		public long price60Min;
		@SerializedName("stampText") 
		public String stampText;
		@SerializedName("typeName") 
		public String typeName;
		
		@Override
		public String toString() {
			return "Stamps [itemId=" + itemId
					+",typeId=" + typeId
					+",price30Min=" + price30Min
					+",price60Min=" + price60Min
					+",stampText=" + stampText
					+",typeName=" + typeName+ "]";
		}
	}
}
