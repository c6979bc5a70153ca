/*
 * Plain public-field holder for a bank account's type, card tail, branch location and verification
 * state.
 */
package com.quadania.dudu.bean.entity.cash;

public class AccountInfo {
	public int bankType;// 银行类型
	public String bankCardTail;

	public String province;
	public String city;
	public String bankBranch;

	public int verifyState;
	public String name;
	public String idCardTail;

}
