/*
 * Plain holder pairing an int time with a channel id, and toString prints both.
 */
package com.quadania.dudu.bean.entity.channel;

public class ChannelImageTimeItem {

	public int time;
	public int channelId;

	@Override
	public String toString() {
		return "ChannelImageTimeItem [time="+time+", channelId="+channelId+"]";
	}
}
