/*
 * Response holding the current single-song contest ticket count and the countdown until the next
 * ticket.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 报名竞演或报名完后返回单曲大赛门票数
 * **/
public class SetSingerGameTicketNumObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	public int CurrentTicketNum;

	/**
	 * 下一张门票倒计时，-1表示当天已获得门票，-2表示当前准备领的门票是第10张 非这两种情况代表您需在此值（秒）后获得单曲大赛门票
	 */
	public int CurrentTicketCDTime;

	/**
	 * These equal the two special values of CurrentTicketCDTime; any other value is a wait in
	 * seconds, so 300 means the next ticket comes in five minutes.
	 */
	public static final int TICKET_CD_TIME_TODYA = -1;
	public static final int TICKET_CD_TIME_10 = -2;

	@Override
	public String toString() {
		return "SetSingerGameTicketNumObj [CurrentTicketNum=" + CurrentTicketNum + ", CurrentTicketCDTime=" + CurrentTicketCDTime + "]";
	}

}
