/*
 * Reports phone binding, the verification review state, the phone, the channel and the reason
 * text.
 */
package com.quadania.dudu.bean.entity.me;

public class VerifyStateInfo {

	public boolean isBind;// true-绑定；false-未绑定
	public int verifyState;// 0-未认证，1-审核中，2-通过，3-拒绝
	public String phone;
	public String signChannel;
	public String reason;
}
