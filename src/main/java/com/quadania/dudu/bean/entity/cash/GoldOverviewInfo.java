/*
 * Plain public-field holder of bank card details, verification state and RMB exchange totals for
 * display.
 */
package com.quadania.dudu.bean.entity.cash;

public class GoldOverviewInfo {
	public int bankType;
	public String bankCard;
	public int verifyState;
	public int isSpecial;

	public double waitExchangeRMB; // 待兑换
	public double exchangeMoneySum; // 累计兑换

	public int waitExchangeRecord; // 兑换记录
}
