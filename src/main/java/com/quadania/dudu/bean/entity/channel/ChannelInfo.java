/*
 * Plain holder of one channel's ids, name, online count and video and favourite flags; toString
 * prints all six.
 */
package com.quadania.dudu.bean.entity.channel;

public class ChannelInfo {

	public int channelId = 0;
	public int showId;
	public String name;
	public int onLineSize;
	public boolean isVideo;
	public boolean isFav;

	@Override
	public String toString() {
		return "ChannelInfo [channelId=" + channelId + ", showId=" + showId
				+ ", name=" + name + ", onLineSize=" + onLineSize
				+ ", isVideo=" + isVideo + ", isFav=" + isFav + "]";
	}
}
