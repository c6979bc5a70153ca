/*
 * Holds a gift list plus one shared image base URL; each nested entry carries an id, a name and a
 * show flag.
 */
package com.quadania.dudu.bean.entity.channel;

import java.util.List;

public class PublicLiveGiftListInfo {
	public List<PublicLiveGiftInfo> list;
	public String imgBaseUrl;

	public static class PublicLiveGiftInfo{
		public int id;
		public boolean isShow;
		public String name;
	}

}
