/*
 * Holds a user list together with a list type, where each item is identified by its user id.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Vector;

public class NotifyCurRobBowlUserList extends BaseJsonRespObj{
	public Vector<UserListItem> UserList;
	public int ListType = 0;

	public static class  UserListItem
	{
		public String nickname="Test";		//昵称
		public int dwUserId;
		public int dwShowId;  //游戏内显示的ID
		public int bySex;   //性别1 男 2 女     3 主播
		public int byIsLucky; //是否是幸运儿
		public int dwBowlId;		//留待后用
		/**
		 * Treats two items as equal when their dwUserId values match, so Vector lookups such as
		 * contains and remove find a user whatever the other fields hold.
		 */
		@Override
		public boolean equals(Object o) {
			UserListItem  i = (UserListItem)o;
			return dwUserId ==  i.dwUserId;
		}				
	}
}
