/*
 * Shows the user's collected channels in a swipe-to-dismiss list and refreshes them from the
 * native command bridge each time the fragment resumes or becomes visible. updateUI sends a
 * channel-list request through Java2Cpp and refills dataList, which LvAdapter renders. clearData
 * switches to the empty-state text instead. Rows are removed by a confirmed swipe or a long-press
 * menu, both through deleteItem, which drops the row at once and restores it if the server rejects
 * the request. Tapping a row hands the channel back to the calling activity as its result and
 * finishes that activity.
 */
package com.quadania.dudu.ui.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.bean.entity.app.AppConfig;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.channel.GetChannelListReqData;
import com.quadania.dudu.bean.json.req.inner.CollectChannelReqData;
import com.quadania.dudu.bean.json.resp.channel.GetChannelListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnCollectChannelRespObj;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.image.OnImageLoadCallback;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.widget.SlideView;
import com.quadania.dudu.widget.SwipeDismissListView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class FavoriteFragment extends DuduCommonFragment {

	TitleModule titleModule;
	@ViewInject(R.id.lv)
	SwipeDismissListView lv;
	@ViewInject(R.id.no_favorite_text)
	TextView noFavoriteText;
	/**
	 * Shared by the adapter, updateUI and deleteItem; every list position passed to the callbacks
	 * indexes straight into it.
	 */
	ArrayList<GetChannelListRespObj.ChannelListItem> dataList;
	LvAdapter adapter;

	SlideView mLastSlideViewWithStatusOn;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_favorite;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Fills the @ViewInject fields lv and noFavoriteText from contentView, so it has to run
		// before lv is used below.
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "我的收藏");
		dataList = new ArrayList<GetChannelListRespObj.ChannelListItem>();
		adapter = new LvAdapter();
		lv.setAdapter(adapter);
		// The adapter also serves as the click listener, so a tap ends in gotoChannel.
		lv.setOnItemClickListener(adapter);
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				AlertDialog.Builder listDialog = new AlertDialog.Builder(
						context);
				View titleView = View.inflate(context,
						R.layout.dialog_custom_title, null);
				listDialog.setCustomTitle(titleView);
				TextView tv = (TextView) titleView
						.findViewById(R.id.custom_title_content);
				tv.setText(dataList.get(position).channelName);

				listDialog.setItems(new String[] { "取消收藏" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// position is captured when the row is long-pressed; the menu has
								// one entry, so which is always 0 and is not checked.
								deleteItem(position);
							}
						});
				listDialog.show();
				// Returning true marks the long press as consumed, so a plain item click is not
				// also delivered for it.
				return true;
			}
		});

		lv.setOnDismissCallback(new SwipeDismissListView.OnDismissCallback() {

			@Override
			public void onDismiss(int dismissPosition) {
				// deleteItem skips negative positions, so an invalid dismiss position sends no
				// request.
				deleteItem(dismissPosition);

			}

			@Override
			public void onAlert(SwipeDismissListView listview) {
				TwoButtonDialog dialog = new TwoButtonDialog(context);
				dialog.setButtonText("确定", "取消");
				dialog.setTitle("警告");
				dialog.setMessage("是否确认删除该收藏频道?");

				dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {

					@Override
					public void onOk(TwoButtonDialog dialog) {
						dialog.dismiss();
						lv.setAlertResult(true);
					}

					@Override
					public void onCancel(TwoButtonDialog dialog) {
						dialog.dismiss();
						lv.setAlertResult(false);
					}
				});

				Dialog d = dialog.create();
				// With back-cancel and outside-touch disabled, the dialog closes only through one
				// of the two buttons, so the list always receives setAlertResult.
				d.setCancelable(false);
				d.setCanceledOnTouchOutside(false);
				d.show();
			}
		});
	}

	private void updateUI() {
		// A flag set elsewhere forces the empty state before the request is sent and is reset so
		// that this happens only once.
		if (UserModule.getInstance().isClearFavoriteData()) {
			clearData();
			UserModule.getInstance().setClearFavoriteData(false);
		}

		GetChannelListReqData reqData = new GetChannelListReqData();
		// Integer.parseInt throws NumberFormatException unless the marked group id is a decimal
		// integer; for example, "12" gives groupId 12.
		reqData.groupId = Integer.parseInt(Rewards.getGroupidMarked());

		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {

					@Override
					public void onRespJson(RespJson respJson) {

						McLog.m(this, "onRespJson");
						McLog.i("respJson = " + respJson);

						// A failed response leaves the list and the empty-state view as they are.
						if (respJson.isSuccess()) {

							GetChannelListRespObj respobj = DuduJsonUtils
									.respJson2JsonObj(respJson,
											GetChannelListRespObj.class);

							if (respobj.channelList == null
									|| respobj.channelList.length == 0) {
								clearData();
								return;
							}

							// The list is replaced rather than appended to, so repeated refreshes
							// on resume and unhide do not duplicate rows.
							dataList.clear();

							dataList.addAll(Arrays.asList(respobj.channelList));
							noFavoriteText.setVisibility(View.GONE);
							adapter.notifyDataSetChanged();
						}

					}
				});
	}

	private void clearData() {
		dataList.clear();
		noFavoriteText.setVisibility(View.VISIBLE);

		// The empty text depends on login state, so a logged-out user is told to log in rather
		// than that nothing is collected.
		if (!UIHelper.checkLogin())
			noFavoriteText.setText("您还没有登录");
		else
			noFavoriteText.setText("您还没有任何收藏");
		adapter.notifyDataSetChanged();
	}

	class LvAdapter extends BaseLvAdapter{

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeDismissListView.SwipeDismissListItemView itemView;
			HistoryFavViewHolder holder;
			// Each new row wraps the item layout in a swipe view with a "取消收藏" action, and its
			// holder is cached in the tag. Recycled rows reuse both.
			if (convertView == null) {

				itemView = new SwipeDismissListView.SwipeDismissListItemView(context);
				itemView.setContentView(View.inflate(context,
						R.layout.item_me_history_lv, null));

				holder = new HistoryFavViewHolder(itemView);
				itemView.setTag(holder);

				itemView.setFristViewText("取消收藏");

			} else {
				itemView = (SwipeDismissListView.SwipeDismissListItemView) convertView;
				holder = (HistoryFavViewHolder) itemView.getTag();
			}

			// Resets the swipe state, since a recycled view may still show the slid-open action
			// from a previous row.
			itemView.setDefault();
			final GetChannelListRespObj.ChannelListItem dataItem = dataList
					.get(position);

			holder.tvName.setText(dataItem.channelName);
			// Falls back to channelId when channelShowId is 0. For example, showId 0 with
			// channelId 1234 shows "1234", while showId 88 shows "88".
			holder.tvId.setText((dataItem.channelShowId == 0 ? dataItem.channelId
					: dataItem.channelShowId) + "");
			holder.tvSize.setText("" + dataItem.memberSize);

			{
				AppConfig appConfig = DataCache.getInstance().getAppConfig();
				final String imageUrl = appConfig
						.makeChannelHeadImageUrl(dataItem.channelShowId);
				ImageLoaderItem li = new ImageLoaderItem(imageUrl);
				// The tag records the latest request for this ImageView. The callback compares
				// URLs, so an image that arrives late for a row that has since been recycled is
				// discarded.
				holder.icon.setTag(li);
				final ImageView icon = holder.icon;
				ImageLoader.getInstance().loadImage(li, new OnImageLoadCallback() {

					@Override
					public void onCallback(ImageLoaderItem item, Bitmap bitmap) {
						ImageLoaderItem fli = (ImageLoaderItem) icon
								.getTag();
						if (item.url.equals(fli.url)) {
							// A loaded bitmap is masked by makeFaceByMask before display; a null
							// bitmap falls back to the default contact drawable.
							if (bitmap != null) {
								Bitmap bitmap1 = DuduImageUtil
										.makeFaceByMask(bitmap);
								icon.setImageBitmap(bitmap1);
							} else
								icon.setImageResource(R.drawable.ic_contact_defalut);
						}
					}
				});
			}

			return itemView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			FavoriteFragment.this.gotoChannel(dataList.get(position));

		}
	}

	/**
	 * Copies the name, the channel id and the show id into a ChannelParam and records the
	 * enter_channel_fav event before returning the result.
	 */
	void gotoChannel(GetChannelListRespObj.ChannelListItem item) {

		String name = item.channelName;
		int id = item.channelId;
		int show = item.channelShowId;

		ChannelParam param = new ChannelParam();
		param.name = name;
		param.channelId = id;
		param.showId = show;
		UmengEvents.onEvent("enter_channel_fav");

		Intent it = new Intent();
		it.putExtra("channel_param", param);

		// The caller reads the channel from the "channel_param" extra.
		activity.setResult(Activity.RESULT_OK, it);
		activity.finish();
		// Runs after finish() and uses getActivity(), which is the same activity whose result was
		// just set.
		UIHelper.doBackAnim(getActivity());
	}

	private void deleteItem(int pos) {

		// Negative positions are ignored, so nothing is removed and no request is sent.
		if (pos >= 0) {
			CollectChannelReqData reqData = new CollectChannelReqData();

			// Remove locally first; the item is put back if the server still reports it collected
			final GetChannelListRespObj.ChannelListItem temp = dataList
					.remove(pos);
			adapter.notifyDataSetChanged();
			reqData.channelId = temp.channelId;
			// isCollect 0 asks the server to uncollect the channel.
			reqData.isCollect = 0;
			Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
					new OnCmdAccptCallback2() {

						@Override
						public void onRespJson(RespJson respJson) {
							if (respJson.isSuccess()) {

								ReturnCollectChannelRespObj respObj = DuduJsonUtils
										.respJson2JsonObj(
												respJson,
												ReturnCollectChannelRespObj.class);
								// Passes the server's collected state to ChannelInnerModule so
								// that other screens follow the actual outcome, not the local
								// removal.
								ChannelInnerModule
										.getInstance()
										.onChannelCollectChange(
												temp.channelId,
												respObj.IsCollect);

								// A response that still reports the channel as collected means the
								// uncollect failed, so the toast and the restore below both depend
								// on isCollect().
								DuduToast.shortShow(respObj.isCollect() ? "取消收藏失败"
										: "取消收藏成功 ");

								if (respObj.isCollect()) {
									// Re-inserts at the original index, or at the end if the list
									// has shrunk below it while the request was pending; if a
									// refresh replaced dataList meanwhile, pos can point elsewhere.
									dataList.add(Math.min(pos, dataList.size()), temp);
									adapter.notifyDataSetChanged();
								}

							} else {
								// An error response restores the row the same way as a "still
								// collected" reply.
								DuduToast.shortShow("取消收藏失败 ");
								dataList.add(Math.min(pos, dataList.size()), temp);
								adapter.notifyDataSetChanged();
							}

							// If no rows remain after this response, the same login-dependent
							// empty text as in clearData is shown.
							if (dataList.size() <= 0) {
								if (!UIHelper.checkLogin())
									noFavoriteText.setText("您还没有登录");
								else
									noFavoriteText.setText("您还没有任何收藏");
								noFavoriteText.setVisibility(View.VISIBLE);
							}

						}
					});
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes only when the fragment becomes visible, not when it is hidden.
		if (!hidden) {
			updateUI();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also refreshes on resume; this and onHiddenChanged can each trigger a separate request.
		updateUI();
	}

}
