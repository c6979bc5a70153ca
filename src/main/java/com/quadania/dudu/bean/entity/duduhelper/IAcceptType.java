/*
 * Implicitly static final constants: 0 for reject and 1 for agree.
 */
package com.quadania.dudu.bean.entity.duduhelper;

public interface IAcceptType {
	public static int Accept_REJECT = 0;// 拒绝
	public static int Accept_AGREED = 1;// 同意
}
