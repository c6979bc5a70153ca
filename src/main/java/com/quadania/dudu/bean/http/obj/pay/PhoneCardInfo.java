/*
 * Holds one phone card entry as four strings with no checks, plus a toString that prints them all.
 */
package com.quadania.dudu.bean.http.obj.pay;

public class PhoneCardInfo {

	public String phoneCardNo; // ID
	public String phoneCardOne; // 描述
	public String phoneCardTwo; // 价格
	public String phoneCardTitle; // 标题

	@Override
	public String toString() {
		return "PhoneCardInfo [phoneCardNo=" + phoneCardNo + ", phoneCardOne=" + phoneCardOne + ", phoneCardTwo="
				+ phoneCardTwo + ", phoneCardTitle=" + phoneCardTitle + "]";
	}

}
