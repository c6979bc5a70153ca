/*
 * Holds default values for settings: the IM speaker mode, sound and vibration for new, group and
 * system messages, a do-not-disturb window, image loading, and several guide and account flags.
 * Some fields are final constants, while others are public static and not final, so code at
 * runtime can reassign them and change the default for every later reader.
 */
package com.quadania.dudu.core.data;

public class PreferenceDefault {

	/************************** 配置 ***********************/

	/* ==================声音模式======================= */
	/**
	 * IM发声是否扬声器模式
	 */
	public static final boolean DEFAULT_IM_VOICE_AUDIO_SPEAKER_MODE = true;

	/* =================通知========================= */
	/**
	 * 是否关闭新消息推送通知
	 */
	public static boolean DEFAULT_SETTING_PUSH = true;

	/**
	 * 新消息声音提醒
	 */
	public static boolean DEFAULT_SETTING_RING = true;

	/**
	 * 新消息震动提醒
	 */
	public static boolean DEFAULT_SETTING_VIBRATOR = true;

	/**
	 * 群消息声音提醒
	 */
	public static boolean DEFAULT_SETTING_GROUP_RING = true;

	/**
	 * 群消息震动提醒
	 */
	public static boolean DEFAULT_SETTING_GROUP_VIBRATOR = false;

	/**
	 * 系统消息声音提醒
	 */
	public static boolean DEFAULT_SETTING_SYSTEM_RING = true;

	/**
	 * 系统消息震动提醒
	 */
	public static boolean DEFAULT_SETTING_SYSTEM_VIBRATOR = true;

	/**
	 * 免打扰是否开启
	 */
	public static final boolean DEFAULT_MESSAGE_SETTING_DISTURBANCE = true;

	/**
	 * 免打扰开始时间
	 */
	public static final int DEFAULT_MESSAGE_SETTING_DISTURBANCE_TIME_BEGIN = 23;

	/**
	 * 免打扰结束时间
	 */
	public static final int DEFAULT_MESSAGE_SETTING_DISTURBANCE_TIME_END = 8;

	/**
	 * 免打扰是否跨天
	 */
	public static final boolean DEFAULT_MESSAGE_SETTING_TIME_CROSS = true;

	/**
	 * These four defaults are not final and can be reassigned at runtime.
	 */
	public static boolean DEFAULT_SYSTEM_SETTING_EXIT_APP_RECV_IMAGE = true;
	public static boolean DEFAULT_SYSTEM_SETTING_CHANNEL_ICON = true;
	public static boolean DEFAULT_SYSTEM_SETTING_23G_NOT_LOAD_IMAGE = true;
	/**
	 * The expression evaluates to false.
	 */
	public static boolean DEFAULT_23G_NOT_LOAD_IMAGE_DIALOG = !true;

	public static final boolean DEFAULT_IS_HD = false;

	public static final boolean DEFAULT_LAST_EXIT_ACCOUNT = false;

	public static final int DEFAULT_PL_SHARE = 0;
	/**
	 * Zero is the default send time for the registration phone code.
	 */
	public static final long DEFAULT_REG_PHONE_CODE_TIME = 0;// 缺省验证码发送时间

	/** 是否第一次进入小精灵频道操作提示 */
	public static final boolean DEFAULT_IS_DUDU_CHANNEL_GUIDE = false;
	/** 是否第一次进入小精灵频道昵称输入框操作提示 */
	public static final boolean DEFAULT_IS_DUDU_CHANNEL_NICK = false;
	/**
	 * The channel message reminder is on by default, like the other message reminders above.
	 */
	public static final boolean DEFAULT_SETTING_CHANNEL_NOTIFY = true;

	public static final boolean DEFAULT_IS_DUDU_PRINCESS_GUIDE = false; // 是否显示充值界面问号 按钮上的小闪灯

	public static final boolean DEFAULT_IS_DUDU_ICON_GUIDE = false;
}
