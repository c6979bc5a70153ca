/*
 * Activity for the match entry screen; a back press finishes it with no exit animation.
 */
package com.quadania.dudu.ui.match;

import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;

/**
 * 活动入口
 */
public class MainMatchActivity extends DuduCommonFragmentActivity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//取消退出动画
		activity.overridePendingTransition(0, 0);
		
	}

}
