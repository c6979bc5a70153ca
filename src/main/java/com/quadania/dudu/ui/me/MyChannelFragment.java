/*
 * Lists the logged-in user's own channels and returns the tapped one to the calling activity as
 * its result. init binds the views, wires the adapter and loads data once through updateUI; this
 * screen has no refresh on resume or on being shown again. updateUI asks the server for the "mine"
 * channel group and replaces dataList with the reply, or shows a not-logged-in message. LvAdapter
 * reads dataList directly, and each change is followed by notifyDataSetChanged. Rows reuse the
 * history row layout and its view holder.
 */
package com.quadania.dudu.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.bean.entity.app.AppConfig;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.channel.GetChannelListReqData;
import com.quadania.dudu.bean.json.resp.channel.GetChannelListRespObj;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.image.OnImageLoadCallback;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.widget.SwipeDismissListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

public class MyChannelFragment extends DuduCommonFragment {

	TitleModule titleModule;
	@ViewInject(R.id.lv)
	ListView lv;
	@ViewInject(R.id.tv_no_my_channel)
	TextView noMyChannel;
	LvAdapter adapter;
	List<GetChannelListRespObj.ChannelListItem> dataList;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_my_channel;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Must come first, because lv and noMyChannel are filled by this injection and used right
		// below.
		InjectHelper.init(this, contentView);

		titleModule = new TitleModule(activity, contentView, "我的频道");

		dataList = new ArrayList<GetChannelListRespObj.ChannelListItem>();
		adapter = new LvAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(adapter);

		// This is the only place the list is loaded, so changes made after the fragment opens
		// appear only when it is created again.
		updateUI();
	}

	/**
	 * A non-success server reply leaves the current list as it is, while a null or empty
	 * channelList empties it and shows the empty text.
	 */
	void updateUI() {
		if (UIHelper.checkLogin()) {
			GetChannelListReqData reqData = new GetChannelListReqData();
			// Integer.parseInt throws NumberFormatException if the group id string is not a
			// decimal integer.
			reqData.groupId = Integer.parseInt(Rewards.getGroupidMine());
			Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {

				@Override
				public void onRespJson(RespJson respJson) {
					McLog.m(this, "onRespJson");
					McLog.i("respJson = " + respJson);
					if (respJson.isSuccess()) {
						GetChannelListRespObj respobj = DuduJsonUtils.respJson2JsonObj(respJson, GetChannelListRespObj.class);
						if (respobj.channelList == null || respobj.channelList.length == 0) {
							clearData();
						} else {

							dataList.clear();
							dataList.addAll(Arrays.asList(respobj.channelList));
							noMyChannel.setVisibility(View.GONE);
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
		} else {
			clearData();
			// Logged out, the empty-list text is replaced so the same view tells the user to log
			// in.
			noMyChannel.setText("您还没有登录");
		}
	}

	/**
	 * Shared by the empty-reply case and the logged-out case.
	 */
	private void clearData() {
		dataList.clear();
		adapter.notifyDataSetChanged();
		McViewUtil.show(noMyChannel);
	}

	/**
	 * Serves as both adapter and click listener, reading the outer dataList.
	 */
	class LvAdapter extends BaseLvAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			SwipeDismissListView.SwipeDismissListItemView itemView = null;
			HistoryFavViewHolder holder;
			// A row view is built only when there is none to recycle, with the holder stored in
			// its tag.
			if (convertView == null) {
				itemView = new SwipeDismissListView.SwipeDismissListItemView(context);
				itemView.setContentView(View.inflate(context, R.layout.item_me_history_lv, null));

				holder = new HistoryFavViewHolder(itemView);
				itemView.setTag(holder);
				itemView.setFristViewText("删除历史");
			} else {
				itemView = (SwipeDismissListView.SwipeDismissListItemView) convertView;
				holder = (HistoryFavViewHolder) itemView.getTag();
			}
			itemView.setDefault();
			GetChannelListRespObj.ChannelListItem dataItem = dataList.get(position);

			holder.tvName.setText(dataItem.channelName);
			// Shows channelShowId, or channelId when channelShowId is 0; for example, 0 and 88
			// shows "88".
			holder.tvId.setText("" + (dataItem.channelShowId == 0 ? dataItem.channelId : dataItem.channelShowId));
			holder.tvSize.setText(dataItem.memberSize + "");

			AppConfig appConfig = DataCache.getInstance().getAppConfig();
			// The head image URL is built from channelShowId alone.
			String ImageUrl = appConfig.makeChannelHeadImageUrl(dataItem.channelShowId);
			final ImageLoaderItem li = new ImageLoaderItem(ImageUrl);
			holder.icon.setTag(li);
			final ImageView icon = holder.icon;
			ImageLoader.getInstance().loadImage(li, new OnImageLoadCallback() {

				@Override
				public void onCallback(ImageLoaderItem item, Bitmap bitmap) {
					// The callback may come after this view was reused for another row; only a
					// matching URL gets the bitmap, otherwise the icon is left as it is.
					ImageLoaderItem fli = (ImageLoaderItem) icon.getTag();
					if (item.url.equals(fli.url)) {
						if (bitmap != null) {
							Bitmap bitmap1 = DuduImageUtil.makeFaceByMask(bitmap);
							icon.setImageBitmap(bitmap1);
						} else {
							icon.setImageResource(R.drawable.ic_contact_defalut);
						}
					}
				}
			});
			return itemView;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

			gotoChannel(dataList.get(position));
		}

	}

	/**
	 * Returns the chosen channel under channel_param with RESULT_OK and finishes the host
	 * activity. Unlike the history screen, it records no analytics event.
	 */
	void gotoChannel(GetChannelListRespObj.ChannelListItem item) {

		String name = item.channelName;
		int id = item.channelId;
		int show = item.channelShowId;

		ChannelParam param = new ChannelParam();
		param.name = name;
		param.channelId = id;
		param.showId = show;

		Intent it = new Intent();
		it.putExtra("channel_param", param);
		activity.setResult(Activity.RESULT_OK, it);
		activity.finish();
		UIHelper.doBackAnim(getActivity());
	}
}
