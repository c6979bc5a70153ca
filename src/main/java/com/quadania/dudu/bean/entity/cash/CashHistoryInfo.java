/*
 * Plain holder of one dated entry: year, month, day and a long money amount.
 */
package com.quadania.dudu.bean.entity.cash;

public class CashHistoryInfo {
	public int year;
	public int month;
	public int day;

	public long money;

}
