/*
 * Holds push server address strings plus an encoder config of bitrates, fps, audio bitrate and the
 * list-valued plugFlow and videoSize settings.
 */
package com.quadania.dudu.bean.entity.publiclive;

import java.util.List;

public class VideoPushAddrInfo {

	public List<String> serverList;
	public PushConfig config;
	
	public static class PushConfig {
		public int videoMaxBitRate;
		public int videoMinBitRate;
		public int fps;
		public int videoBitRate;
		public List<Integer> plugFlow;
		public List<Integer> videoSize;
		public int audioBitRate;
	}
}
