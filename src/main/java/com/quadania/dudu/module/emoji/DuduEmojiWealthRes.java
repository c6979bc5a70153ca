/*
 * Maps wealth levels 1 to 28 to Android resource ids: a full-colour emoji drawable, a grey emoji
 * drawable and a colour resource. The three tables are filled by static initializers when the
 * class is first loaded, so they are ready before either lookup method runs. getWealthRes chooses
 * between the colour and grey drawables by whether money is positive. getWealthColor gives the
 * colour resource for a positive level. Any level without an entry, such as 0 or 29, resolves to 0
 * because SparseIntArray.get returns 0 for a missing key.
 */
package com.quadania.dudu.module.emoji;

import android.util.SparseIntArray;

import com.quadania.dudu.R;

public class DuduEmojiWealthRes {

	/**
	 * Maps each level from 1 to 28 to its full-colour drawable id. Keys must match those in
	 * greyMap so that both branches of getWealthRes cover the same levels.
	 */
	public static SparseIntArray map = new SparseIntArray();
	static {
		map.put(1, R.drawable.dudu_emoji_wealth_1);
		map.put(2, R.drawable.dudu_emoji_wealth_2);
		map.put(3, R.drawable.dudu_emoji_wealth_3);
		map.put(4, R.drawable.dudu_emoji_wealth_4);
		map.put(5, R.drawable.dudu_emoji_wealth_5);
		map.put(6, R.drawable.dudu_emoji_wealth_6);
		map.put(7, R.drawable.dudu_emoji_wealth_7);
		map.put(8, R.drawable.dudu_emoji_wealth_8);
		map.put(9, R.drawable.dudu_emoji_wealth_9);
		map.put(10, R.drawable.dudu_emoji_wealth_10);
		map.put(11, R.drawable.dudu_emoji_wealth_11);
		map.put(12, R.drawable.dudu_emoji_wealth_12);
		map.put(13, R.drawable.dudu_emoji_wealth_13);
		map.put(14, R.drawable.dudu_emoji_wealth_14);
		map.put(15, R.drawable.dudu_emoji_wealth_15);
		map.put(16, R.drawable.dudu_emoji_wealth_16);
		map.put(17, R.drawable.dudu_emoji_wealth_17);
		map.put(18, R.drawable.dudu_emoji_wealth_18);
		map.put(19, R.drawable.dudu_emoji_wealth_19);
		map.put(20, R.drawable.dudu_emoji_wealth_20);
		map.put(21, R.drawable.dudu_emoji_wealth_21);
		map.put(22, R.drawable.dudu_emoji_wealth_22);
		map.put(23, R.drawable.dudu_emoji_wealth_23);
		map.put(24, R.drawable.dudu_emoji_wealth_24);
		map.put(25, R.drawable.dudu_emoji_wealth_25);
		map.put(26, R.drawable.dudu_emoji_wealth_26);
		map.put(27, R.drawable.dudu_emoji_wealth_27);
		map.put(28, R.drawable.dudu_emoji_wealth_28);
	}

	/**
	 * Holds R.color resource ids, not ARGB values, so a caller must resolve them through Resources
	 * before painting.
	 */
	public static SparseIntArray colorMap = new SparseIntArray();
	static {
		colorMap.put(1, R.color.dudu_wealth_color_1);
		colorMap.put(2, R.color.dudu_wealth_color_2);
		colorMap.put(3, R.color.dudu_wealth_color_3);
		colorMap.put(4, R.color.dudu_wealth_color_4);
		colorMap.put(5, R.color.dudu_wealth_color_5);
		colorMap.put(6, R.color.dudu_wealth_color_6);
		colorMap.put(7, R.color.dudu_wealth_color_7);
		colorMap.put(8, R.color.dudu_wealth_color_8);
		colorMap.put(9, R.color.dudu_wealth_color_9);
		colorMap.put(10, R.color.dudu_wealth_color_10);
		colorMap.put(11, R.color.dudu_wealth_color_11);
		colorMap.put(12, R.color.dudu_wealth_color_12);
		colorMap.put(13, R.color.dudu_wealth_color_13);
		colorMap.put(14, R.color.dudu_wealth_color_14);
		colorMap.put(15, R.color.dudu_wealth_color_15);
		colorMap.put(16, R.color.dudu_wealth_color_16);
		colorMap.put(17, R.color.dudu_wealth_color_17);
		colorMap.put(18, R.color.dudu_wealth_color_18);
		colorMap.put(19, R.color.dudu_wealth_color_19);
		colorMap.put(20, R.color.dudu_wealth_color_20);
		colorMap.put(21, R.color.dudu_wealth_color_21);
		colorMap.put(22, R.color.dudu_wealth_color_22);
		colorMap.put(23, R.color.dudu_wealth_color_23);
		colorMap.put(24, R.color.dudu_wealth_color_24);
		colorMap.put(25, R.color.dudu_wealth_color_25);
		colorMap.put(26, R.color.dudu_wealth_color_26);
		colorMap.put(27, R.color.dudu_wealth_color_27);
		colorMap.put(28, R.color.dudu_wealth_color_28);
	}

	/**
	 * Maps the same 28 levels to their grey drawables, which getWealthRes uses when money is zero
	 * or negative.
	 */
	public static SparseIntArray greyMap = new SparseIntArray();
	static {
		greyMap.put(1, R.drawable.dudu_emoji_wealth_1_grey);
		greyMap.put(2, R.drawable.dudu_emoji_wealth_2_grey);
		greyMap.put(3, R.drawable.dudu_emoji_wealth_3_grey);
		greyMap.put(4, R.drawable.dudu_emoji_wealth_4_grey);
		greyMap.put(5, R.drawable.dudu_emoji_wealth_5_grey);
		greyMap.put(6, R.drawable.dudu_emoji_wealth_6_grey);
		greyMap.put(7, R.drawable.dudu_emoji_wealth_7_grey);
		greyMap.put(8, R.drawable.dudu_emoji_wealth_8_grey);
		greyMap.put(9, R.drawable.dudu_emoji_wealth_9_grey);
		greyMap.put(10, R.drawable.dudu_emoji_wealth_10_grey);
		greyMap.put(11, R.drawable.dudu_emoji_wealth_11_grey);
		greyMap.put(12, R.drawable.dudu_emoji_wealth_12_grey);
		greyMap.put(13, R.drawable.dudu_emoji_wealth_13_grey);
		greyMap.put(14, R.drawable.dudu_emoji_wealth_14_grey);
		greyMap.put(15, R.drawable.dudu_emoji_wealth_15_grey);
		greyMap.put(16, R.drawable.dudu_emoji_wealth_16_grey);
		greyMap.put(17, R.drawable.dudu_emoji_wealth_17_grey);
		greyMap.put(18, R.drawable.dudu_emoji_wealth_18_grey);
		greyMap.put(19, R.drawable.dudu_emoji_wealth_19_grey);
		greyMap.put(20, R.drawable.dudu_emoji_wealth_20_grey);
		greyMap.put(21, R.drawable.dudu_emoji_wealth_21_grey);
		greyMap.put(22, R.drawable.dudu_emoji_wealth_22_grey);
		greyMap.put(23, R.drawable.dudu_emoji_wealth_23_grey);
		greyMap.put(24, R.drawable.dudu_emoji_wealth_24_grey);
		greyMap.put(25, R.drawable.dudu_emoji_wealth_25_grey);
		greyMap.put(26, R.drawable.dudu_emoji_wealth_26_grey);
		greyMap.put(27, R.drawable.dudu_emoji_wealth_27_grey);
		greyMap.put(28, R.drawable.dudu_emoji_wealth_28_grey);
	}

	/**
	 * For example, level 5 with money 10 gives the colour drawable for 5, while level 5 with money
	 * 0 or -3 gives the grey one. A level outside 1 to 28 returns 0 from either table, so callers
	 * should treat 0 as "no icon".
	 */
	public static int getWealthRes(int wealthLevel, int money) {
		if (money > 0)
			return map.get(wealthLevel);
		else
			return greyMap.get(wealthLevel);
	}

	/**
	 * 返回实际富豪等级的颜色
	 * */
	public static int getWealthColor(int wealthLevel) {
		// A level of 0 or below returns 0 directly. A level above 28 also returns 0 through the
		// SparseIntArray default, so 0 means "no colour" in every case.
		if (wealthLevel > 0)
			return colorMap.get(wealthLevel);
		else
			return 0;
	}

}
