/*
 * Serializable set of values: a title, a group id and name, and a game-channel flag that defaults
 * to false; toString() prints all four.
 */
package com.quadania.dudu.ui.home;

import java.io.Serializable;

public class ChannelListParam implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public boolean isGameChannel = false;
	public String title;
	public int groupId;
	public String groupName;

	@Override
	public String toString() {
		return "ChannelListParam [isGameChannel=" + isGameChannel + ", title="
				+ title + ", groupId=" + groupId + ", groupName=" + groupName
				+ "]";
	}
}
