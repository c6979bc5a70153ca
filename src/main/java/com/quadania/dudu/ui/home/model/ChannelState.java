package com.quadania.dudu.ui.home.model;

/**
 * @ClassName: ChannelState
 * @Description: 房间状态枚举
 */
public enum ChannelState
{
	/**
	 * 未知
	 */
	NONE, // 未知
	BEGIN, // 正在进入房间
	RUN, // 在房间
	BACK_RUN,// 后台进入房间
	HANG; // 后台
}
