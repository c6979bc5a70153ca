/*
 * Carries a Vector of user entries from the JSON key UserList, a total and the dOnlyAdd flag. Each
 * JSON key equals its field name.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Vector;

public class NotifySomeOneAward extends BaseJsonRespObj {

	public Vector<NotifyCurRobBowlUserList.UserListItem> UserList;
	public int dwTotalNum; // 碗的初始最大值
	public int dOnlyAdd = 0; // 是否只是增加  1 只是增加 0 有人抢到奖励，有全部抢奖的人的信息
}
