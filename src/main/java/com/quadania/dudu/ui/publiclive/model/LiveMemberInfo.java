/*
 * Holds a live member's id, power and sex values.
 */
package com.quadania.dudu.ui.publiclive.model;

public class LiveMemberInfo {
	public int id;
	public int power;
	public int sex;

}
