/*
 * Plain holder pairing a year, month and day with a long amount.
 */
package com.quadania.dudu.bean.entity.cash;

public class CashDetailInfo {
	public int year;
	public int month;
	public int day;
	
	public long num;
}
