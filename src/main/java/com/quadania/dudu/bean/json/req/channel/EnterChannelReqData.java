/*
 * Request to enter a channel, sent as command 102/4 with its annotated fields as JSON data. The
 * no-argument constructor leaves every field at zero or null, so forceEnter stays FORCEENTER_NO.
 * The one-argument constructor sets the channel and forces entry.
 */
package com.quadania.dudu.bean.json.req.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class EnterChannelReqData extends BaseJsonReqData
{

	private static final long serialVersionUID = 1L;
	/**
	 * Gson skips static fields by default, so these constants and serialVersionUID never appear in
	 * the payload.
	 */
	public static final int FORCEENTER_NO = 0;
	public static final int FORCEENTER_YES = 1;
	// 房间ID
	@SerializedName("ChannelId")
	public int channelId = 0;
	// 子房间ID
	@SerializedName("SubChannelId")
	public int subChannelId = 0;
	// 是否是游戏频道
	@SerializedName("IsGameChannel")
	public int isGameChannel = 0;
	// 游戏区
	@SerializedName("GameZone")
	public int gameZone = 0;
	// 游戏服ID
	@SerializedName("GameId")
	public int gameId = 0;
	//游戏用户名
	@SerializedName("GameUserName")
	public String gameUserName;
	// 是否强制进入房间，0不踢掉其他用户，1踢掉房间中登陆此号的用户
	@SerializedName("ForceEnter")
	public int forceEnter = 0;

	public EnterChannelReqData()
	{
	}

	/**
	 * @param channelId
	 *            强制进入频到指定频道，并默认subChannelId为0
	 */
	public EnterChannelReqData(int channelId)
	{
		this.channelId = channelId;
		// Unlike the no-argument constructor, this one sets FORCEENTER_YES, so entering through it
		// removes a session of the same account already in the channel.
		this.forceEnter = FORCEENTER_YES;
	}

	@Override
	protected int[] getCmds()
	{
		return new int[] { 102, 4 };
	}

	@Override
	public String toString()
	{
		return "EnterChannelReqData [channelId=" + channelId + ", subChannelId=" + subChannelId + ", isGameChannel=" + isGameChannel + ", gameZone="
				+ gameZone + ", gameId=" + gameId + ", gameUserName=" + gameUserName + ", forceEnter=" + forceEnter + "]";
	}
}
