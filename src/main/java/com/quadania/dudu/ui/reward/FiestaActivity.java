/*
 * Handles back press as the base activity does, then cancels the closing transition animation.
 */
package com.quadania.dudu.ui.reward;

import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;

public class FiestaActivity extends DuduCommonFragmentActivity
{	
	@Override
	public void onBackPressed()
	{		
		super.onBackPressed();
		activity.overridePendingTransition(0, 0);
	}
}
