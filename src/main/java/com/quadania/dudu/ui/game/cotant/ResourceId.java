package com.quadania.dudu.ui.game.cotant;

import com.quadania.dudu.R;

/**
 * 花园花朵图: 每级 4 个成长状态, 下标 (level - 1) * 4 + (state - 1).
 */
public class ResourceId {
	public static final int[] garden_flower = {
			R.drawable.garden_flower_1, R.drawable.garden_flower_2, R.drawable.garden_flower_3, R.drawable.garden_flower_4,
			R.drawable.garden_flower_5, R.drawable.garden_flower_6, R.drawable.garden_flower_7, R.drawable.garden_flower_8,
			R.drawable.garden_flower_9, R.drawable.garden_flower_10, R.drawable.garden_flower_11, R.drawable.garden_flower_12,
			R.drawable.garden_flower_13, R.drawable.garden_flower_14, R.drawable.garden_flower_15, R.drawable.garden_flower_16
	};
}
