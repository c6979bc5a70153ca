package com.quadania.dudu.ui.game.cotant;

import com.quadania.dudu.R;

/**
 * Garden art by level and state: garden_flower[(level - 1) * 4 + (state - 1)].
 */
public final class ResourceId {

	public final static int[] garden_flower = {
			R.drawable.garden_flower_1_1, R.drawable.garden_flower_1_2, R.drawable.garden_flower_1_3, R.drawable.garden_flower_1_4,
			R.drawable.garden_flower_2_1, R.drawable.garden_flower_2_2, R.drawable.garden_flower_2_3, R.drawable.garden_flower_2_4,
			R.drawable.garden_flower_3_1, R.drawable.garden_flower_3_2, R.drawable.garden_flower_3_3, R.drawable.garden_flower_3_4,
			R.drawable.garden_flower_4_1, R.drawable.garden_flower_4_2, R.drawable.garden_flower_4_3, R.drawable.garden_flower_4_4 };
}
