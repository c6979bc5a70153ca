/*
 * Gson-mapped list of friend groups. The array defaults to a shared empty array from a lazily
 * loaded holder, so it is non-null before data arrives. Each entry extends ISortObj while also
 * implementing IJsonObj.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.ISortObj;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RecvGetFriendsGroup extends BaseJsonRespObj {
	
	/**
	 * Starts as the shared empty array rather than null.
	 */
	@SerializedName("GroupsList")
	public GroupsListItem[] groupList= getDefault();

	
	private static class Holder{
		 public static GroupsListItem[] defaultInstance = new GroupsListItem[]{};
	}

	/**
	 * Static here, unlike the instance getDefault in LastContacterObj; both return a shared
	 * zero-length array.
	 */
	public static GroupsListItem[] getDefault() {
		return Holder.defaultInstance;
	}
	
	public static class  GroupsListItem extends ISortObj implements IJsonObj {
		
        /**
         * Unannotated, so Gson fills it only from a JSON key named isShowDelete; otherwise it
         * stays false. toString leaves it out.
         */
        public boolean isShowDelete;
		
		@SerializedName("GroupName")
		public  String GroupName;
		
		@SerializedName("GroupID")
		public int GroupID;
	
		@Override
		public String toString() {
			return "GroupsListItem [GroupName=" + GroupName + ", GroupID=" + GroupID+"]";
		}

	}

	@Override
	public String toString() {
		return "RecvGetFriendsGroup [groupList=" + Arrays.toString(groupList) + "]";
	}
}
