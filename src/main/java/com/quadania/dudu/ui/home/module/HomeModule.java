/*
 * Process-wide singleton that records which channel the user is in and whether it is a video
 * channel. enterChannel stores the id, exitChannel resets it to the -1 sentinel, and isInChannel
 * tests against that sentinel; the video flag is set on its own and exitChannel leaves it
 * unchanged.
 */
package com.quadania.dudu.ui.home.module;

public class HomeModule {

	static int CHANNEL_NONE_ID = -1;
	public String currentChannelName;
	public int currentChannelCounter;

	private HomeModule() {
	}

	static HomeModule instance;

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static HomeModule getInstance() {
		if (instance == null) {
			instance = new HomeModule();
		}
		return instance;
	}

	int currentChannelId = CHANNEL_NONE_ID;
	boolean isVideoChannel = false;

	public void enterChannel(int channelId) {
		currentChannelId = channelId;
	}

	public void exitChannel() {
		currentChannelId = CHANNEL_NONE_ID;
	}

	public void doExitChannel() {

	}

	public boolean isInChannel() {
		// Since -1 is the sentinel, enterChannel(-1) would still read as not in a channel.
		return currentChannelId != CHANNEL_NONE_ID;
	}

	public int getCurrentChannelId() {
		return currentChannelId;
	}

	public boolean isVideoChannel() {
		return isVideoChannel;
	}

	public void setVideoChannel(boolean isVideoChannel) {
		this.isVideoChannel = isVideoChannel;
	}

}
