/*
 * Holds two duration totals, one for today and one for this month.
 */
package com.quadania.dudu.bean.entity.me;

public class StatisticInfo {

	public long todayTime;// 今日时长
	public long monTime;// 本月时长
}
