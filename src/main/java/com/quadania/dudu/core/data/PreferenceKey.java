/*
 * Holds the string key names used to store app settings, history, update state, binding and gift
 * data, and match phase times. The values differ in type: some keys hold booleans or ints, while
 * others hold a date string, a marker string or JSON text. For example, KEY_IS_TODAY_FIRST_LOGIN
 * stores the day's date, not a boolean. Some keys are a prefix that a position number is appended
 * to.
 */
package com.quadania.dudu.core.data;

/**
 * Each value is the literal key on disk, so changing a value strands any data already saved under
 * the old key.
 */
public class PreferenceKey {

	/**
	 * sp文件的标识字段，存储最后一条消息列表
	 */
	public static final String KEY_SP_MSG = "sp_msg";

	/* =================分割线========================= */

	/**
	 * 是否首次使用APP
	 */
	public static final String KEY_IS_FIRST = "isFirstIn";

	/* =================历史记录========================= */

	public static final String KEY_HISTORY_STRING1 = "string1_history";
	/**
	 * Together with KEY_HISTORY_STRING1, these four keys are the fixed slots of the search
	 * history, which DuduSharePreferences writes and reads as a four-element array in the account
	 * file.
	 */
	public static final String KEY_HISTORY_STRING2 = "string2_history";
	public static final String KEY_HISTORY_STRING3 = "string3_history";
	public static final String KEY_HISTORY_STRING4 = "string4_history";
	/**
	 * Holds the whole channel history as one Gson JSON text in the app-wide file. An empty string
	 * marks it cleared.
	 */
	public static final String KEY_CHANNEL_HISTORY = "channel_history_list";

	/* =================分割线========================= */

	/**
	 * 保存登陆的账号DuDuId
	 */
	public static final String KEY_LOGIN_DUDUID = "login_duduId";
	/**
	 * 保存登陆状态的隐身
	 */
	public static final String KEY_LOGIN_STATE_IS_STEALTH = "key_login_state_is_stealth";
	/* =================分割线========================= */

	/**
	 * 注册手机号码是否等待，session的时间戳，sp保存
	 */
	public static final String KEY_REG_PHONE_CODE_TIME = "key_reg_phone_code_time";

	/**
	 * 保存在server的切换时间
	 */
	public static final String KEY_SYSTEM_SERVER_TIME = "system_server_time";

	/* =================历史频道========================= */
	public static final String KEY_LAST_CHANNEL_LIST = "last_channel_list";

	/* =================声音模式======================= */
	/**
	 * IM发声是否扬声器模式
	 */
	public static final String KEY_IM_VOICE_AUDIO_MODE = "key_im_voice_audio_mode";

	/* =================通知========================= */
	/**
	 * 新消息声音提醒
	 */
	public static final String KEY_SETTING_RING = "setting_ring";

	/**
	 * 新消息震动提醒
	 */
	public static final String KEY_SETTING_VIBRATOR = "setting_vibrator";
	/**
	 * 是否关闭新消息推送通知
	 */
	public static final String KEY_SETTING_PUSH = "setting_push";
	/**
	 * 群消息声音提醒
	 */
	public static final String KEY_SETTING_GROUP_RING = "setting_group_ring";

	/**
	 * 群消息震动提醒
	 */
	public static final String KEY_SETTING_GROUP_VIBRATOR = "setting_group_vibrator";

	/**
	 * 系统消息声音提醒
	 */
	public static final String KEY_SETTING_SYSTEM_RING = "setting_system_ring";

	/**
	 * 系统消息震动提醒
	 */
	public static final String KEY_SETTING_SYSTEM_VIBRATOR = "setting_system_vibrator";

	/**
	 * 退出应用时，接收离线消息图片
	 */
	public static final String KEY_SYSTEM_SETTING_EXIT_APP_RECV_MSG = "system_setting_exit_app_recv_msg";

	/**
	 * 频道消息提醒
	 */
	public static final String KEY_SETTING_CHANNEL_NOTIFY = "setting_channel_notify";

	/**
	 * 2、3、4G网络不自动加载图片
	 */
	public static final String KEY_SYSTEM_SETTING_23G_NOT_LOAD_IMAGE = "system_setting_23g_not_load_image";

	/**
	 * Shares its name stem with PreferenceDefault.DEFAULT_23G_NOT_LOAD_IMAGE_DIALOG, whose default
	 * is false.
	 */
	public static final String KEY_23G_NOT_LOAD_IMAGE_DIALOG = "23g_not_load_image_dialog";

	/**
	 * 频道多发通信频道提醒
	 */
	public static final String KEY_SYSTEM_SETTING_CHANNEL_ICON = "system_setting_channel_icon";

	/* =================免打扰========================= */

	/**
	 * 免打扰是否开启
	 */
	public static final String KEY_MESSAGE_SETTING_DISTURBANCE = "message_setting_disturbance";

	/**
	 * 免打扰开始时间
	 */
	public static final String KEY_MESSAGE_SETTING_DISTURBANCE_TIME_BEGIN = "message_setting_disturbance_time_begin";

	/**
	 * 免打扰结束时间
	 */
	public static final String KEY_MESSAGE_SETTING_DISTURBANCE_TIME_END = "message_setting_disturbance_time_end";

	/**
	 * 免打扰是否跨天
	 */
	public static final String KEY_MESSAGE_SETTING_TIME_CROSS = "message_setting_time_cross";

	/**
	 * 每天首次登陆
	 */
	public static final String KEY_IS_TODAY_FIRST_LOGIN = "TodayFirstLogin";

	/**
	 * 每天首次打开视频节目
	 */
	public static final String KEY_IS_TODAY_FIRST_FIESTA = "TodayFirstFiesta";

	/**
	 * 频道列表和歌手更新版本
	 */
	public static final String KEY_CHANNEL_IMAGE_TIME = "channel_image_time";

	/* =================下载更新========================= */

	/**
	 * 下载状态
	 */
	public static final String KEY_DOWN_LOAD_STATUS = "down_status";
	/**
	 * 下载失败的url
	 */
	public static final String KEY_DOWN_LOAD_URL = "down_url";

	/**
	 * 阳光值相关
	 */
	public static final String KEY_SINGER_SUNSHINE_NUM = "sunshine_num";

	/**
	 * 微信分享次数上限
	 */
	public static final String KEY_PL_SHARE = "pl_share";

	/**
	 * 记录上次签到时间
	 */
	public static final String KEY_SIGNIN_TIME = "key_signin_time";

	/*
	 * 绑定相关
	 */
	public static final String GIFT_KEY_DATE = "gift_bind_date";
	/**
	 * Stores a caller-supplied string through saveCurrentDate and is kept separate from the gift
	 * binding date above; getCurrentDate returns null while it is unset.
	 */
	public static final String KEY_DATE = "bind_date";
	public static final String KEY_FAST_PW_A = "key_fast_pw_a";
	public static final String KEY_FAST_PW = "key_fast_pw";
	public static final String KEY_RSAKEY = "key_rsakey";
	public static final String KEY_LAST_ACCOUNTS_FOLLOW = "last_accounts_follow";// 快速登录界面，保存可快速登录的关注主播
	public static final String KEY_LAST_ACCOUNTS_FLOCK = "last_accounts_flock";// 同上，频道
	public static final String KEY_LAST_ACCOUNTS_DUDUID = "last_accounts_duduid"; // 同上，普通（非APP启动经常查看）DuDuId

	// 礼包功能
	public static final String KEY_FIRST_GAME_GIFT_ROLL = "first_game_gift_roll"; // 选中礼包的第一小秘密
	/**
	 * saveFirstGameGiftRoll2 stores a fixed marker under this key; only whether the getter returns
	 * null carries meaning.
	 */
	public static final String KEY_FIRST_GAME_GIFT_ROLL2 = "first_game_gift_roll2"; // 选中礼包的第二小秘密
	/**
	 * This is a prefix only: setGiftZipFileName appends the position, so position 3 is stored
	 * under key_gift_zip_file_name3.
	 */
	public static final String KEY_GIFT_ZIP_FILE_NAME = "key_gift_zip_file_name"; // 礼包名称

	/**
	 * Read as an int, with 0 when nothing has been saved.
	 */
	public static final String KEY_SHOW_POLICY = "key_show_policy_v2";

	/**
	 * Holds an int channel id, read back as 0 when unset.
	 */
	public static final String KEY_CHANNEL_ID = "key_channel_id";

	/**
	 * Shares its name stem with PreferenceDefault.DEFAULT_IS_HD, whose default is false.
	 */
	public static final String KEY_IS_HD = "is_hd";

	/* =================APP新增精灵相关================= */
	// 移动
	/**
	 * 捕捉精灵的左边距
	 */
	public static final String KEY_ICON_LOCATION_X = "icon_location_x";
	/**
	 * 捕捉精灵的上边距
	 */
	public static final String KEY_ICON_LOCATION_Y = "icon_location_y";
	/**
	 * 是否第一次打开应用时的小精灵操作提示
	 */
	public static final String KEY_IS_DUDU_ICON_GUIDE = "is_dudu_icon_guide";
	/**
	 * 是否显示充值界面问号按钮上的小闪灯
	 */
	public static final String KEY_IS_DUDU_PRINCESS_GUIDE = "is_dudu_princess_guide";

	public static final String KEY_LAST_BIND_WIFI_ID = "key_last_bind_wifi_id";

	/**
	 * Stored as an int by setLastServerChange and read back as 0 when unset. It is a separate key
	 * from KEY_SYSTEM_SERVER_TIME.
	 */
	public static final String LAST_SERVER_CHANGE = "last_server_change";

	/**
	 * Shares its name stem with PreferenceDefault.DEFAULT_IS_DUDU_CHANNEL_NICK, whose default is
	 * false.
	 */
	public static final String KEY_IS_DUDU_CHANNEL_NICK = "is_dudu_channel_nick";

	/**
	 * Shares its name stem with PreferenceDefault.DEFAULT_IS_DUDU_CHANNEL_GUIDE, whose default is
	 * false.
	 */
	public static final String KEY_IS_DUDU_CHANNEL_GUIDE = "is_dudu_channel_guide";

	/*
	 * 是否隐心界面 个人信息
	 */
	public static final String KEY_LAST_EXIT_ACCOUNT = "last_exit_account";

	/*
	 * 青少年密码
	 */
	public static final String Youth_Pwd = "youth_pwd";

	/*
	 * 是否开启面容认证
	 */
	public static final String FACE_VERIFY = "face_verify";

	public static final String KEY_MAIN_MATCH_SHOW_DATE = "key_main_match_show_date";
	public static final String KEY_MAIN_MATCH_TODAY_INGORE = "key_main_match_today_ingore";
	// 队聊比赛，fiesta比赛的各个当局时间
	public static final String KEY_MATCH_QUALIFIER_START_TIME = "match_qualifier_start_time";
	/**
	 * The match keys come in start and end pairs for the qualifier, semifinal, final and audition
	 * phases, so adding a phase needs both keys.
	 */
	public static final String KEY_MATCH_QUALIFIER_END_TIME = "match_qualifier_end_time";
	public static final String KEY_MATCH_SEMIFINALS_START_TIME = "match_semifinals_start_time";
	public static final String KEY_MATCH_SEMIFINALS_END_TIME = "match_semifinals_end_time";
	public static final String KEY_MATCH_FINALS_START_TIME = "match_finals_start_time";
	public static final String KEY_MATCH_FINALS_END_TIME = "match_finals_end_time";
	public static final String KEY_MATCH_AUDITION_START_TIME = "match_audition_start_time";
	public static final String KEY_MATCH_AUDITION_END_TIME = "match_audition_end_time";
}
