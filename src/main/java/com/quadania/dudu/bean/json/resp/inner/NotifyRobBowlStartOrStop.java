/*
 * Reports who opened or closed the bowl event. The fields have no annotations, so their JSON keys
 * equal their names.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyRobBowlStartOrStop extends BaseJsonRespObj{

	public int wdOperatorId; //谁的ID
	public int wdShowID; //米号
	public String szNickname; //昵称
	public int OpenClose; //0 关闭 1 开启
}
