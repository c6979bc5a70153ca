/*
 * Gives every common fragment an empty initSubscribe, so none of them subscribes to anything.
 */
package com.quadania.dudu.ui.common;

import com.quadania.dudu.base.DuduV4Fragment;

public abstract class DuduCommonFragment extends DuduV4Fragment {

	@Override
	protected void initSubscribe() {
		
	}
	  
	
}
