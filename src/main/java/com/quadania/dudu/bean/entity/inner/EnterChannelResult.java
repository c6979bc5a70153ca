/*
 * Integer result codes for an attempt to enter a channel, held as static constants with no state
 * or methods, so callers compare an int outcome against them. The values are not contiguous: the
 * general outcomes run from 1 to 21, sub-channel outcomes use 100 and 101, the client,
 * other-channel, voice and public limits use 200 to 203, and PC entry uses 888. Adding a code
 * means picking a value that none of these groups already uses, because each constant must stay
 * distinct for comparisons to work.
 */
package com.quadania.dudu.bean.entity.inner;

/**
 * 加频道结果
 *
 */
public class EnterChannelResult {
	/**
	 * Value 0, below every documented outcome, which start at JC_ALLOW with 1.
	 */
	public static final int JC_BEGIN = 0;
	/**
	 * 允许进入
	 */
	public static final int JC_ALLOW = 1;
	/**
	 * 超出频道载入用户数限制
	 */
	public static final int JC_LIMIT = 2;
	/**
	 * 受屏蔽
	 */
	public static final int JC_NOPOWER = 3;
	/**
	 * 密码错误
	 */
	public static final int JC_PASS_ERR = 4;
	/**
	 * 频道不存在
	 */
	public static final int JC_NOTFOUND = 5;
	/**
	 * Value 6 sits between JC_NOTFOUND and JC_NEEDPASSWD and carries no description of its own.
	 */
	public static final int JC_UNKNOW = 6;
	/**
	 * 需要输入密码
	 */
	public static final int JC_NEEDPASSWD = 7;
	/**
	 * 已经在频道内
	 */
	public static final int JC_ADDED = 8;
	/**
	 * 解散的频道，并产生一个新的频道ID，允许用户加入
	 */
	public static final int JC_CHANNEL_ID_CHANGED = 9;

	/**
	 * 超出频道UserID的数量限制
	 */
	public static final int JC_CHANNEL_USERID_LOCKED = 10;

	/**
	 * 超出频道Mac的数量限制
	 */
	public static final int JC_CHANNEL_MAC_LOCKED = 11;

	/**
	 * 需要等待一段时间
	 */
	public static final int JC_CHANNEL_KICK_OFF_TIME = 12;
	/**
	 * 频道维护中
	 */
	public static final int JC_CHANNEL_RESTOREING = 13;
	/**
	 * 服务器繁忙
	 */
	public static final int JC_CHANNEL_SERVER_BUSY = 14;
	/**
	 * 频道已被锁定
	 */
	public static final int JC_CHANNEL_LOCKED = 16;
	/**
	 * 需要付费用户 YEAR
	 */
	public static final int JC_NEED_VIP_YEAR = 17;
	/**
	 * 需要付费用户 MONTH
	 */
	public static final int JC_NEED_VIP_MONTH = 18;
	/**
	 * 需要付费用户 WEEK
	 */
	public static final int JC_NEED_VIP_WEEK = 19;
	/**
	 * 频道被财务部关闭
	 */
	public static final int JC_CHANNEL_CLOSE = 20;
	/**
	 * 频道暂时被禁止
	 */
	public static final int JC_CHANNEL_LIMIT = 21;
	/**
	 * 子频道不存在
	 */
	public static final int JC_SUBCHANNEL_NOTFOUND = 100;
	/**
	 * 子频道未绑定主频道
	 */
	public static final int JC_SUBCHANNEL_NOTBIND = 101;
	/**
	 * 超出话音频道限制
	 */
	public static final int JC_VOICECHANNEL_LIMIT = 202;
	/**
	 * 超出公开频道限制
	 */
	public static final int JC_PUBLICCHANNEL_LIMIT = 203;
	/**
	 * 已经在其他频中聊天
	 */
	public static final int JC_OTHERHAVEINCHANNEL = 201;
	/**
	 * 客户端不支持
	 */
	public static final int JC_CLIENTNOTSUPPORT = 200;
	/**
	 * PC中进入频道
	 */
	public static final int JC_PCENTERED = 888;
}
