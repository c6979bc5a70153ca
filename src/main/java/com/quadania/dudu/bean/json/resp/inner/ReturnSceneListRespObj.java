/*
 * Holds a scene list that Gson parses from the SceneList JSON array, with one SceneListItem per
 * entry. SceneListItemSort wraps a copy of a parsed item together with an integer sort key, so
 * lists of them can be ordered through Comparable with higher keys first. The sortable form is
 * built through the SceneListItem copy constructor, so it carries the same nine values as the
 * parsed entry.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 场景列表信息
 */
public class ReturnSceneListRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null when the JSON has no SceneList key, and Arrays.toString below then prints null.
	 */
	@SerializedName("SceneList")
	public SceneListItem[] list;

	@Override
	public String toString() {
		return "ReturnSceneListRespObj [list=" + Arrays.toString(list) + "]";
	}

	public static class SceneListItem implements IJsonObj{
		private static final long serialVersionUID = 1L;
		
		@SerializedName("BaseGold")
		public int baseGold;
		@SerializedName("DailyPresentLimit")
		public int dailyPresentLimit;
		@SerializedName("EndTime")
		public long endTime;
		@SerializedName("LevelLimit")
		public int levelLimit;
		@SerializedName("Price")
		public int price;
		@SerializedName("SceneId")
		public int sceneId;
		@SerializedName("SceneName")
		public String sceneName;
		@SerializedName("StartTime")
		public long startTime;
		@SerializedName("IsWeekStar")
		public long isWeekStar;
		
		/**
		 * <li>拷贝item.
		 * @param item
		 */
		public SceneListItem(SceneListItem item){
			// Copies field by field, and sceneName shares the same immutable String; a null item
			// throws NullPointerException at this first read.
			this.baseGold = item.baseGold;
			this.dailyPresentLimit = item.dailyPresentLimit;
			this.endTime = item.endTime;
			this.levelLimit = item.levelLimit;
			this.price = item.price;
			this.sceneId = item.sceneId;
			this.sceneName = item.sceneName;
			this.startTime = item.startTime;
			this.isWeekStar = item.isWeekStar;
		}
		
		/**
		 * Keeps a no-argument way to create an item, which declaring the copy constructor alone
		 * would remove from the class.
		 */
		public SceneListItem(){
			
		}
		
		@Override
		public String toString() {
			return "SceneListItem [baseGold=" + baseGold + ", dailyPresentLimit=" + dailyPresentLimit + ", endTime=" + endTime + ", levelLimit=" + levelLimit
					+ ", price=" + price + ", sceneId=" + sceneId + ", sceneName=" + sceneName + ", startTime=" + startTime + ", isWeekStar=" + isWeekStar + "]";
		}
	}
	
	public static class SceneListItemSort extends SceneListItem implements Comparable<SceneListItemSort>{
		private static final long serialVersionUID = 1L;
		
		/** 
		 * <li>用于排序的数字.
		 */
		public int sort;

		/**
		 * <li>创建.
		 * @param item
		 */
		public SceneListItemSort(SceneListItem item, int sort) {
			// super(item) copies every scene field first, so the sort key is the only state this
			// constructor adds.
			super(item);
			this.sort = sort;
		}
		
		@Override
		public int compareTo(SceneListItemSort another) {
			// Subtracting in reverse puts larger sort values first: for items with sort 5 and 3,
			// the 5 item's compareTo gives 3 - 5 = -2, so it sorts before the 3.
			return another.sort - this.sort;
		}

		@Override
		public String toString() {
			return "SceneListItemSort [sort=" + sort + ", baseGold=" + baseGold + ", dailyPresentLimit="
					+ dailyPresentLimit + ", endTime=" + endTime
					+ ", levelLimit=" + levelLimit + ", price=" + price
					+ ", sceneId=" + sceneId + ", sceneName=" + sceneName + ", startTime=" + startTime
					+ ", isWeekStar=" + isWeekStar + "]";
		}
	}
}
