/*
 * Reads remotely configured feature switches, activity time windows, group IDs and numeric
 * settings through Umengs.getUmengConfigParams, passing a DEF_ constant or a literal as the
 * default argument, and turns each value into a boolean, int or string for callers. Switches are
 * on only for the exact string "1" or, in the methods that parse first, for any text
 * Integer.valueOf reads as 1. Time-window methods compare the configured begin and end strings
 * with the current moment formatted as yyyyMMddHHmmss. The class holds no mutable state, so most
 * methods read the config afresh on every call and calls may come in any order.
 */
package com.quadania.dudu.ui.reward;

import android.text.TextUtils;
import android.util.Log;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.third.umeng.UmengParams;
import com.quadania.dudu.third.umeng.Umengs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.liushui.mycommons.android.util.McDateUtil;

/**
 * 各种玩家互动活动 或者 线上批量更新配置文件
 */
public class Rewards {

	//1: 显示登录礼包  0: 不显示
	static final String DEF_FIESTA_IS_OPEN = "0";

	//1: 显示game卡信息  0: 不显示
	static final String DEF_GAMECARD_IS_OPEN = "0";

	//1: 显示游戏抽奖  0: 不显示
	static final String DEF_ROLL2_IS_OPEN = "1";

	//1: 显示鲜花占卜  0: 不显示
	static final String DEF_FLOWER_REWARD_IS_OPEN = "1";

	//1: 显示家园树  0: 不显示
	static final String DEF_GARDEN_IS_OPEN = "1";

	//1: 显示赛车  0: 不显示
	static final String DEF_CAR_RACE_IS_OPEN = "0";

	//1: 启用愿望瓶  0: 不启用
	static final String DEF_WISH_BOTTLE_IS_OPEN = "0";

	//1: 显示礼物抽奖  0: 不显示
	static final String DEF_GIFT_ROLL_IS_OPEN = "0";

	//1: 移动创富活动是否显示  0: 不显示
	static final String DEF_MOBILE_PROMOTE_IS_OPEN = "0";

	//1: 移动创富活动是否下线  0: 不下线
	static final String DEF_MOBILE_PROMOTE_IS_OVER = "0";

	//重置拉取用户信息冷却时间  0: 没有冷却时间
	public static final String DEF_LOG_UPDATE_LIMIT = "0";
	//默认首页
	public static final String DEF_LOCAL_HOME_PAGE = "0";
	//1: 接入广点通广告  0: 不接入
	static final String DEF_AD_IS_OPEN = "0";

	/**
	 * Default for getUpdateMode, which parses it as an integer and falls back to 0 on bad input.
	 */
	static final String DEF_UPDATE_MODE = "0";

	//1: 使用qq登录
	static final String DEF_LOGIN_BY_QQ = "0";

	//1: 匹配频道
	static final String DEF_MATCH_CHANNLE_SHOW = "0";

	/**
	 * Group ID defaults stay strings; the getGroupid methods return the configured value as is,
	 * without parsing or validation.
	 */
	public static final String DEF_GROUPID_MINE = "2";
	public static final String DEF_GROUPID_MARKED = "3";//"收藏";
	public static final String DEF_GROUPID_HISTORY = "4";//"最近";

	public static final String DEF_GROUPID_VIDEO = "22";//"视频";
	public static final String DEF_GROUPID_AUDIO = "23";//"音频";

	public static final String DEF_GROUPID_OFFICIAL = "24";
	public static final String DEF_GROUPID_GAME = "25";

	static final String DEF_REDPACKET_ENABLE = "1";//是否启用红包

	static final String DEF_GUARD_ENABLE = "1";//是否启用守护

	/**
	 * Default for getCommonSportsEnable, parsed there as an integer where only 1 enables the
	 * feature.
	 */
	private static final String DEF_COMMON_ENABLE = "0";//是否启用普通运动未读

	private static final String DEF_CRAB_ENABLE = "0";//是否启用抓蟹

	private static final String DEF_KING_ENABLE = "0";//是否启用王者荣耀

	/**
	 * A null default is deliberate in effect: getHotSnackEnable treats a null or empty value as
	 * disabled before calling contains.
	 */
	private static final String DEF_SNACK_ENABLE = null;//是否启用人气零食

	//大奖赛时间
	public static final String DEF_YEAR_MATCH_BEGIN_TIME = "20141117120000";
	/**
	 * Each begin/end pair uses the fixed 14-digit yyyyMMddHHmmss form, so plain string comparison
	 * orders them like times only while both sides keep that width.
	 */
	public static final String DEF_YEAR_MATCH_END_TIME = "20141209210000";

	//中秋礼物赠送
	public static final String DEF_MID_AUTUMN_BEGIN_TIME = "20150921100000";
	public static final String DEF_MID_AUTUMN_END_TIME = "20150930235959";

	//TA心动声赞
	public static final String DEF_TA_MATCH_BEGIN_TIME = "20150826000000";
	public static final String DEF_TA_MATCH_END_TIME = "20150920235959";
	
	//比赛时间
	public static final String DEF_MATCH_BEGIN_TIME = "20150601100000";
	public static final String DEF_MATCH_END_TIME = "20150630220000";

	//年度投票时间
	public static final String DEF_YEAR_VOTE_BEGIN_TIME = "20151123120000";
	public static final String DEF_YEAR_VOTE_END_TIME = "20151218220000";

	//全球挑战赛
	public static final String DEF_GLOABLE_CHALLENGE_BEGIN_TIME = "20160713100000";
	public static final String DEF_GLOABLE_CHALLENGE_END_TIME = "20160811230000";

	/**
	 * Parallel arrays: index i of MATCH_TIME_BEGIN pairs with index i of MATCH_TIME_END, and
	 * isMatchChannelShow loops over the begin array's length, so both must keep the same number of
	 * entries.
	 */
	static final String[] MATCH_TIME_BEGIN = { "20140815200000", "20140816200000", "20140817200000", "20140818200000", "20140821200000", "20140822200000", "20140826200000" };
	static final String[] MATCH_TIME_END = { "20140815240000", "20140816230000", "20140817230000", "20140818230000", "20140821230000", "20140822230000", "20140826230000" };

	/**
	 * 登录礼包
	 */
	public static boolean isFiestaOpen() {
		// Only the exact string "1" turns the switch on; "01", " 1" or null all give false, and
		// calling equals on the literal keeps a null value from throwing.
		String rewards = Umengs.getUmengConfigParams("login_fiesta_is_open", DEF_FIESTA_IS_OPEN);
		return "1".equals(rewards);
	}

	/**
	 * game卡片是否显示
	 */
	public static boolean isGameCardOpen() {
		String rewards = Umengs.getUmengConfigParams("game_card_is_open", DEF_GAMECARD_IS_OPEN);
		return "1".equals(rewards);
	}

	/**
	 * 鲜花占卜是否显示
	 */
	public static boolean isFlowerRewardOpen() {
		String rewards = Umengs.getUmengConfigParams("flower_reward_is_open", DEF_FLOWER_REWARD_IS_OPEN);
		return "1".equals(rewards);
	}

	/**
	 * 游戏抽奖是否显示
	 */
	public static boolean isRoll2Open() {
		String rewards = Umengs.getUmengConfigParams("roll2_is_open", DEF_ROLL2_IS_OPEN);
		return "1".equals(rewards);
	}

	/**
	 * 赛车是否显示
	 */
	public static boolean isCarRaceOpen() {
		String rewards = Umengs.getUmengConfigParams("car_race_is_open", DEF_CAR_RACE_IS_OPEN);
		return "1".equals(rewards);
	}

	/**
	 * 转盘抽奖是否显示
	 */
	public static boolean isGiftRollOpen() {
		String rewards = Umengs.getUmengConfigParams("gift_roll_is_open", DEF_GIFT_ROLL_IS_OPEN);
		return "1".equals(rewards);
	}

	/**
	 * 家园树是否显示
	 */
	public static boolean isGardenOpen() {
		String rewards = Umengs.getUmengConfigParams("dudu_garden_is_open", DEF_GARDEN_IS_OPEN);
		return "1".equals(rewards);
	}

	/**
	 * 广点通 是否显示
	 */
	public static boolean isADOpen() {
		String rewards = Umengs.getUmengConfigParams("ad_is_open", DEF_AD_IS_OPEN);
		return "1".equals(rewards);
	}

	/**
	 * 是否可以投票
	 */
	public static boolean isYearVoteOpen() {
		String beginTime = Umengs.getUmengConfigParams("year_vote_begin_time", DEF_YEAR_VOTE_BEGIN_TIME);
		String endTime = Umengs.getUmengConfigParams("year_vote_end_time", DEF_YEAR_VOTE_END_TIME);
		// Formatting now in the same 14-digit pattern as the bounds is what makes the string
		// comparisons below act as time comparisons.
		String now = McDateUtil.format("yyyyMMddHHmmss", new Date());
		// Open only strictly between the bounds: at the exact begin or end second compareTo
		// returns 0 and the method returns false. A shorter remote end value such as "2" sorts
		// before any 14-digit now that starts with "2", so the window reads as closed.
		return beginTime.compareTo(now) < 0 && endTime.compareTo(now) > 0;
	}

	//中秋礼物赠送的 有效时间是否到了
	public static boolean isMidAutumnOpen() {
		String beginTime = Umengs.getUmengConfigParams("mid_autumn_begin_time", DEF_MID_AUTUMN_BEGIN_TIME);
		String endTime = Umengs.getUmengConfigParams("mid_autumn_end_time", DEF_MID_AUTUMN_END_TIME);
		String now = McDateUtil.format("yyyyMMddHHmmss", new Date());
		// Same strict begin < now < end test as isYearVoteOpen, with its own keys and defaults.
		return beginTime.compareTo(now) < 0 && endTime.compareTo(now) > 0;
	}

	//TA心动声赞活动 有效时间是否到了
	public static boolean isTaMatchOpen() {
		String beginTime = Umengs.getUmengConfigParams("ta_match_begin_time", DEF_TA_MATCH_BEGIN_TIME);
		String endTime = Umengs.getUmengConfigParams("ta_match_end_time", DEF_TA_MATCH_END_TIME);
		String now = McDateUtil.format("yyyyMMddHHmmss", new Date());
		return beginTime.compareTo(now) < 0 && endTime.compareTo(now) > 0;
	}

	//比赛 有效时间是否到了
	public static boolean isMatchOpen() {
		String beginTime = Umengs.getUmengConfigParams("match_begin_time", DEF_MATCH_BEGIN_TIME);
		String endTime = Umengs.getUmengConfigParams("match_end_time", DEF_MATCH_END_TIME);
		String now = McDateUtil.format("yyyyMMddHHmmss", new Date());
		return beginTime.compareTo(now) < 0 && endTime.compareTo(now) > 0;
	}

	//大奖赛 比赛 有效时间是否到了
	public static boolean isAwardMatchOpen() {
		String beginTime = Umengs.getUmengConfigParams("award_match_begin_time", DEF_YEAR_MATCH_BEGIN_TIME);
		String endTime = Umengs.getUmengConfigParams("award_match_end_time", DEF_YEAR_MATCH_END_TIME);
		String now = McDateUtil.format("yyyyMMddHHmmss", new Date());
		// The award match keys fall back to the DEF_YEAR_MATCH bounds, not to DEF_MATCH; changing
		// one pair does not move the other.
		return beginTime.compareTo(now) < 0 && endTime.compareTo(now) > 0;
	}

	/**
	 * 全球挑战赛是否展示
	 */
	public static boolean isGloableChallengeOpen() {
		String beginTime = Umengs.getUmengConfigParams("global_challenge_begin_time", Rewards.DEF_GLOABLE_CHALLENGE_BEGIN_TIME);
		String endTime = Umengs.getUmengConfigParams("global_challenge_end_time", Rewards.DEF_GLOABLE_CHALLENGE_END_TIME);
		String now = McDateUtil.format("yyyyMMddHHmmss", new Date());
		// Same strict window test as the other activity checks, keyed by
		// global_challenge_begin_time and global_challenge_end_time.
		return beginTime.compareTo(now) < 0 && endTime.compareTo(now) > 0;
	}

	/**
	 * 移动创富活动
	 */
	public static boolean isMobilePromoteOpen() {
		String rewards = Umengs.getUmengConfigParams("mobile_promote_open", DEF_MOBILE_PROMOTE_IS_OPEN);
		return "1".equals(rewards);
	}

	/**
	 * 移动创富过期
	 */
	public static boolean isMobilePromoteOver() {
		// Read independently of isMobilePromoteOpen; both can be true at once, and combining them
		// is up to the caller.
		String rewards = Umengs.getUmengConfigParams("mobile_promote_over", DEF_MOBILE_PROMOTE_IS_OVER);
		return "1".equals(rewards);
	}

	/**
	 * 匹配频道显示
	 */
	public static boolean isMatchChannelShow() {
		// The remote switch alone is not enough; it is ANDed below with whether now falls inside
		// one of the MATCH_TIME windows.
		String rewards = Umengs.getUmengConfigParams("match_channel_show", DEF_MATCH_CHANNLE_SHOW);

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		String now = format.format(new Date());
		boolean result = false;
		for (int i = 0; i < MATCH_TIME_BEGIN.length; i++) {
			String begin = MATCH_TIME_BEGIN[i];
			String end = MATCH_TIME_END[i];
			// Unlike the other window checks, bounds here are inclusive: a window is skipped only
			// if it begins after now or has already ended, so now equal to begin or to end counts
			// as inside.
			if(begin.compareTo(now) > 0 || end.compareTo(now) < 0){
				continue;
			}
			result = true;
			// Stops at the first window that contains now; further windows, overlapping or not,
			// cannot change the result.
			break;
		}
		//配置开着 且 在这几个时间段内才开
		return "1".equals(rewards) && result;
	}

	public static boolean isUseQQLogin() {
		String rewards = Umengs.getUmengConfigParams("login_by_qq", DEF_LOGIN_BY_QQ);
		return "1".equals(rewards);
	}

	public static String getGroupidMine() {
		return Umengs.getUmengConfigParams("groupid_mine", DEF_GROUPID_MINE);
	}

	public static String getGroupidMarked() {
		return Umengs.getUmengConfigParams("groupid_marked", DEF_GROUPID_MARKED);
	}

	public static String getGroupidHistory() {
		return Umengs.getUmengConfigParams("groupid_history", DEF_GROUPID_HISTORY);
	}

	public static String getGroupidVideo() {
		return Umengs.getUmengConfigParams("groupid_video", DEF_GROUPID_VIDEO);
	}

	public static String getGroupidAudio() {
		return Umengs.getUmengConfigParams("groupid_audio", DEF_GROUPID_AUDIO);
	}

	public static String getGroupidOfficial() {
		return Umengs.getUmengConfigParams("groupid_official", DEF_GROUPID_OFFICIAL);
	}

	public static String getGroupidGame() {
		return Umengs.getUmengConfigParams("groupid_game", DEF_GROUPID_GAME);
	}

	/**
	 * 重置拉取用户到 冷却时间; 0 没有冷却
	 */
	public static int getLogUpdateLimit() {
		// Any parse failure, such as "5s" or " 5", leaves limit at 0, meaning no cooldown; a
		// negative value like "-1" parses and is returned unchanged.
		String def = Umengs.getUmengConfigParams("log_upload_limit", DEF_LOG_UPDATE_LIMIT);
		int limit = 0;
		try{
			limit = Integer.valueOf(def);
		} catch(Exception e) {
		}
		return limit;
	}

	/**
	 * 默认首页
	 */
	public static int getDefaultHomePage() {
		// A non-numeric value falls back to page 0, the same page as the default.
		String def = Umengs.getUmengConfigParams("default_home_page", DEF_LOCAL_HOME_PAGE);
		int limit = 0;
		try{
			limit = Integer.valueOf(def);
		} catch(Exception e) {
		}
		return limit;
	}

	public static int getUpdateMode() {
		// Same parse-or-zero rule as getLogUpdateLimit: "abc" yields mode 0.
		String def = Umengs.getUmengConfigParams("update_mode", DEF_UPDATE_MODE);
		int limit = 0;
		try{
			limit = Integer.valueOf(def);
		} catch(Exception e) {
		}
		return limit;
	}


	/**
	 * 是否启用红包功能
	 */
	public static boolean getRedpacketEnable() {
		String def = Umengs.getUmengConfigParams(UmengParams.REDPACKET_ENABLE, DEF_REDPACKET_ENABLE);
		int enable = 0;
		boolean result = false;
		try{
			// Parsing before comparing means "01" or "+1" enable red packets, while " 1" throws,
			// is swallowed, and leaves result false.
			enable = Integer.valueOf(def);
			result = enable == 1;
		} catch(Exception e) {
		}
		return result;
	}

	/**
	 * 是否启用守护功能
	 */
	public static boolean getGuardEnable() {
		String def = Umengs.getUmengConfigParams(UmengParams.GUARD_ENABLE, DEF_GUARD_ENABLE);
		int enable = 0;
		boolean result = false;
		try{
			// Same parse-then-compare rule as getRedpacketEnable; "2" parses but is not 1, so
			// guard stays off.
			enable = Integer.valueOf(def);
			result = enable == 1;
		} catch(Exception e) {
		}
		return result;
	}

	/**
	 * 是否启用普通运动功能
	 */
	public static boolean getCommonSportsEnable() {
		String def = Umengs.getUmengConfigParams(UmengParams.COMMON_SPORTS_ENABLE, DEF_COMMON_ENABLE);
		int enable = 0;
		boolean result = false;
		try{
			enable = Integer.valueOf(def);
			result = enable == 1;
		} catch(Exception e) {
		}
		return result;
	}

	/**
	 * 是否启用抓蟹功能
	 */
	public static boolean getCrabEnable() {
		// Returns a constant false without any config lookup, whatever the remote settings hold.
		return false;
	}

	/**
	 * 是否启用王者荣耀功能
	 */
	public static boolean getKingEnable() {
		return false;
	}

	/**
	 * 是否启用热门零食功能
	 */
	public static boolean getHotSnackEnable() {
		// The value is not a 0/1 flag but a string searched for this app's package name.
		String def = Umengs.getUmengConfigParams(UmengParams.HOT_SNACK_ENABLE, DEF_SNACK_ENABLE);
		if(TextUtils.isEmpty(def)) {
			return false;
		}

		Log.d("rewards", "getHotSnackEnable: " + AppContext.getInstance().getPackageName());
		// Substring match: a value holding "a.b.app2" also enables a package named "a.b.app",
		// because contains checks no boundaries between names.
		return def.contains(AppContext.getInstance().getPackageName());
	}

	/**
	 * 是否启用首充礼包
	 */
	public static boolean isFirstChargeOpen() {
		// Uses a literal "0" default instead of a DEF_ constant; parsing follows
		// getRedpacketEnable, so "01" enables the gift.
		String def = Umengs.getUmengConfigParams("first_charge_enable", "0");
		int enable = 0;
		boolean result = false;
		try{
			enable = Integer.valueOf(def);
			result = enable == 1;
		} catch(Exception e) {
		}
		return result;
	}

	/**
	 * 是否启用wifi绑定功能
	 */
	public static boolean getWifiBindEnable() {
		String def = Umengs.getUmengConfigParams(UmengParams.WIFI_BIND_ENABLE, "0");
		int enable = 0;
		boolean result = false;
		try{
			// Same parse-then-compare rule: a value of "1.0" fails Integer.valueOf, so wifi
			// binding stays off.
			enable = Integer.valueOf(def);
			result = enable == 1;
		} catch(Exception e) {
		}
		return result;
	}

	/**
	 * 是否启用愿望瓶
	 */
	public static boolean getWishBottleEnable() {
		// String comparison, so unlike getRedpacketEnable a value of "01" leaves the wish bottle
		// off.
		String rewards = Umengs.getUmengConfigParams("wish_bottle_enable", DEF_WISH_BOTTLE_IS_OPEN);
		return "1".equals(rewards);
	}

}
