/*
 * Wraps Android SharedPreferences for the app's saved settings and small caches. There are three
 * stores: the app-wide dudu_sp file, a separate dudu_json_sp file, and a per-account file named
 * from the current user's DuDuId, which falls back to the app-wide file when no user is set. Most
 * methods are one-key getters and setters keyed by PreferenceKey constants. Channel history and
 * image update times are kept as Gson JSON text, and generic helpers save or load any object as
 * JSON under a string or class-name key. Every write uses commit(), so the write has finished when
 * the method returns.
 */
package com.quadania.dudu.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.app.ImageJsonObj;
import com.quadania.dudu.bean.json.resp.channel.GetChannelListRespObj;
import com.quadania.dudu.bean.json.resp.channel.GetChannelListRespObj.ChannelListItem;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.liushui.mycommons.android.log.McLog;

/**
 * All members are static and the class holds no state of its own, so each call opens the
 * preferences file again.
 */
public class DuduSharePreferences {

	/**
	 * 配置文件名称
	 */
	public static final String SHAREDPREFERENCES_NAME = "dudu_sp";
	/**
	 * Names a second file kept apart from dudu_sp; in this class only getAppJsonSp opens it.
	 */
	public static final String SHAREDPREFERENCES_JSON_NAME = "dudu_json_sp";

	public static SharedPreferences getAppSp() {
		// The file is opened in private mode. The platform caches SharedPreferences by name, so
		// calling this on every access does not reread the file each time.
		return AppContext.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getAppJsonSp(){
		return AppContext.getInstance().getSharedPreferences(SHAREDPREFERENCES_JSON_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 获得个人相关的sp
	 * 
	 * @return
	 */
	public static SharedPreferences getAccountSp() {
		// Picks a file per logged-in account. With duDuId 123 the name is account_123_dudu_sp, so
		// each account's values stay separate.
		GetMainCharInfoObj info = CurrentUserInfo.getCurrentUserInfo();

		if (info != null) {
			String spName = "account_" + info.duDuId + "_" + SHAREDPREFERENCES_NAME;
			return AppContext.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
		} else {
			// With no current user the shared app file is used, so values written before login are
			// not seen later in the account's own file.
			return getAppSp();
		}
	}

	/**
	 * 是否首次使用
	 * 
	 * @return
	 */
	public static boolean isFirstUse() {
		// Returns true until setNotFirstUse has committed false, including on a fresh install
		// where the key is absent.
		return getAppSp().getBoolean(PreferenceKey.KEY_IS_FIRST, true);
	}

	/**
	 * 已经非第一次使用标记
	 */
	public static void setNotFirstUse() {
		Editor editor = getAppSp().edit();
		editor.putBoolean(PreferenceKey.KEY_IS_FIRST, false);
		editor.commit();
	}

	/**
	 * 保存搜索历史纪录
	 * 
	 * @param history
	 */
	public static void saveSearchHistoryList(String[] history) {
		// Search history lives in the account file, unlike the channel history below, which always
		// uses the app-wide file.
		SharedPreferences sp = getAccountSp();
		Editor editor = sp.edit();
		// history must hold at least four entries; a shorter array throws
		// ArrayIndexOutOfBoundsException before anything is committed. Entries past index 3 are
		// ignored, and a null entry removes its slot, which then reads back as an empty string.
		editor.putString(PreferenceKey.KEY_HISTORY_STRING1, history[0]);
		editor.putString(PreferenceKey.KEY_HISTORY_STRING2, history[1]);
		editor.putString(PreferenceKey.KEY_HISTORY_STRING3, history[2]);
		editor.putString(PreferenceKey.KEY_HISTORY_STRING4, history[3]);
		editor.commit();
	}

	/**
	 * 获取搜索历史纪录
	 * 
	 * @return
	 */
	public static String[] getSearchHistoryList() {
		// Always returns four elements. A slot never saved reads as an empty string rather than
		// null.
		String[] historyArray = new String[4];
		SharedPreferences sp = getAccountSp();
		historyArray[0] = sp.getString(PreferenceKey.KEY_HISTORY_STRING1, "");
		historyArray[1] = sp.getString(PreferenceKey.KEY_HISTORY_STRING2, "");
		historyArray[2] = sp.getString(PreferenceKey.KEY_HISTORY_STRING3, "");
		historyArray[3] = sp.getString(PreferenceKey.KEY_HISTORY_STRING4, "");
		return historyArray;
	}

	/**
	 * 保存频道历史纪录
	 * 
	 * @param channelListItem
	 *            频道对象
	 */
	public static void saveChannelHistoryList(ChannelListItem channelListItem) {
		// Appends to the stored list by reading it back and copying each item into an array one
		// longer, with the new item placed last. Example: stored ids [5, 8] and saving 9 gives [5,
		// 8, 9]; saving 8 returns at the id check without writing.
		GetChannelListRespObj channelListObj = new GetChannelListRespObj();
		GetChannelListRespObj history = getChannelHistoryList();

		// Nothing stored, a cleared history and unreadable JSON all make getChannelHistoryList
		// return null, so each of them starts a new one-item list.
		if (history != null) {
			if (history.channelList != null) {
				ChannelListItem[] itemArray = new ChannelListItem[history.channelList.length + 1];
				for (int i = 0; i < history.channelList.length; i++) {
					// Items are compared by channelId only, so an item already stored is kept
					// unchanged even if its other fields differ.
					if (history.channelList[i].channelId == channelListItem.channelId) {
						// 如果ID相同，不保存。
						return;
					}
					itemArray[i] = history.channelList[i];
				}
				itemArray[history.channelList.length] = channelListItem;
				channelListObj.channelList = itemArray;
				channelListObj.groupId = 0;
			}
		} else {
			ChannelListItem[] itemArray = new ChannelListItem[1];
			itemArray[0] = channelListItem;
			channelListObj.channelList = itemArray;
			channelListObj.groupId = 0;
		}

		Gson json = new Gson();
		try {
			String jsonString = json.toJson(channelListObj);
			// Channel history is written to the app-wide file whichever account is logged in.
			Editor editor = getAppSp().edit();
			editor.putString(PreferenceKey.KEY_CHANNEL_HISTORY, jsonString);
			editor.commit();
		} catch (Exception e) {
			McLog.e("", e);
		}

	}

	/**
	 * 清除历史频道纪录
	 */
	public static void clearChannelHistoryList() {
		Editor editor = getAppSp().edit();
		// Stores an empty string rather than removing the key; getChannelHistoryList treats an
		// empty value as no history and returns null.
		editor.putString(PreferenceKey.KEY_CHANNEL_HISTORY, "");
		editor.commit();
	}

	/**
	 * 删除某一项频道纪录
	 */
	public static void deleteChannelHistoryList(int channelId) {
		// Rebuilds the list one item shorter without the given id, and writes only when an item
		// was actually skipped. With nothing stored, changed stays false and nothing is written.
		boolean changed = false;
		GetChannelListRespObj channelListObj = new GetChannelListRespObj();
		GetChannelListRespObj history = getChannelHistoryList();

		if (history != null && history.channelList != null && history.channelList.length > 0) {

			// Sized for exactly one removal. If the single stored item matches, an empty list is
			// saved rather than the key being cleared.
			ChannelListItem[] itemArray = new ChannelListItem[history.channelList.length - 1];
			for (int i = 0, j = 0; i < history.channelList.length; i++) {
				if (history.channelList[i].channelId == channelId) {
					// 跳过要删除的频道
					changed = true;
					continue;
				}
				// Reached only when the id is absent. Example: with stored [5, 8], deleting 3
				// copies 5 into the single slot, finds no room for 8 and returns without writing.
				// Deleting 8 skips it instead and saves [5].
				if (j >= itemArray.length) {
					// 历史纪录中没有该频道
					return;
				}
				itemArray[j] = history.channelList[i];
				j++;
			}
			channelListObj.channelList = itemArray;
			channelListObj.groupId = 0;
		}

		if (changed) {
			Gson json = new Gson();
			try {
				String jsonString = json.toJson(channelListObj);
				Editor editor = getAppSp().edit();
				editor.putString(PreferenceKey.KEY_CHANNEL_HISTORY, jsonString);
				editor.commit();
			} catch (Exception e) {
				McLog.w(e);
			}
		}
	}

	/**
	 * 获取频道历史纪录
	 * 
	 * @return
	 */
	public static GetChannelListRespObj getChannelHistoryList() {
		// Returns null when nothing is stored, when the history was cleared, and when the stored
		// text fails to parse; a parse error is only logged.
		String jsonString = getAppSp().getString(PreferenceKey.KEY_CHANNEL_HISTORY, "");
		if (!TextUtils.isEmpty(jsonString)) {
			Gson json = new Gson();
			try {
				return json.fromJson(jsonString, GetChannelListRespObj.class);
			} catch (Exception e) {
				McLog.w(e);
			}
		}

		return null;
	}

	/**
	 * 获得频道和歌手的历史信息
	 * 
	 * @return
	 */
	public static List<Map<String, String>> getChannelImageTime() {
		// Turns the stored ImageJsonObj into two flat maps, singer times at index 0 and channel
		// times at index 1, reading each value with getAsString.
		final int SINGER_IMAGE = 0;
		final int CHANNEL_IMAGE = 1;

		List<Map<String, String>> timeList = new ArrayList<Map<String, String>>(2);
		String jsonString = getAppSp().getString(PreferenceKey.KEY_CHANNEL_IMAGE_TIME, "");
		if (!TextUtils.isEmpty(jsonString)) {
			Gson json = new Gson();
			try {
				ImageJsonObj imageJsonObj = json.fromJson(jsonString, ImageJsonObj.class);
				HashMap<String, String> singerTime, channelTime;

				Set<Entry<String, JsonElement>> singerSet = imageJsonObj.singerImg.entrySet();
				singerTime = new HashMap<String, String>();
				for (Entry<String, JsonElement> ent : singerSet) {
					JsonElement t = ent.getValue();
					singerTime.put(ent.getKey(), t.getAsString());
				}
				timeList.add(SINGER_IMAGE, singerTime);

				Set<Entry<String, JsonElement>> channelSet = imageJsonObj.channelImage.entrySet();
				channelTime = new HashMap<String, String>();
				for (Entry<String, JsonElement> ent : channelSet) {
					JsonElement t = ent.getValue();
					channelTime.put(ent.getKey(), t.getAsString());
				}
				timeList.add(CHANNEL_IMAGE, channelTime);
			} catch (Exception e) {
				McLog.w(e);
			}
		}

		// A failure partway through leaves fewer than two entries, for example when the
		// channelImage object is missing after the singer map was already added. No stored text
		// leaves zero entries. In either case the list is rebuilt as two empty maps, so get(0) and
		// get(1) are always safe.
		if (timeList.size() != 2) {
			timeList.clear();
			timeList.add(SINGER_IMAGE, new HashMap<String, String>());
			timeList.add(CHANNEL_IMAGE, new HashMap<String, String>());
		}

		return timeList;
	}

	/**
	 * 保存频道>>歌手的更新信息
	 * 
	 * @param jsonString
	 */
	public static void saveChannelImageTime(String jsonString) {
		// Stores the text as given without parsing it. A malformed string only shows up later,
		// when getChannelImageTime falls back to empty maps.
		getAppSp().edit().putString(PreferenceKey.KEY_CHANNEL_IMAGE_TIME, jsonString).commit();
	}

	/**
	 * 每天首次登陆
	 * 
	 * @return
	 */
	public static boolean isTodayFirstLogin() {
		// Reading also records the day. If the stored value differs from TimeUtils.getToday(),
		// today's value is saved and true is returned; every later call on the same day returns
		// false. The check is plain string equality.
		String today = TimeUtils.getToday();
		SharedPreferences sp = getAppSp();
		if (sp.getString(PreferenceKey.KEY_IS_TODAY_FIRST_LOGIN, "").equals(today)) {
			return false;
		}
		Editor editor = sp.edit();
		editor.putString(PreferenceKey.KEY_IS_TODAY_FIRST_LOGIN, today);
		editor.commit();
		return true;
	}

	/**
	 * 是否第一次打开视频嘉年华
	 * 
	 * @return
	 */
	public static boolean isTodayFirstFiesta() {
		// Same once-a-day pattern as isTodayFirstLogin but under its own key, so the two flags
		// don't affect each other.
		String today = TimeUtils.getToday();
		SharedPreferences sp = getAppSp();
		if (sp.getString(PreferenceKey.KEY_IS_TODAY_FIRST_FIESTA, "").equals(today)) {
			return false;
		}
		Editor editor = sp.edit();
		editor.putString(PreferenceKey.KEY_IS_TODAY_FIRST_FIESTA, today);
		editor.commit();
		return true;
	}

	/**
	 * 保存JSON字符串信息
	 * 
	 * @param sharedPreferences
	 * @param key
	 * @param jsonString
	 */
	public static void saveJsonToSharedPreferences(SharedPreferences sharedPreferences, Class<?> key, String jsonString) {
		// Uses the class's fully qualified name as the key, which is the same key
		// loadJsonFromSharedPreferences(sp, Class) reads.
		saveJsonToSharedPreferences(sharedPreferences, key.getName(), jsonString);
	}

	/**
	 * Serializes obj with Gson. Overloads are chosen by declared type, so an argument declared as
	 * String goes to the raw-string overload and is stored without JSON quoting.
	 */
	public static void saveJsonToSharedPreferences(SharedPreferences sharedPreferences, String key, Object obj) {
		Gson gson = new Gson();
		saveJsonToSharedPreferences(sharedPreferences, key, gson.toJson(obj));
	}

	public static void saveJsonToSharedPreferences(SharedPreferences sharedPreferences, String key, String jsonString) {
		// Writes to whichever file the caller passes, so the caller decides between the app, JSON
		// and account stores.
		sharedPreferences.edit().putString(key, jsonString).commit();
	}

	public static <T extends Object> T loadJsonFromSharedPreferences(SharedPreferences sharedPreferences, Class<T> key) {
		return loadJsonFromSharedPreferences(sharedPreferences, key.getName(), key);
	}

	/**
	 * Returns null for a missing key, an empty value or a parse failure, and callers can't tell
	 * these cases apart.
	 */
	public static <T extends Object> T loadJsonFromSharedPreferences(SharedPreferences sharedPreferences, String key, Class<T> cls) {
		String jsonString = sharedPreferences.getString(key, "");
		if (!TextUtils.isEmpty(jsonString)) {
			Gson json = new Gson();
			try {
				return json.fromJson(jsonString, cls);
			} catch (Exception e) {
				McLog.w(e);
			}
		}

		return null;
	}

	/**
	 * 保存更新下载的状态
	 * 
	 * @param status
	 *            True：正在下载
	 * @return
	 */
	public static boolean saveDownloadStatus(boolean status) {
		Editor editor = getAppSp().edit();
		editor.putBoolean(PreferenceKey.KEY_DOWN_LOAD_STATUS, status);
		// Returns the result of commit, which is false when the write to storage failed.
		return editor.commit();
	}

	/**
	 * 获取下载状态
	 * 
	 * @return
	 */
	public static boolean getDownloadStatus() {
		// A key never saved reads as true, the same as a saved downloading state.
		return getAppSp().getBoolean(PreferenceKey.KEY_DOWN_LOAD_STATUS, true);
	}

	/**
	 * 保存日更新下载的URL
	 * 
	 * @param url
	 * @return
	 */
	public static boolean saveDownloadUrl(String url) {
		Editor editor = getAppSp().edit();
		editor.putString(PreferenceKey.KEY_DOWN_LOAD_URL, url);
		return editor.commit();
	}

	/**
	 * 获取日更新下载的URL
	 * 
	 * @return
	 */
	public static String getDownloadUrl() {
		// Returns null until a URL has been saved.
		return getAppSp().getString(PreferenceKey.KEY_DOWN_LOAD_URL, null);
	}

	/***
	 * 陪聊师 阳光值是否要提醒
	 * 
	 * @param num
	 *            阳光值
	 * @return
	 */
	public static boolean saveNotifySingerSunShineNum(int num) {
		Editor editor = getAppSp().edit();
		editor.putInt(PreferenceKey.KEY_SINGER_SUNSHINE_NUM, num);
		return editor.commit();
	}

	public static int getNotifySingerSunShineNum() {
		return getAppSp().getInt(PreferenceKey.KEY_SINGER_SUNSHINE_NUM, 0);
	}

	/***
	 * 保存绑定时间
	 * 
	 * @param time
	 */
	public static void saveCurrentDate(String time) {
		Editor editor = getAppSp().edit();
		editor.putString(PreferenceKey.KEY_DATE, time);
		editor.commit();
	}

	/***
	 * 保存礼包绑定时间
	 * 
	 * @param time
	 */
	public static void saveGiftCurrentDate(String time) {
		Editor editor = getAppSp().edit();
		editor.putString(PreferenceKey.GIFT_KEY_DATE, time);
		editor.commit();
	}

	public static String getCurrentDate() {
		return getAppSp().getString(PreferenceKey.KEY_DATE, null);
	}

	public static String getGiftCurrentDate() {
		return getAppSp().getString(PreferenceKey.GIFT_KEY_DATE, null);
	}

	/**
	 * 保存翻过/点开 首个礼包的第一小秘密
	 */
	public static void saveFirstGameGiftRoll() {
		Editor editor = getAppSp().edit();
		// Stores a fixed marker string; getFirstGameGiftRoll returns null until this has run.
		editor.putString(PreferenceKey.KEY_FIRST_GAME_GIFT_ROLL, "first_game_gift_roll");
		editor.commit();
	}

	/**
	 * 获取翻过/点开 首个礼包的第一小秘密
	 * 
	 * @return
	 */
	public static String getFirstGameGiftRoll() {
		return getAppSp().getString(PreferenceKey.KEY_FIRST_GAME_GIFT_ROLL, null);
	}

	/**
	 * 保存翻过/点开 首个礼包的第二小秘密
	 */
	public static void saveFirstGameGiftRoll2() {
		Editor editor = getAppSp().edit();
		editor.putString(PreferenceKey.KEY_FIRST_GAME_GIFT_ROLL2, "first_game_gift_roll2");
		editor.commit();
	}

	/**
	 * 获取翻过/点开 首个礼包的第二小秘密
	 * 
	 * @return
	 */
	public static String getFirstGameGiftRoll2() {
		return getAppSp().getString(PreferenceKey.KEY_FIRST_GAME_GIFT_ROLL2, null);
	}

	/**
	 * 设置礼包名称
	 * 
	 * @param fileName
	 * @param position
	 */
	public static void setGiftZipFileName(String fileName, int position) {
		Editor editor = getAppSp().edit();
		// The position is appended to the key prefix, so position 2 is stored under
		// key_gift_zip_file_name2 and each position keeps its own name.
		editor.putString(PreferenceKey.KEY_GIFT_ZIP_FILE_NAME + position, fileName);
		editor.commit();
	}

	/**
	 * 获取礼包名称
	 * 
	 * @param position
	 * @return
	 */
	public static String getGiftZipFileName(int position) {
		return getAppSp().getString(PreferenceKey.KEY_GIFT_ZIP_FILE_NAME + position, null);
	}

	/**
	 * 保存 show policy 标记
	 * 
	 * @param status
	 */
	public static void setShowPolicy(int status) {
		Editor editor = getAppSp().edit();
		editor.putInt(PreferenceKey.KEY_SHOW_POLICY, status);
		editor.commit();
	}

	/**
	 * 获取 show policy 标记
	 * 
	 * @return
	 */
	public static int getShowPolicy() {
		// Returns 0 when nothing has been saved.
		return getAppSp().getInt(PreferenceKey.KEY_SHOW_POLICY, 0);
	}

	public static void setChannelId(int channelId) {
		Editor editor = getAppSp().edit();
		editor.putInt(PreferenceKey.KEY_CHANNEL_ID, channelId);
		editor.commit();
	}

	public static int getChannelId() {
		return getAppSp().getInt(PreferenceKey.KEY_CHANNEL_ID, 0);
	}

	/***
	 * 更改服务器时间
	 * 
	 * @param time
	 */
	public static void setLastServerChange(int time) {
		Editor editor = getAppSp().edit();
		editor.putInt(PreferenceKey.LAST_SERVER_CHANGE, time);
		editor.commit();
	}

	public static int getLastServerChange() {
		return getAppSp().getInt(PreferenceKey.LAST_SERVER_CHANGE, 0);
	}

	public static void setFaceVerify(int time) {
		Editor editor = getAppSp().edit();
		editor.putInt(PreferenceKey.FACE_VERIFY, time);
		editor.commit();
	}

	public static int getFaceVerify() {
		return getAppSp().getInt(PreferenceKey.FACE_VERIFY, 0);
	}

}
