/*
 * Serializable set of channel values. The constructors set the channel and sub-channel ids,
 * passing 0 for any id not given, while show id, name and inviter id stay public fields with
 * defaults.
 */
package com.quadania.dudu.ui.home;

import java.io.Serializable;

public class ChannelParam implements Serializable{
	private static final long serialVersionUID = 1L;
	public int channelId = 0;
	public int subChannelId = 0;
	public int showId = 0;
	public String name = "";
	public int inviteSingerId = 0;
	
	public ChannelParam(int channelId, int subChannelId) {
		this.channelId = channelId;
		this.subChannelId = subChannelId;
	}

	public ChannelParam(int channelId) {
		this(channelId, 0);
	}

	public ChannelParam() {
		this(0, 0);
	}
	
	/**
	 * True for any nonzero inviteSingerId, negatives included; the default 0 means no invite.
	 */
	public boolean isInvite(){
		if(this.inviteSingerId != 0){
			return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		return "ChannelParam [channelId=" + channelId + ", subChannelId="
				+ subChannelId + ", showId=" + showId + ", name=" + name
				+ ", inviteSingerId=" + inviteSingerId + "]";
	}
}
