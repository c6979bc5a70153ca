package com.quadania.dudu.bean.entity.cash;

//==提现的条件
public class WithdrawInfo {

	
	
	/**
	 * Both amounts are doubles, so compare them with care over rounding.
	 */
	public double waitExchangeRMB; // 待兑换的现金
	public double minExchangeRMB;// 最少可以兑换的现金
	public int bankCardTail;//银行卡尾号
	public int bankType;//银行类型
	
}
