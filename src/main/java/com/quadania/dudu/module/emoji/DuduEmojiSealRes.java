/*
 * Maps integer seal kinds to drawable resource ids through one static SparseIntArray, filled once
 * when the class loads, and getSealRes looks a kind up in it. Kinds fall into four bands, 1–36,
 * 101–102, 201–202 and 301–340, and each band points at its own group of stamp drawables. No setup
 * call is needed, since the static initializer runs before the first access to map or getSealRes.
 */
package com.quadania.dudu.module.emoji;

import android.util.SparseIntArray;

import com.quadania.dudu.R;

public class DuduEmojiSealRes {
	/**
	 * Public and mutable, so any caller can add, replace or remove entries, and every later
	 * getSealRes call sees the change. SparseIntArray keeps its int keys sorted and finds them by
	 * binary search, which keeps lookups cheap across these sparse bands without boxing.
	 */
	public static SparseIntArray map = new SparseIntArray();
	static {
		// Band 1–36: key n maps to the nth drawable of the first stamp group.
		map.put(1, R.drawable.stamp_1_lit_1);
		map.put(2, R.drawable.stamp_1_lit_2);
		map.put(3, R.drawable.stamp_1_lit_3);
		map.put(4, R.drawable.stamp_1_lit_4);
		map.put(5, R.drawable.stamp_1_lit_5);
		map.put(6, R.drawable.stamp_1_lit_6);
		map.put(7, R.drawable.stamp_1_lit_7);
		map.put(8, R.drawable.stamp_1_lit_8);
		map.put(9, R.drawable.stamp_1_lit_9);
		map.put(10, R.drawable.stamp_1_lit_10);
		map.put(11, R.drawable.stamp_1_lit_11);
		map.put(12, R.drawable.stamp_1_lit_12);
		map.put(13, R.drawable.stamp_1_lit_13);
		map.put(14, R.drawable.stamp_1_lit_14);
		map.put(15, R.drawable.stamp_1_lit_15);
		map.put(16, R.drawable.stamp_1_lit_16);
		map.put(17, R.drawable.stamp_1_lit_17);
		map.put(18, R.drawable.stamp_1_lit_18);
		map.put(19, R.drawable.stamp_1_lit_19);
		map.put(20, R.drawable.stamp_1_lit_20);
		map.put(21, R.drawable.stamp_1_lit_21);
		map.put(22, R.drawable.stamp_1_lit_22);
		map.put(23, R.drawable.stamp_1_lit_23);
		map.put(24, R.drawable.stamp_1_lit_24);
		map.put(25, R.drawable.stamp_1_lit_25);
		map.put(26, R.drawable.stamp_1_lit_26);
		map.put(27, R.drawable.stamp_1_lit_27);
		map.put(28, R.drawable.stamp_1_lit_28);
		map.put(29, R.drawable.stamp_1_lit_29);
		map.put(30, R.drawable.stamp_1_lit_30);
		map.put(31, R.drawable.stamp_1_lit_31);
		map.put(32, R.drawable.stamp_1_lit_32);
		map.put(33, R.drawable.stamp_1_lit_33);
		map.put(34, R.drawable.stamp_1_lit_34);
		map.put(35, R.drawable.stamp_1_lit_35);
		map.put(36, R.drawable.stamp_1_lit_36);

		// Keys jump to 101 here, so the hundreds digit picks the stamp group and the remainder
		// picks the item; 101 gives the first drawable of the second group.
		map.put(101, R.drawable.stamp_2_lit_1);
		map.put(102, R.drawable.stamp_2_lit_2);

		map.put(201, R.drawable.stamp_3_lit_1);
		map.put(202, R.drawable.stamp_3_lit_2);

		// Band 301–340 holds forty items; for example, 315 maps to the fifteenth drawable of the
		// fourth group.
		map.put(301, R.drawable.stamp_4_lit_1);
		map.put(302, R.drawable.stamp_4_lit_2);
		map.put(303, R.drawable.stamp_4_lit_3);
		map.put(304, R.drawable.stamp_4_lit_4);
		map.put(305, R.drawable.stamp_4_lit_5);
		map.put(306, R.drawable.stamp_4_lit_6);
		map.put(307, R.drawable.stamp_4_lit_7);
		map.put(308, R.drawable.stamp_4_lit_8);
		map.put(309, R.drawable.stamp_4_lit_9);
		map.put(310, R.drawable.stamp_4_lit_10);
		map.put(311, R.drawable.stamp_4_lit_11);
		map.put(312, R.drawable.stamp_4_lit_12);
		map.put(313, R.drawable.stamp_4_lit_13);
		map.put(314, R.drawable.stamp_4_lit_14);
		map.put(315, R.drawable.stamp_4_lit_15);
		map.put(316, R.drawable.stamp_4_lit_16);
		map.put(317, R.drawable.stamp_4_lit_17);
		map.put(318, R.drawable.stamp_4_lit_18);
		map.put(319, R.drawable.stamp_4_lit_19);
		map.put(320, R.drawable.stamp_4_lit_20);
		map.put(321, R.drawable.stamp_4_lit_21);
		map.put(322, R.drawable.stamp_4_lit_22);
		map.put(323, R.drawable.stamp_4_lit_23);
		map.put(324, R.drawable.stamp_4_lit_24);
		map.put(325, R.drawable.stamp_4_lit_25);
		map.put(326, R.drawable.stamp_4_lit_26);
		map.put(327, R.drawable.stamp_4_lit_27);
		map.put(328, R.drawable.stamp_4_lit_28);
		map.put(329, R.drawable.stamp_4_lit_29);
		map.put(330, R.drawable.stamp_4_lit_30);
		map.put(331, R.drawable.stamp_4_lit_31);
		map.put(332, R.drawable.stamp_4_lit_32);
		map.put(333, R.drawable.stamp_4_lit_33);
		map.put(334, R.drawable.stamp_4_lit_34);
		map.put(335, R.drawable.stamp_4_lit_35);
		map.put(336, R.drawable.stamp_4_lit_36);
		map.put(337, R.drawable.stamp_4_lit_37);
		map.put(338, R.drawable.stamp_4_lit_38);
		map.put(339, R.drawable.stamp_4_lit_39);
		map.put(340, R.drawable.stamp_4_lit_40);

	}


	/**
	 * Returns the drawable id for kind, or 0 when kind has no entry, which is SparseIntArray.get's
	 * default. For example, 37 or 103 give 0, so callers must treat 0 as no image rather than as a
	 * resource.
	 */
	public static int getSealRes(int kind) {
		return map.get(kind);
	}

}
