/*
 * Holds one flag telling whether the current account is a guest.
 */
package com.quadania.dudu.bean.entity.login;

public class AccountInfo {
	public boolean isGuest;
}
