/*
 * Holds a page of public live rooms: shared face and cover base URLs, the room entries with their
 * string lists, and the from and totalNum counters.
 */
package com.quadania.dudu.bean.entity.channel;

import java.util.List;

public class PublicLivingListInfo {
	public String faceBaseurl;
	public String coverBaseUrl;
	public List<PublicLivingRoomInfo> list;
	public int from;
	public int totalNum;

	public static class PublicLivingRoomInfo{
		public int singerId;
		public String nick;
		public String coverpic;
		public int roomId;
		public int memberSize;
		public String title;
		public String position;
		public List<String> rtmp;
	}

}
