/*
 * Plain holder of an SMS-verification flag and the phone number it concerns.
 */
package com.quadania.dudu.bean.entity.cash;

public class MobileVerifyInfo {

	// 是否需要短信验证
	public int needVerify;
	// 手机号
	public String phoneNum;
	
}
