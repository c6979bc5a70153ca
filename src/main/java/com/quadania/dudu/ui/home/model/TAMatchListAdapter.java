package com.quadania.dudu.ui.home.model;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * TA比赛主播名单，每项的 "name" 为主播昵称
 */
public class TAMatchListAdapter extends SimpleAdapter {

	public TAMatchListAdapter(Context context, List<? extends Map<String, ?>> data) {
		super(context, data, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1});
	}
}
