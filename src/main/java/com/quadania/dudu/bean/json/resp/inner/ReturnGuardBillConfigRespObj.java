/*
 * Gson-mapped price table: one discount flag for the whole response plus an array of items, each
 * with a type, a number of valid months, a price, a discounted price and a number of gift days.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnGuardBillConfigRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/**
	 * Declared boolean, unlike the int flags in sibling responses, so this key must hold a JSON
	 * true or false for Gson to read it.
	 */
	@SerializedName("IsDiscount")
	public boolean IsDiscount;

	@SerializedName("ConfigList")
	public GuardBillConfigItem[] list;

	@Override
	public String toString() {
		return "ReturnGuardBillConfigRespObj [list=" + Arrays.toString(list)
				+ ", IsDiscount=" + IsDiscount + "]";
	}

	/**
	 * Static nested item that carries both dwPrice and dwDiscountPrice; this class does not use
	 * IsDiscount to pick between them.
	 */
	public static class GuardBillConfigItem implements IJsonObj {
		
		private static final long serialVersionUID = 1L;

		@SerializedName("wdType")
		public int wdType;

		@SerializedName("dwValidMonths")
		public int dwValidMonths;
		
		@SerializedName("dwPrice")
		public int dwPrice;
		
		@SerializedName("dwDiscountPrice")
		public int dwDiscountPrice;
		
		@SerializedName("dwGiftDays")
		public int dwGiftDays;
		
		@Override
		public String toString() {
			return "GuardBillConfigItem [wdType=" + wdType
					+ ", dwValidMonths=" + dwValidMonths + ", dwPrice="
					+ dwPrice + ", dwDiscountPrice=" + dwDiscountPrice
					+ ", dwGiftDays=" + dwGiftDays + "]";
		}

	}

}
