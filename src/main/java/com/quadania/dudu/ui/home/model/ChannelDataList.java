package com.quadania.dudu.ui.home.model;

import com.quadania.dudu.bean.json.resp.channel.ReturnChannelList20140626RespObj;

import java.util.ArrayList;

/**
 * 频道列表数据
 */
public class ChannelDataList extends ArrayList<ChannelDataList.ChannelDataItem> {

	public static class ChannelDataItem {
		public int channelId;
		public int channelShowId;
		public String channelName;
		public int singerId;
	}

	public ChannelDataItem getItem(int index) {
		return index < size() ? get(index) : null;
	}

	public void parseFromChannelList20140626(ReturnChannelList20140626RespObj resp) {
		if (resp == null || resp.list == null) {
			return;
		}
		for (ReturnChannelList20140626RespObj.ChannelList20140626Item it : resp.list) {
			ChannelDataItem item = new ChannelDataItem();
			item.channelId = it.channelId;
			item.channelShowId = it.channelShowId;
			item.channelName = it.channelName;
			item.singerId = it.singerId;
			add(item);
		}
	}
}
