package com.quadania.dudu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.channel.SearchChannelRespObj;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道搜索：选中的频道以 "extra_result" 返回给调用者
 */
public class ChannelSearchActivity extends DuduActivity {

	public static class ExtraResult implements Serializable {
		private static final long serialVersionUID = 1L;
		public String channelName;
		public int channelId;
		public int showId;
	}

	@ViewInject(R.id.et_channel_search) EditText etKey;
	@ViewInject(R.id.btn_channel_search) Button btnSearch;
	@ViewInject(R.id.lv_channel_search) ListView lvResult;
	@ViewInject(R.id.tv_channel_search_none) TextView tvNone;

	final List<SearchChannelRespObj.SearchChannelItem> items = new ArrayList<>();
	final List<String> names = new ArrayList<>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_channel_search);
		InjectHelper.init(this, this);
		TitleModule titleModule = new TitleModule(activity, "搜索频道");
		titleModule.btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
		lvResult.setAdapter(adapter);
		lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchChannelRespObj.SearchChannelItem item = items.get(position);
				ExtraResult res = new ExtraResult();
				res.channelName = item.channelName;
				res.channelId = item.channelId;
				res.showId = item.channelShowId;
				setResult(RESULT_OK, new Intent().putExtra("extra_result", res));
				finish();
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch(etKey.getText().toString().trim());
			}
		});
	}

	void doSearch(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		RxBus.getDefault().post(new ChannelEvent.ReqSearchChannelEvent(key, new EventCallback<SearchChannelRespObj>(SearchChannelRespObj.class) {
			@Override
			public void onSuccess(@Nullable SearchChannelRespObj obj) {
				items.clear();
				names.clear();
				if (obj != null && obj.channelList != null) {
					for (SearchChannelRespObj.SearchChannelItem item : obj.channelList) {
						items.add(item);
						names.add(item.channelName + " (" + item.channelShowId + ")  " + item.memberSize + "人");
					}
				}
				adapter.notifyDataSetChanged();
				tvNone.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}));
	}
}
