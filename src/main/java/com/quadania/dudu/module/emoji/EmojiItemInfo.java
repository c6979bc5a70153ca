/*
 * Scans chat text for tokens in 【】 brackets. parse finds emoji tokens of the form 【/N】 and records
 * their character range, numeric value and drawable id. parsePic and parseVoice rewrite image and
 * voice tokens into display text before emoji parsing.
 */
package com.quadania.dudu.module.emoji;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

public class EmojiItemInfo {
	/**
	 * Index of the opening 【 in the scanned message.
	 */
	public int begin;
	/**
	 * Index of the closing 】, inclusive, so span code uses end + 1 as the exclusive bound.
	 */
	public int end;
	public int value;
	public int resId;

	@Override
	public String toString() {
		return "BiaoqingItemInfo [begin=" + begin + ", end=" + end + ", value=" + value + "]";
	}

	/**
	 * State 1 follows a 【; a '/' directly after it moves to state 2; a 】 in state 2 closes the
	 * token and sets state 3, so a stray 】 afterwards is ignored. For "ab【/12】", begin is 2 and
	 * end is 6, and substring(4, 6) gives "12". A non-numeric body throws NumberFormatException,
	 * which is caught, and the item is dropped. A null message throws NullPointerException at
	 * message.length().
	 */
	public static List<EmojiItemInfo> parse(String message) {
		List<EmojiItemInfo> list = new ArrayList<EmojiItemInfo>();
		int state = 1;
		EmojiItemInfo emojiItemInfo = null;
		for (int index = 0; index < message.length(); index++) {
			char ch = message.charAt(index);
			if (ch == '【') {
				emojiItemInfo = new EmojiItemInfo();
				emojiItemInfo.begin = index;
				state = 1;
			}
			if (ch == '/') {
				if (index - 1 >= 0) {
					if (message.charAt(index - 1) == '【') {
						state = 2;
					}
				}
			}
			if (ch == '】') {
				if (state == 2) {
					state = 3;
					emojiItemInfo.end = index;
					String value = message.substring(emojiItemInfo.begin + 2, emojiItemInfo.end);
					try {
						int num = Integer.parseInt(value);
						// Values above 500 are shifted down by 400, so 512 looks up emoji 112
						// while 500 stays 500.
						if (num > 500) {
							num = num - 400;
						}
						int resId = DuduEmojiRes.getDuduEmojiRes(num);
						// An id with no drawable (resource 0) is not added, so the text stays
						// visible as plain characters.
						if (resId != 0) {
							emojiItemInfo.value = num;
							emojiItemInfo.resId = resId;
							list.add(emojiItemInfo);
						}
					} catch (Exception e) {
						emojiItemInfo = null;
					}

				}
			}
		}
		return list;
	}

	/**
	 * 图片消息格式为【/.img?...】, 找到后返回将其中的"?"替换后的括号内容
	 * 
	 * @param message
	 * @return
	 */
	public static String parsePic(String message) {
		// Null or empty input yields an empty string rather than null.
		if (TextUtils.isEmpty(message)) {
			return "";
		}
		int state = 1;
		int begin = 0;
		String newmessage = message;
		for (int index = 0; index < message.length(); index++) {
			char ch = message.charAt(index);

			if (ch == '【') {
				begin = index;
				state = 1;
			}
			if (ch == '】') {
				// After one token is handled, state drops to 0, so another 】 counts only after a
				// fresh 【.
				if (state == 1 && index > begin) {
					String bracket = message.substring(begin + 1, index).toString();
					McLog.d("括号中的内容" + bracket);
					// When a token contains ".img?", the whole result becomes just that bracket's
					// content with every "?" replaced. For example, "hi【a.img?x】" becomes
					// "a.img/图片&嘟嘟:x". A later matching token overwrites an earlier result.
					if (bracket.contains(".img?")) {
						newmessage = bracket.replace("?", "/图片&嘟嘟:");
						McLog.d("解析后图片的内容" + newmessage);
					}
					state = 0;
				}
			}
		}
		return newmessage;
	}

	/**
	 * 将语音消息替换
	 * 
	 * @param message
	 * @return
	 */
	public static String parseVoice(String message) {
		// Null or empty input yields an empty string.
		if (TextUtils.isEmpty(message)) {
			return "";
		}
		int state = 1;
		int begin = 0;
		String newmessage = message;
		for (int index = 0; index < message.length(); index++) {
			char ch = message.charAt(index);

			if (ch == '【') {
				begin = index;
				state = 1;
			}
			if (ch == '】') {
				if (state == 1) {
					if (index > begin) {
						String bracket = message.substring(begin + 1, index).toString();
						McLog.d("括号中的内容" + bracket);
						// A qualifying token needs both "voice/" and ":". The replacement then
						// covers every "voice/" in the whole message, not just this token. Because
						// the replacement text has no "voice/", later matches change nothing
						// further.
						if (bracket.contains("voice/") && bracket.contains(":")) {
							newmessage = newmessage.replace("voice/", "语音&嘟嘟/");
							McLog.d("解析后语音的内容" + newmessage);
						}
					}
					state = 0;
				}
			}
		}
		return newmessage;
	}
}
