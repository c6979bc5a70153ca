/*
 * Shows the user's channel viewing history in a swipe-to-dismiss list where entries can be opened,
 * deleted one by one, or cleared. updateUI runs from onResume and whenever the fragment is shown
 * again, and refills dataList. When logged in it reads from the server through Java2Cpp; otherwise
 * it reads the history stored in DuduSharePreferences. LvAdapter reads dataList directly, so every
 * change to the list is followed by notifyDataSetChanged. Deletions come from a long-press menu, a
 * confirmed swipe, or the title's clear button, and each branches on login state. Tapping a row
 * hands the channel back to the calling activity as its result.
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
import com.quadania.dudu.bean.json.req.inner.DeleteChannelReqData;
import com.quadania.dudu.bean.json.resp.channel.DeleteChannelResutlRespObj;
import com.quadania.dudu.bean.json.resp.channel.GetChannelListRespObj;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.image.OnImageLoadCallback;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.util.UtilImageText;
import com.quadania.dudu.widget.SwipeDismissListView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class HistoryFragment extends DuduCommonFragment {

	TitleModule titleModule;
	@ViewInject(R.id.lv)
	SwipeDismissListView lv;
	@ViewInject(R.id.no_history_text)
	TextView noHistoryText;
	LvAdapter adapter;
	/**
	 * Backing list for LvAdapter, shared by updateUI, deleteItem and clearServiceHistory; list
	 * view positions index straight into it.
	 */
	List<GetChannelListRespObj.ChannelListItem> dataList;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_history;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Must run before anything below, because lv and noHistoryText are filled by this
		// injection from contentView.
		InjectHelper.init(this, contentView);

		titleModule = new TitleModule(activity, contentView, "观看历史");
		titleModule.showEdit(true);
		// The edit button takes an image, so the clear label is rendered into a bitmap first.
		titleModule.btnEdit.setImageBitmap(UtilImageText.makeTextBitmap(context, "清空"));
		titleModule.btnEdit.setOnClickListener(clearListener);

		dataList = new ArrayList<GetChannelListRespObj.ChannelListItem>();
		adapter = new LvAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(adapter);
		// A long press opens a one-item menu titled with the channel name; choosing it goes
		// through deleteItem, the same path a swipe uses.
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

				AlertDialog.Builder listDialog = new AlertDialog.Builder(context);
				View titleView = View.inflate(context, R.layout.dialog_custom_title, null);

				listDialog.setCustomTitle(titleView);

				TextView tv = (TextView) titleView.findViewById(R.id.custom_title_content);
				tv.setText(dataList.get(position).channelName);
				listDialog.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteItem(position);
					}
				});
				listDialog.show();
				return true;// 是否会走onItemClickListener
			}
		});
		// The swipe list calls onAlert to get confirmation and takes the answer back through
		// setAlertResult; onDismiss supplies the position of the row to delete.
		lv.setOnDismissCallback(new SwipeDismissListView.OnDismissCallback() {

			@Override
			public void onDismiss(int dismissPosition) {
				deleteItem(dismissPosition);

			}

			@Override

			public void onAlert(SwipeDismissListView listview) {



				TwoButtonDialog dialog = new TwoButtonDialog(context);
				dialog.setButtonText("确定", "取消");
				dialog.setTitle("警告");
				dialog.setMessage("是否确认删除该历史记录?");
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
				// Back and outside touches cannot close the dialog, so the list always receives an
				// explicit true or false from one of the two buttons.
				d.setCancelable(false);
				d.setCanceledOnTouchOutside(false);
				d.show();
			}
		});

	}

	/**
	 * With an empty list only a toast appears and no request is sent; otherwise clearing waits for
	 * the user to confirm.
	 */
	View.OnClickListener clearListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (dataList.isEmpty()) {
				DuduToast.show("您还没有浏览频道");
				return;
			}



			TwoButtonDialog dialog = new TwoButtonDialog(context);
			dialog.setButtonText("确定", "取消");
			dialog.setTitle("警告");
			dialog.setMessage("是否确认清除历史记录?");
			dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
				@Override
				public void onOk(TwoButtonDialog dialog) {
					dialog.dismiss();
					clearServiceHistory();

				}

				@Override
				public void onCancel(TwoButtonDialog dialog) {
					dialog.dismiss();

				}
			});
			Dialog d = dialog.create();
			d.setCancelable(false);
			d.setCanceledOnTouchOutside(false);
			d.show();

		}
	};

	private void updateUI() {

		// The clear flag is reset right after use, so it empties the list only once.
		if (UserModule.getInstance().isClearHistoryData()) {
			clearData();
			UserModule.getInstance().setClearHistoryData(false);
		}

		if (UIHelper.checkLogin()) {


			GetChannelListReqData reqData = new GetChannelListReqData();
			// Integer.parseInt throws NumberFormatException if the group id string is not a
			// decimal integer.
			reqData.groupId = Integer.parseInt(Rewards.getGroupidHistory());
			Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {

				@Override
				public void onRespJson(RespJson respJson) {
					McLog.m(this, "onRespJson");
					McLog.i("respJson = " + respJson);
					// A non-success reply changes nothing, so the previous rows and the empty-text
					// state stay on screen.
					if (respJson.isSuccess()) {
						GetChannelListRespObj respobj = DuduJsonUtils.respJson2JsonObj(respJson, GetChannelListRespObj.class);
						if (respobj.channelList == null || respobj.channelList.length == 0) {
							clearData();
						} else {

							dataList.clear();
							dataList.addAll(Arrays.asList(respobj.channelList));
							noHistoryText.setVisibility(View.GONE);
							adapter.notifyDataSetChanged();
						}
					}
				}
			});

		} else {
			GetChannelListRespObj channelHistory = DuduSharePreferences.getChannelHistoryList();
			// With no stored object, the list is emptied and the empty text shown, the same result
			// as clearData.
			if (channelHistory == null) {
				dataList.clear();
				noHistoryText.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				GetChannelListRespObj.ChannelListItem[] channelList = channelHistory.channelList;
				if (channelList == null || channelList.length == 0) {
					clearData();
				} else {
					dataList.clear();
					dataList.addAll(Arrays.asList(channelList));

					// Stored history is reversed for display, while the server list is shown in
					// the order received; for example, stored A, B, C shows as C, B, A.
					Collections.reverse(dataList);

					noHistoryText.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			}
		}


	}

	/**
	 * Used both for an empty server reply and for an empty stored list, keeping the list and the
	 * empty text in step.
	 */
	private void clearData() {
		dataList.clear();
		noHistoryText.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Serves as both the adapter and the item-click listener; it holds no data of its own.
	 */
	class LvAdapter extends BaseLvAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			SwipeDismissListView.SwipeDismissListItemView itemView = null;
			HistoryFavViewHolder holder;
			// A new SwipeDismissListItemView is built only when there is no view to recycle, and
			// the holder is kept in its tag for later reuse.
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
			// Called on every bind, for new and recycled rows alike, before the row's fields are
			// filled.
			itemView.setDefault();
			GetChannelListRespObj.ChannelListItem dataItem = dataList.get(position);

			holder.tvName.setText(dataItem.channelName);
			// The shown id is channelShowId, falling back to channelId when that is 0; for
			// example, showId 0 with channelId 1234 shows "1234".
			holder.tvId.setText("" + (dataItem.channelShowId == 0 ? dataItem.channelId : dataItem.channelShowId));
			holder.tvSize.setText(dataItem.memberSize + "");

			AppConfig appConfig = DataCache.getInstance().getAppConfig();
			// The image URL is built from channelShowId alone, even for rows whose displayed id
			// came from channelId.
			String ImageUrl = appConfig.makeChannelHeadImageUrl(dataItem.channelShowId);
			final ImageLoaderItem li = new ImageLoaderItem(ImageUrl);
			holder.icon.setTag(li);

			// The image callback may arrive after this row view has been recycled for another
			// item, so the URL in the icon's tag is compared with the loaded one; a mismatch leaves
			// the icon as it is.
			final ImageView icon = holder.icon;
			ImageLoader.getInstance().loadImage(li, new OnImageLoadCallback() {

				@Override
				public void onCallback(ImageLoaderItem item, Bitmap bitmap) {
					ImageLoaderItem fli = (ImageLoaderItem) icon.getTag();
					if (item.url.equals(fli.url)) {
						if (bitmap != null) {
							Bitmap bitmap1 = DuduImageUtil.makeFaceByMask(bitmap);
							icon.setImageBitmap(bitmap1);
						} else {
							// A null bitmap sets the default contact image, so a recycled row does
							// not keep the previous channel's picture.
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
	 * Puts the row's name, channelId and showId into a ChannelParam under the extra key
	 * channel_param. It then sets RESULT_OK and finishes the host activity, so the screen that
	 * started this one for a result gets the chosen channel. An analytics event is recorded first.
	 */
	void gotoChannel(GetChannelListRespObj.ChannelListItem item) {

		String name = item.channelName;
		int id = item.channelId;
		int show = item.channelShowId;

		ChannelParam param = new ChannelParam();
		param.name = name;
		param.channelId = id;
		param.showId = show;

		UmengEvents.onEvent("enter_channel_history");

		Intent it = new Intent();
		it.putExtra("channel_param", param);
		activity.setResult(Activity.RESULT_OK, it);
		activity.finish();
		UIHelper.doBackAnim(getActivity());
	}


	/**
	 * Logged in, the row is removed before the server replies and put back at the same index on
	 * failure, or at the end if the list has shrunk below it; if other rows were removed meanwhile,
	 * the restored row can land at a shifted index.
	 * A negative position is ignored.
	 */
	private void deleteItem(final int pos) {
		if (pos < 0) return;

		if (UIHelper.checkLogin()) {
			//从服务器删除
			final GetChannelListRespObj.ChannelListItem temp = dataList.remove(pos);
			adapter.notifyDataSetChanged();

			DeleteChannelReqData reqData = new DeleteChannelReqData();

			// The delete request carries only the channel id of the removed row.
			reqData.channelId = temp.channelId;

			Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
				@Override
				public void onRespJson(RespJson respJson) {

					McLog.i("respJson = " + respJson);

					if (respJson.isSuccess()) {

						DeleteChannelResutlRespObj respobj = DuduJsonUtils.respJson2JsonObj(respJson, DeleteChannelResutlRespObj.class);
						// Only isSuccess == 1 keeps the row removed; both this failure and a
						// failed transport response restore it.
						if (respobj.isSuccess == 1) {
							DuduToast.shortShow("删除成功  ");
						} else {
							DuduToast.shortShow("删除失败 ");
							// For example, pos 5 with only 3 rows left inserts at index 3, which
							// is the end of the list.
							dataList.add(Math.min(pos, dataList.size()), temp);
							adapter.notifyDataSetChanged();
						}

					} else {

						DuduToast.shortShow("删除失败");
						dataList.add(Math.min(pos, dataList.size()), temp);
						adapter.notifyDataSetChanged();
					}

					// Checked after any restore, so the empty text appears only when the removal
					// stood and no rows remain.
					if (dataList.size() <= 0) {
						noHistoryText.setVisibility(View.VISIBLE);
					}

				}
			});

		} else {
			// The stored entry is removed by channelId before the row, so pos must still point at
			// that row; the local path reports success without checking a result.
			DuduSharePreferences.deleteChannelHistoryList(dataList.get(pos).channelId);
			DuduToast.show("删除成功 ");

			dataList.remove(pos);
			adapter.notifyDataSetChanged();

			if (dataList.size() <= 0) {
				noHistoryText.setVisibility(View.VISIBLE);
			}
		}

	}


	/**
	 * Logged in, sends the delete request with channelId 0 instead of a row's id. After any
	 * successful transport reply the list is emptied, and isSuccess only chooses the toast. On
	 * transport failure the rows stay.
	 */
	void clearServiceHistory() {
		if (UIHelper.checkLogin()) {//登录删除
			DeleteChannelReqData reqData = new DeleteChannelReqData();

			reqData.channelId = 0;
			Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
				@Override
				public void onRespJson(RespJson respJson) {

					McLog.i("respJson = " + respJson);

					if (respJson.isSuccess()) {

						dataList.clear();

						DeleteChannelResutlRespObj respobj = DuduJsonUtils.respJson2JsonObj(respJson, DeleteChannelResutlRespObj.class);
						if (respobj.isSuccess == 1) {
							DuduToast.shortShow("删除成功  ");
						} else {
							DuduToast.shortShow("删除失败 ");
						}

					} else {

						DuduToast.shortShow("删除失败");
					}

					if (dataList.size() <= 0) {
						noHistoryText.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();

				}
			});
		} else {
			// Logged out, the stored history is cleared and the list emptied at once, with no
			// confirmation round trip.
			DuduSharePreferences.clearChannelHistoryList();
			DuduToast.show("删除成功 ");

			dataList.clear();
			adapter.notifyDataSetChanged();
			if (dataList.size() <= 0) {
				noHistoryText.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			updateUI();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		updateUI();
	}
}
