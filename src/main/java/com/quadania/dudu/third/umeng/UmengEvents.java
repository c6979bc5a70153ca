/*
 * Central list of Umeng event id strings, plus two static helpers that report them through
 * MobclickAgent. Callers pick a constant and pass it to onEvent. The counted overload also takes
 * an attribute map and a number, which it stores under __ct__ before sending. Both helpers get the
 * Context from AppContext.getInstance(), so they can be called from code that holds no Context.
 * The class keeps no state of its own: every field is a public static final String, and the
 * helpers only forward to the SDK.
 */
package com.quadania.dudu.third.umeng;

import com.umeng.analytics.MobclickAgent;
import com.quadania.dudu.app.AppContext;

import java.util.HashMap;

/**
 * Each field is a compile-time String constant, so Java copies its value into calling classes when
 * they are compiled; an edited value only reaches callers after they are rebuilt.
 */
public class UmengEvents {
	/**
	 * WXPayEntryActivity sends this together with EVEVT_PAY_MONEY on a successful WeChat payment,
	 * with the parsed fee as the __ct__ count. For example, a fee of 30 gives two events, each
	 * carrying __ct__=30 and pay_type=web.
	 */
	public static final String EVENT_PAY_ALL = "pay_all";
	// 支付的总金额，支付成功时更新
	public static final String EVENT_PAY_TOTAL = "pay_total";
	// vip页面支付次数
	public static final String EVENT_PAY_VIP_MONEY = "pay_vip_money";

	/**
	 * The WeChat success path sends pay_money and pay_all, not this pay_ok id; the value, not the
	 * constant name, is what reaches Umeng.
	 */
	public static final String EVEVT_PAY_OK = "pay_ok";
	// 充值的总次数，支付界面 点击充值按钮
	public static final String EVEVT_PAY_MONEY = "pay_money";
	// 开始直播
	public static final String EVENT_LIVE_START = "live_start";
	// 直播录像观看结束
	public static final String EVENT_LIVE_WATCH_END = "live_watch_end";

	// 直播直播录像结束
	public static final String EVENT_LIVE_RECORD_END = "live_record_end";
	// 进入直播
	public static final String EVENT_LIVE_ENTER_WATCH = "live_enter_watch";
	// 进入观看录像
	public static final String EVENT_LIVE_ENTER_RECORD = "live_enter_record";
	// 观看界面分享
	public static final String EVENT_LIVE_WATCH_SHARE = "live_watch_share";
	// 回放界面分享
	public static final String EVENT_LIVE_RECORD_SHARE = "live_record_share";
	// gps开关状态 + 直播清晰度
	public static final String EVENT_LIVE_SWITCH = "live_switch";
	// 修改封面按钮点击
	public static final String EVENT_LIVE_COVER = "live_cover";
	// 封面获取成功
	public static final String EVENT_LIVE_COVER_SUCCESS = "live_cover_success";
	// 修改标题
	public static final String EVENT_LIVE_TITLE = "live_title";
	// 美颜控制按钮点击
	public static final String EVENT_LIVE_BEAUTY = "live_beauty";
	// 个人资料卡按钮
	public static final String EVENT_LIVE_USER_CARD = "live_user_card";
	// 观看人数图片
	public static final String EVENT_LIVE_LIST = "live_list";
	// 直播账户余额
	public static final String EVENT_LIVE_RICH = "live_rich";
	// 聊天按钮
	public static final String EVENT_LIVE_OPEN_CHAT = "live_open_chat";
	// 礼物按钮
	public static final String EVENT_LIVE_OPEN_GIFT = "live_open_gift";
	// 欢迎金龙
	public static final String EVENT_LIVE_GUARD_KNIGHT = "live_guard_knight";
	// 豪华金龙
	public static final String EVENT_LIVE_GUARD_ANGEL = "live_guard_angel";
	// 守护人购买入口
	public static final String EVENT_LIVE_GUARD_ENTER = "live_guard_enter";
	// 歌手主页点击热映音乐会
	public static final String EVENT_SINGER_HOMELIVE = "singer_homeLive";
	// 歌手主页点击购票
	public static final String EVENT_SINGER_TICKET = "singer_ticket";

	// 卡牌奖励
	// 直播间点击购票 - 面值1
	public static final String EVENT_SINGER_LIVETICK1 = "singer_liveTicket1";
	// 直播间点击购票 - 面值10
	public static final String EVENT_SINGER_LIVETICK10 = "singer_liveTicket10";
	// 直播间点击购票 - 面值30
	public static final String EVENT_SINGER_LIVETICK30 = "singer_liveTicket30";
	// 直播间点击购票 - 面值66
	public static final String EVENT_SINGER_LIVETICK66 = "singer_liveTicket66";
	// 直播间点击购票 - 面值188
	public static final String EVENT_SINGER_LIVETICK188 = "singer_liveTicket188";
	// 直播间点击购票 - 面值520
	public static final String EVENT_SINGER_LIVETICK520 = "singer_liveTicket520";
	// 直播间点击购票 - 免费
	public static final String EVENT_SINGER_LIVETICKFREE = "singer_liveTicketFree";
	// 直播间点击购票 - 面值1314
	public static final String EVENT_SINGER_LIVETICK1314 = "singer_liveTicket1314";

	// 卡牌送礼物
	// 云赠送礼物
	public static final String EVENT_LIVE_SEND_GIFT = "live_send_gift";
	// 云选择礼物
	public static final String EVENT_LIVE_CHOOSE_GIFT = "live_choose_gift";
	// 云免费拿礼物
	public static final String EVENT_LIVE_FREE_GIFT = "live_free_gift";

	// 卡牌支持
	// 云点击礼物发送按钮
	public static final String EVENT_LIVE_SEND_CHAT = "live_send_chat";
	// 云打开礼物界面
	public static final String EVENT_LIVE_CHOOSE_NUM = "live_choose_num";
	// 云选择数量
	public static final String EVENT_LIVE_OPEN_NUM = "live_open_num";

	// 卡牌搜索
	// 卡牌点击歌星名片
	public static final String EVENT_LIVE_SINGER_CARD = "live_singer_card";
	// 云点击关注
	public static final String EVENT_LIVE_FOLLOW_SINGER = "live_follow_singer";
	// 云点击取消关注
	public static final String EVENT_LIVE_FOLLOW_CANCEL = "live_follow_cancel";
	// 歌星名片中点击关注
	public static final String EVENT_LIVE_FOLLOW_SINGER_CARD = "live_follow_singer_card";

	// 我的钻石流水
	public static final String EVENT_HOME_PAY = "home_pay";
	/**
	 * The home_ ids below have no comments of their own; each value is the lower-case form of its
	 * constant name's suffix, e.g. EVENT_HOME_HISTORY sends home_history.
	 */
	public static final String EVENT_HOME_HISTORY = "home_history";
	public static final String EVENT_HOME_MY = "home_my";
	public static final String EVENT_HOME_FAVORITE = "home_favorite";
	public static final String EVENT_HOME_ATTENTION = "home_attention";
	public static final String EVENT_HOME_FULINMEN = "home_fulinmen";

	/**
	 * Sent as login_user; the visitor case below has its own id rather than an attribute on this
	 * one.
	 */
	public static final String EVENT_LOGIN_USER = "login_user";
	// 访客用户登陆次数
	public static final String EVENT_LOGIN_VISITOR = "login_visitor";

	/**
	 * The tab ids use short bare values such as find, im and home, with no tab_ prefix, so they
	 * share one flat namespace with every other id here.
	 */
	public static final String EVENT_TAB_FIND = "find";
	// 小红点充值icon
	public static final String EVENT_FIRST_CHARGE = "click_first_charge_logo";

	// 自动汇说弹出首冲提示框
	public static final String EVENT_AUTO_FIRST_CHARGE = "auto_pop_first_charge_dialog";

	// 新股娱乐
	// 贵宾席
	public static final String EVENT_DISCOVERY_CAR = "discovery_car";
	// 零食专区
	public static final String EVENT_DISCOVERY_SNACK = "discovery_snack_page";
	// 追星
	public static final String EVENT_DISCOVERY_GIFT_ROLL = "discovery_gift_roll";
	/**
	 * The value is discovery_giftroll2, with no underscore between gift and roll, unlike
	 * discovery_gift_roll above; ids are matched as exact strings, so the two do not share a
	 * discovery_gift_roll prefix.
	 */
	public static final String EVENT_DISCOVERY_GIFT_ROLL2 = "discovery_giftroll2";
	// 赴美
	public static final String EVENT_DISCOVERY_FULINMEN = "discovery_fulinmen";

	// 追星游戏
	public static final String EVENT_GIFT_ROLL_ENTER = "gift_roll_enter_game";
	/**
	 * The gift_roll_ ids split the game into enter, bet and award steps, each with its own id.
	 */
	public static final String EVENT_GIFT_ROLL_BET = "gift_roll_bet";
	public static final String EVENT_GIFT_ROLL_AWARD = "gift_roll_award";

	// 奖励
	public static final String EVENT_REWARD_GET_CARD = "reward_get_card";
	// 赴美相亲
	public static final String EVENT_REWARD_FLOWER = "reward_flower";
	// 萌铺兑支持
	public static final String EVENT_REWARD_Fiesta = "reward_fiesta";
	// 每日登录
	public static final String EVENT_REWARD_LOGIN = "reward_login";

	// 注册
	public static final String EVENT_SIGNUP_SUCCESS = "signup_success";
	// 88代言进入注册
	public static final String EVENT_SIGNUP_SUCCESS_FROM_88 = "signup_success_from_88";

	// 奖励图片统计
	// 参加活动的人数 (点击任务栏进入活动喊麦)
	public static final String EVENT_CHANNEL_REDPACKET = "channel_redpacket";
	// 红包口令每输入正确一个（之前已包含口令）
	public static final String EVENT_CHANNEL_REDPACKET_PW = "channel_redpacket_pw";

	/**
	 * Sent as channel_fans_task; the clear action below reuses this value with a _clear suffix.
	 */
	public static final String EVENT_CHANNEL_FANS_TASK = "channel_fans_task";
	// 点击“清除”按钮，将粉丝任务值全部清为0
	public static final String EVENT_CHANNEL_FANS_TASK_CLEAR = "channel_fans_task_clear";

	// 进入科目三游戏
	public static final String EVENT_GARDEN_ENTER = "garden_enter";
	// 送鲜花
	public static final String EVENT_CHANNEL_FLOWER_CLICK = "flower_click";
	// 送1 朵
	public static final String EVENT_CHANNEL_FLOWER_1 = "flower_1";
	// 送99朵
	public static final String EVENT_CHANNEL_FLOWER_99 = "flower_99";
	// 送365朵
	public static final String EVENT_CHANNEL_FLOWER_365 = "flower_365";
	// 送520朵
	public static final String EVENT_CHANNEL_FLOWER_520 = "flower_520";
	// 送999朵
	public static final String EVENT_CHANNEL_FLOWER_999 = "flower_999";

	/**
	 * 语音club添加
	 */
	// 图文club相关
	// 查看贴子中的较长文字
	public static final String EVENT_SHOW_DETAIL = "show_detail";
	// 发贴
	public static final String EVENT_SHOW_SEND = "show_send";
	// 收发站内信
	public static final String EVENT_SHOW_DETAIL_MAIL = "show_detail_mail";
	// 加好友
	public static final String EVENT_SHOW_DETAIL_MAKE_FRIEND = "show_detail_make_friend";
	// 点击头像
	public static final String EVENT_SHOW_DETAIL_FOLLWED = "show_detail_follwed";
	// 评论贴子
	public static final String EVENT_SHOW_COMMENT = "show_comment";
	// 点赞
	public static final String EVENT_SHOW_LIKE = "show_like";
	// 进入频道
	public static final String EVENT_SHOW_CHANNEL = "show_channel";
	// 进入明星页面
	public static final String EVENT_SHOW_SINGER = "show_singer";
	/**
	 * Listed among the show_ ids, but its value uses the singer_ prefix and camelCase, like the
	 * singer_homeTicket ids below; the capitals are part of the id string.
	 */
	public static final String EVENT_SINGER_HOMEMUSIC = "singer_homeMusic";
	// 关注艺人
	public static final String EVENT_SHOW_FOLLOW = "show_follow";
	// 购票1元
	public static final String EVENT_SHOW_SUPPORT_1 = "show_support_1";
	// 购票10元
	public static final String EVENT_SHOW_SUPPORT_10 = "show_support_10";
	// 购票1314元
	public static final String EVENT_SHOW_SUPPORT_1314 = "show_support_1314";
	/**
	 * The singer_homeTicket ids use the same suffixes as the singer_liveTicket ids above: Free, 1,
	 * 10, 30, 66, 188, 520 and 1314. Because the two sets match, each home ticket event pairs with
	 * its live room counterpart; adding a value to one set only breaks that pairing.
	 */
	public static final String EVENT_SINGER_HOMETICKETFREE = "singer_homeTicketFree";
	public static final String EVENT_SINGER_HOMETICKET1314 = "singer_homeTicket1314";
	public static final String EVENT_SINGER_HOMETICKET1 = "singer_homeTicket1";
	public static final String EVENT_SINGER_HOMETICKET10 = "singer_homeTicket10";
	public static final String EVENT_SINGER_HOMETICKET30 = "singer_homeTicket30";
	public static final String EVENT_SINGER_HOMETICKET66 = "singer_homeTicket66";
	public static final String EVENT_SINGER_HOMETICKET188 = "singer_homeTicket188";
	public static final String EVENT_SINGER_HOMETICKET520 = "singer_homeTicket520";
	// 点击广告推广
	public static final String EVENT_SINGER_ADPUSH = "singer_adPush";
	// 点击免费按钮领取免费票
	public static final String EVENT_SINGER_FREE_TICKET = "singer_free_ticket";
	// 点击图文club上面的重点关注按钮
	public static final String EVENT_SINGER_HOMEFOCUS = "singer_homeFocus";
	// 点击语音club里面的标签
	public static final String EVENT_SINGER_LABEL = "singer_label";
	// 点击歌手主页的我喜欢按钮
	public static final String EVENT_SINGER_LIVESINGER = "singer_liveSinger";
	/**
	 * Macro头像，长按领取10个Macro币 (精简统计)
	 */
	public static final String EVENT_STAMP = "stamp";

	// 所使用的游戏名称
	public static final String EVENT_EXTEND_GAME = "extend_game_";
	// 进入IM
	public static final String EVENT_IM_ENTER = "im_enter";
	// 首页“话题”进入直播
	public static final String EVENET_ENTER_WIFI = "enter_wifi";
	
	/**
	 * The two auto-login ids share a stem, and the second adds _success, so its count can be read
	 * against the plain one; the EVENET_ spelling is in the constant names only, not in the
	 * values.
	 */
	public static final String EVENET_SERVICE_AUTO_LOGIN = "service_auto_login";
	public static final String EVENET_SERVICE_AUTO_LOGIN_SUCCESS = "service_auto_login_success";

	// Tab栏统计点
	public static final String EVENT_TAB_IM = "im";// IM
	/**
	 * EVENT_TAB_MENU sends menu_click, while the menu entries below use menu_ plus the entry name,
	 * e.g. menu_video.
	 */
	public static final String EVENT_TAB_HOME = "home";// 首页
	public static final String EVENT_TAB_CHANNEL_LIST = "channel_list";// 频道列表
	public static final String EVENT_TAB_MENU = "menu_click";// 点击加号菜单
	public static final String EVENT_TAB_MENU_ENTERTAIN = "menu_entertainment";// 娱乐
	public static final String EVENT_TAB_MENU_VIDEO = "menu_video";// 视频
	public static final String EVENT_TAB_MENU_OFFICIAL = "menu_official";// 官方(频道列表)
	public static final String EVENT_TAB_MENU_GAME = "menu_game";// 游戏
	/**
	 * menu_recommend closes the menu_ group; each menu entry is its own id rather than an
	 * attribute of menu_click.
	 */
	public static final String EVENT_TAB_MENU_RECOMMEND = "menu_recommend";// 推荐

	// 频道内
	public static final String EVENT_CHANNEL_ENTER = "enter_channel";// 进入频道
	/**
	 * The enter_channel ids record where a channel was entered from by their suffix: attention,
	 * fav, history and, just below, from_top.
	 */
	public static final String EVENT_CHANNEL_ENTER_ATTENTION = "enter_channel_attention";// 从关注进入频道
	public static final String EVENT_CHANNEL_ENTER_FAV = "enter_channel_fav";// 从收藏进入频道
	public static final String EVENT_CHANNEL_ENTER_HISTORY = "enter_channel_history";// 从历史进入频道
	public static final String EVENT_ENTER_CHANNEL_FROM_TOP = "enter_channel_from_top";// 进入频道
	public static final String EVENT_CHANNEL_FULL_SCREEN = "channel_full_screen";// 频道过滤
	/**
	 * These values are not prefixed with channel_: send_package, back_channel and quit_channel go
	 * out as written.
	 */
	public static final String EVENT_CHANNEL_SEND_PACKAGE = "send_package";// 发送红包
	public static final String EVENT_CHANNEL_BACK_CHANNEL = "back_channel";// 点击k歌按钮
	public static final String EVENT_CHANNEL_VIP = "channel_vip";// 点击VIP图标
	public static final String EVENT_CHANNEL_QUIT_CHANNEL = "quit_channel";// 退出频道
	public static final String EVENT_CHANNEL_QUIT_CHANNEL_INDEX = "quit_channel_index";// 退出频道（多看列表）
	public static final String EVENT_CHANNEL_BOX = "channel_box";// 互动体验盒子
	public static final String EVENT_CHANNEL_SEE_ANCHOR = "see_anchor_msg";// 看消息（主播）
	public static final String EVENT_CHANNEL_SEE_ANCHOR_MISSION = "see_anchor_mission";// 看任务（主播）
	public static final String EVENT_CHANNEL_SEND_MSG = "send_msg";// 发消息
	public static final String EVENT_CHANNEL_SEND_PRIZE = "send_prize";// 发礼物
	/**
	 * The amount is built into each prize_ id, e.g. prize_30 and prize_1314, so each amount shows
	 * up as its own event; prize_3344 has no matching id in the ticket groups above.
	 */
	public static final String EVENT_CHANNEL_PRIZE_30 = "prize_30";// 小花30 (默认第一个礼物卡)
	public static final String EVENT_CHANNEL_PRIZE_10 = "prize_10";// 小花10
	public static final String EVENT_CHANNEL_PRIZE_66 = "prize_66";// 小花66
	public static final String EVENT_CHANNEL_PRIZE_188 = "prize_188";// 小花188
	public static final String EVENT_CHANNEL_PRIZE_520 = "prize_520";// 小花520
	public static final String EVENT_CHANNEL_PRIZE_1314 = "prize_1314";// 小花1314
	public static final String EVENT_CHANNEL_PRIZE_3344 = "prize_3344";// 小花3344
	public static final String EVENT_CHANNEL_PRIZE_1 = "prize_1";// 小花
	/**
	 * prize_click has no amount in its id; the amount ids above are separate events, not
	 * attributes of this one.
	 */
	public static final String EVENT_CHANNEL_PRIZE_CLICK = "prize_click";// 玫瑰

	// 频道分享
	public static final String EVENT_CHANNEL_SHARE = "channel_share";
	/**
	 * There is one id per share target, each made of channel_share plus a platform suffix: qq,
	 * qzone, sinaweibo, tencentweibo, wechat and wechatmoments.
	 */
	public static final String EVENT_CHANNEL_SHARE_QQ = "channel_share_qq";
	public static final String EVENT_CHANNEL_SHARE_QZONE = "channel_share_qzone";
	public static final String EVENT_CHANNEL_SHARE_SINAWEIBO = "channel_share_sinaweibo";
	public static final String EVENT_CHANNEL_SHARE_TENCENTWEIBO = "channel_share_tencentweibo";
	public static final String EVENT_CHANNEL_SHARE_WECHAT = "channel_share_wechat";
	public static final String EVENT_CHANNEL_SHARE_WECHATMOMENTS = "channel_share_wechatmoments";

	/**
	 * User profile actions use a user_ prefix in their values, matching the constant names.
	 */
	public static final String EVENT_USER_CHANGE_ACCOUNT = "user_change_account";// 切换账号
	public static final String EVENT_USER_MODIFY_NICK = "user_modify_nick";// 修改昵称
	public static final String EVENT_USER_MODIFY_MOOD = "user_modify_mood";// 修改签名

	/**
	 * 彩蛋服换皮反馈
	 */
	public static final String EVENT_ONLY_PHONE_EMOJI = "only_phone_emoji"; // 领取彩蛋粉表情num
	/**
	 * Sent as only_phone_gift, the gift counterpart of only_phone_emoji.
	 */
	public static final String EVENT_ONLY_PHONE_GIFT = "only_phone_gift"; // 领取彩蛋小粉花num

	// 车神
	public static final String EVENT_CAR_RACE_ENTER = "car_race_game";
	// 竞猜次数
	public static final String EVENT_CAR_RACE_BET = "beton_car";
	// 投注金币
	public static final String EVENT_CAR_RACE_COINS_TIMES = "beton_money";
	// 中奖金币
	public static final String EVENT_CAR_RACE_WIN_COINS = "win_coins";

	// 点击关注
	public static final String EVENT_SHOW_ENTER = "show_enter";

	// 动态通知权限提示
	public static final String EVENT_WIFI_SERVICE_START = "wifi_service_start";
	// wifi包升级可以注册
	public static final String EVENT_WIFI_PACKAGE_TO_REGISTER = "auto_wifi_package_to_register";
	// wifi_渠道reward1(注册成功)
	public static final String WIFI_RECEIVE_REWARD1 = "wifi_receive_reward1";
	// wifi_渠道wifi账户注册
	public static final String WIFI_REGISTER_PHONE = "wifi_register_phone";
	// wifi_渠道wifi登录
	public static final String EVENT_REGISTER_JEID_SUCCESS = "wifi_register_jeid_success";
	// wifi_渠道登录后点击通知跳转到m站
	public static final String EVENT_CLICK_NOTIFICATION = "wifi_click_notification";
	// wifi_渠道连上wifi后收到通知
	public static final String EVENT_SHOW_NOTIFICATION = "wifi_show_notification";
	// wifi_渠道成功连接到wifi后弹窗
	public static final String EVENT_CONNECT_SUCCESS = "wifi_connect_success";
	// wifi_渠道领取reward2（wifi登录）
	public static final String WIFI_RECEIVE_REWARD2 = "wifi_receive_reward2";
	// wifi_渠道wifi登录后点击通知
	public static final String EVENT_GOTO_CUSTOMER = "wifi_goto_customer";
	// wifi_渠道领取reward3（wifi登录4-11）
	public static final String WIFI_RECEIVE_REWARD3_4 = "wifi_receive_reward3_4";
	// wifi_渠道领取reward5（nb卡）
	public static final String WIFI_RECEIVE_REWARD5 = "wifi_receive_reward5";
	// wifi_渠道领取reward6（高端摇钱树）
	public static final String WIFI_RECEIVE_REWARD6 = "wifi_receive_reward6";
	// wifi_渠道领取reward7（中低端摇钱树）
	public static final String WIFI_RECEIVE_REWARD7 = "wifi_receive_reward7";
	// wifi_渠道生成摇钱树成功
	public static final String EVENT_WIDGET_ENTRY = "wifi_widget_entry";
	/*
	 * 签到
	 */
	public static final String EVENT_SIGN_IN = "sign_in";

	/**
	 * Days 1 to 7 each have their own id, sign_in_day1 to sign_in_day7, alongside the plain
	 * sign_in; a day number outside 1 to 7 has no constant.
	 */
	public static final String EVENT_SIGN_IN_DAY1 = "sign_in_day1";

	public static final String EVENT_SIGN_IN_DAY2 = "sign_in_day2";

	public static final String EVENT_SIGN_IN_DAY3 = "sign_in_day3";

	public static final String EVENT_SIGN_IN_DAY4 = "sign_in_day4";

	public static final String EVENT_SIGN_IN_DAY5 = "sign_in_day5";

	public static final String EVENT_SIGN_IN_DAY6 = "sign_in_day6";

	public static final String EVENT_SIGN_IN_DAY7 = "sign_in_day7";

	// 追赶吧猪猪侠入口
	public static final String EVENT_ROLL2_ENTER = "roll2_enter";
	// 追赶吧猪猪侠投注
	public static final String EVENT_ROLL2_BET = "roll2_bet";
	// 追赶吧猪猪侠领奖
	public static final String EVENT_ROLL2_AWARD = "roll2_award";

	// 计数写入"__ct__"后随事件一起上报
	public static void onEvent(String event, HashMap<String, String> map,
			long times) {
		// Writes into the caller's map in place and replaces any earlier __ct__. Reusing one map
		// for two calls, as the WeChat pay handler does, therefore sends the same count twice;
		// times 30 becomes the string 30. A null map throws NullPointerException here, before
		// anything is sent.
		map.put("__ct__", String.valueOf(times));
		// The Context comes from AppContext.getInstance(), so this helper works from classes with
		// no Context of their own; the map, including __ct__, travels as the event's attributes.
		MobclickAgent.onEvent(AppContext.getInstance(), event, map);
	}

	/**
	 * Reports the bare id with no attributes and no __ct__, so a caller that needs a count or
	 * extra fields must use the three-argument form.
	 */
	public static void onEvent(String event) {
		MobclickAgent.onEvent(AppContext.getInstance(), event);
	}
}
