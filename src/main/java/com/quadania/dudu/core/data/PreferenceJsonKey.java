/*
 * Key names for cached JSON values; the comment on each key names the type or map shape stored
 * under it, which the reader must deserialize to.
 */
package com.quadania.dudu.core.data;

public interface PreferenceJsonKey {
	/**
	 * 缓存数据中，热门 频道房间数量信息。
	 * WaterRankBean
	 */
	public static final String KEY_JSON_HOT_SINGER_LIST = "key_json_hot_singer_list";
	/**
	 * 缓存数据中，关注歌手数量信息.
	 * String->Integer的Map
	 */
	public static final String KEY_JSON_FOLLOW_SINGER_LIST = "key_json_follow_singer_list";
	/**
	 * 缓存数据中，首页推荐
	 * WaterRankBean
	 */
	public static final String KEY_JSON_HOME_SINGER = "key_json_home_singer";
	/**
	 * 缓存数据中最后一次点开查看的频道列表
	 * GetChannelListRespObj
	 */
	public static final String KEY_JSON_LAST_CHANNEL_LIST = "key_json_last_channel_list";
}
