/*
 * Plain holder of a timestamped status, a mark string and an RMB amount.
 */
package com.quadania.dudu.bean.entity.cash;

public class CashProgressInfo {

	public long timestamp;
	public int status;
	public String mark;
	public double exchangeRMB; // RMB 现金

	public CashProgressInfo() {

	}


}
