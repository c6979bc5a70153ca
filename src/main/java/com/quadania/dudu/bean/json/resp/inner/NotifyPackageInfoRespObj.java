/*
 * Carries the package awards that Gson reads from the JSON array under AwardList, each entry
 * holding a package id, a count and three further counts. AwardListItemSort copies an entry and
 * adds an integer weight, so a collection of wrapped entries can be sorted by natural ordering
 * with the largest weight first.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class NotifyPackageInfoRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("AwardList")
	public AwardListItem[] list;

	@Override
	public String toString() {
		// Arrays.toString prints "null" when the AwardList key was absent and the array stayed
		// null.
		return "NotifyPackageInfoRespObj [list=" + Arrays.toString(list) + "]";
	}

	public static class AwardListItem implements IJsonObj {
		private static final long serialVersionUID = 1L;

		@SerializedName("PackageId")
		public int packageId;
		@SerializedName("PackageNum")
		public int packageNum;
		@SerializedName("ExpriedNum1")
		public int expriedNum1;
		@SerializedName("ExpriedNum2")
		public int expriedNum2;
		@SerializedName("ExpriedNum3")
		public int expriedNum3;
		
		public AwardListItem() {

		}

		/**
		 * Copies all five fields from the given item, which must be non-null or a
		 * NullPointerException follows.
		 */
		public AwardListItem(AwardListItem awardListItem) {
			this.packageId = awardListItem.packageId;
			this.packageNum = awardListItem.packageNum;
			this.expriedNum1 = awardListItem.expriedNum1;
			this.expriedNum2 = awardListItem.expriedNum2;
			this.expriedNum3 = awardListItem.expriedNum3;
		}

		@Override
		public String toString() {
			return "AwardListItem [packageId=" + packageId + ", packageNum="
					+ packageNum + ", expriedNum1=" + expriedNum1
					+ ", expriedNum2=" + expriedNum2 + ", expriedNum3="
					+ expriedNum3 + "]";
		}
		
	}

	public static class AwardListItemSort extends AwardListItem implements
			Comparable<AwardListItemSort> {

		private static final long serialVersionUID = 1L;

		public int sort; // 排序权重，越大越靠前

		/**
		 * Takes a field-by-field copy of item, so later changes to item do not show in this
		 * object.
		 */
		public AwardListItemSort(AwardListItem item, int sort) {
			super(item);
			this.sort = sort;
		}

		@Override
		public int compareTo(AwardListItemSort o) {
			// A larger weight on this object gives a negative result, so the order is descending:
			// with this.sort 5 and o.sort 3 the result is 3 - 5 = -2, and this object comes first.
			// Equal weights return 0.
			return o.sort - this.sort;
		}

		@Override
		public String toString() {
			return "AwardListItemSort [sort=" + sort + ", packageId="
					+ packageId + ", packageNum=" + packageNum
					+ ", expriedNum1=" + expriedNum1 + ", expriedNum2="
					+ expriedNum2 + ", expriedNum3=" + expriedNum3 + "]";
		}

	}
}
