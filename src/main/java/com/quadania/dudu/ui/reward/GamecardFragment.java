/*
 * An empty fragment: it returns zero as its layout id and does no setup in init.
 */
package com.quadania.dudu.ui.reward;

import android.os.Bundle;

import com.quadania.dudu.ui.common.DuduCommonFragment;

public class GamecardFragment extends DuduCommonFragment
{
	@Override
	protected int getLayoutId()
	{
		return 0;
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		
	}
}
