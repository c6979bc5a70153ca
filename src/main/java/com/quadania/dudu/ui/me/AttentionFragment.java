/*
 * Shows the user's followed singers in a swipe-to-dismiss list, lets the user unfollow one, and
 * opens a followed singer's live channel. updateUI posts a follow-list request on the bus each
 * time the fragment resumes or is shown again; the reply replaces dataList, which LvAdapter reads
 * directly. Unfollowing by swipe or by the long-press menu goes through deleteItem, which removes
 * the row at once and posts the unfollow request; if that request fails, restoreItem puts the row
 * back. Tapping a row with a live channel returns a ChannelParam to the calling activity as its
 * result and finishes it.
 */
package com.quadania.dudu.ui.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.bean.json.resp.channel.GetChannelListRespObj.ChannelListItem;
import com.quadania.dudu.bean.json.resp.inner.FollowSingerRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowRespObj.FollowListItem;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.SwipeDismissListView;
import com.quadania.dudu.widget.SwipeDismissListView.OnDismissCallback;
import com.quadania.dudu.widget.SwipeDismissListView.SwipeDismissListItemView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog.OnDialogCallback;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent.ReqFollowSingerEvent;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent.ReqFollowListEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

public class AttentionFragment extends DuduCommonFragment {
	@ViewInject(R.id.lv)
	SwipeDismissListView lv;
	@ViewInject(R.id.no_attention_text)
	TextView noAttentionText;
	TitleModule titleModule;
	/**
	 * Backing list shared with LvAdapter; each change to it is followed by notifyDataSetChanged so
	 * the list view stays in step.
	 */
	ArrayList<FollowListItem> dataList;
	LvAdapter adapter;

	@Override
	protected void init(Bundle savedInstanceState) {
		// Injection has to run first, because lv and noAttentionText stay null until it binds them
		// from contentView.
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "我的关注");
		dataList = new ArrayList<FollowListItem>();
		adapter = new LvAdapter();
		lv.setAdapter(adapter);
		// The adapter is also the click listener, so a tap is handled by LvAdapter.onItemClick.
		lv.setOnItemClickListener(adapter);
		lv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				View titleView = View.inflate(context, R.layout.dialog_custom_title, null);
				builder.setCustomTitle(titleView);
				((TextView) titleView.findViewById(R.id.custom_title_content)).setText(dataList.get(position).nickName);
				builder.setItems(new String[] { "取消关注" }, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteItem(position);
					}
				});
				builder.show();
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});
		// The list calls onAlert to ask for confirmation, and onDismiss hands over the row to
		// remove.
		lv.setOnDismissCallback(new OnDismissCallback() {

			@Override
			public void onDismiss(int position) {
				deleteItem(position);
			}

			@Override
			public void onAlert(final SwipeDismissListView lv) {
				TwoButtonDialog dialog = new TwoButtonDialog(context);
				dialog.setButtonText("确定", "取消");
				dialog.setTitle("警告");
				dialog.setMessage("是否确认取消关注该主播?");
				dialog.setOnDialogCalback(new OnDialogCallback() {
					@Override
					public void onOk(TwoButtonDialog dialog) {
						dialog.dismiss();
						AttentionFragment.this.lv.setAlertResult(true);
					}

					@Override
					public void onCancel(TwoButtonDialog dialog) {
						dialog.dismiss();
						AttentionFragment.this.lv.setAlertResult(false);
					}
				});
				Dialog createDialog = dialog.create();
				// Back and outside touches cannot close the dialog, so it closes only through one
				// of the two buttons, and each button reports a result through setAlertResult.
				createDialog.setCancelable(false);
				createDialog.setCanceledOnTouchOutside(false);
				createDialog.show();
			}
		});

	}

	/**
	 * The callback replaces dataList with the returned array, sorted by FollowListItem's natural
	 * order. It calls clearData instead when the array is null or empty or when the request fails.
	 */
	void updateUI() {
		bus.post(new ReqFollowListEvent(new EventCallback<ReturnMyFollowRespObj>(ReturnMyFollowRespObj.class) {
			@Override
			public void onSuccess(ReturnMyFollowRespObj obj) {
				if (obj.list == null || obj.list.length == 0) {
					clearData();
				} else {
					// Clearing first turns the refresh into a full replacement, so singers
					// unfollowed elsewhere drop out and none are listed twice.
					dataList.clear();
					dataList.addAll(Arrays.asList(obj.list));
					Collections.sort(dataList);
					McViewUtil.hiden(noAttentionText);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				clearData();
			}
		}));
	}

	/**
	 * Empties the list and shows the placeholder text. The not-logged-in message is chosen when
	 * UIHelper.checkLogin returns false, and the no-follows message otherwise.
	 */
	private void clearData() {
		dataList.clear();
		McViewUtil.show(noAttentionText);
		if (!UIHelper.checkLogin()) {
			noAttentionText.setText("您还没有登录");
		} else {
			noAttentionText.setText("您还没有任何关注");
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Copies the channel's name, id and show id into a ChannelParam, returns it under
	 * channel_param as the activity's OK result, then finishes the activity with the back
	 * animation.
	 */
	void gotoChannel(ChannelListItem item) {
		String name = item.channelName;
		int channelId = item.channelId;
		int showId = item.channelShowId;
		ChannelParam param = new ChannelParam();
		param.name = name;
		param.channelId = channelId;
		param.showId = showId;

		UmengEvents.onEvent("enter_channel_attention");

		Intent data = new Intent();
		data.putExtra("channel_param", param);
		activity.setResult(activity.RESULT_OK, data);
		activity.finish();
		UIHelper.doBackAnim(getActivity());
	}

	/**
	 * The row is removed before the server answers, so the list changes at once. pos has to be a
	 * valid index into dataList at call time. The removed item is kept in temp so either callback
	 * can put it back.
	 */
	private void deleteItem(final int pos) {
		final FollowListItem temp = dataList.remove(pos);
		adapter.notifyDataSetChanged();
		bus.post(new ReqFollowSingerEvent(temp.singerId, false, new EventCallback<FollowSingerRespObj>(FollowSingerRespObj.class) {

			@Override
			public void onSuccess(@Nullable FollowSingerRespObj obj) {
				ChannelInnerModule.getInstance().onSingerFolloewChange(temp.singerId, obj.isFollow);
				DuduToast.shortShow(obj.isFollow == 1 ? "取消关注失败" : "取消关注成功 ");
				// An isFollow of 1 is the failure case: the toast reports the unfollow as failed
				// and the row is restored.
				if (obj.isFollow == 1) {
					restoreItem(pos, temp);
					adapter.notifyDataSetChanged();
				}
				RxBus.getDefault().post(new ReqFollowListEvent(null));
				// When the last row is gone, the placeholder is shown with the same
				// login-dependent text as clearData, without clearing the list again.
				if (dataList.size() <= 0) {
					if (!UIHelper.checkLogin()) {
						noAttentionText.setText("您还没有登录");
					} else {
						noAttentionText.setText("您还没有任何关注");
					}
					noAttentionText.setVisibility(View.VISIBLE);
				}
			};

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				DuduToast.shortShow("取消关注失败 ");
				// Reinserts at pos, or at the end if the list has shrunk below pos in the meantime,
				// unless a refresh already brought the singer back.
				restoreItem(pos, temp);
				adapter.notifyDataSetChanged();
				if (dataList.size() <= 0) {
					if (!UIHelper.checkLogin()) {
						noAttentionText.setText("您还没有登录");
					} else {
						noAttentionText.setText("您还没有任何关注");
					}
					noAttentionText.setVisibility(View.VISIBLE);
				}
			}

		}));

	}

	/**
	 * Skips the insert when a singer with the same singerId is already listed, for example after
	 * updateUI has reloaded the list. The index is clamped: with pos 3 and a list now holding 2
	 * entries, Math.min gives 2 and the item goes at the end.
	 */
	private void restoreItem(int pos, FollowListItem item) {
		for (FollowListItem f : dataList) {
			if (f.singerId == item.singerId) {
				return;
			}
		}
		dataList.add(Math.min(pos, dataList.size()), item);
	}

	/**
	 * Each row is a SwipeDismissListItemView wrapping the item_channel_attention layout, with its
	 * AttentionViewHolder stored as the view's tag.
	 */
	class LvAdapter extends BaseLvAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FollowListItem item = dataList.get(position);

			SwipeDismissListItemView view;
			AttentionViewHolder holder;
			// New rows build the swipe wrapper and holder once, and recycled rows get them back
			// through the tag.
			if (convertView == null) {
				view = new SwipeDismissListItemView(context);
				view.setContentView(View.inflate(context, R.layout.item_channel_attention, null));
				holder = new AttentionViewHolder(view);
				view.setTag(holder);
				view.setFristViewText("取消关注");
			} else {
				view = (SwipeDismissListItemView) convertView;
				holder = (AttentionViewHolder) view.getTag();
			}

			// setDefault is called for new and recycled rows alike, before any field of the row is
			// filled in.
			view.setDefault();
			holder.tvName.setText(item.nickName);
			// A liveChannelId of 0 gets a dash for the id, an empty count and the grey icons. Any
			// other value shows the id and liveChannelMemNum with the coloured icons.
			if (item.liveChannelId == 0) {
				holder.tvId.setText("-");
				holder.tvId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_item_id_grey, 0, 0, 0);
				holder.tvNum.setText("");
				holder.tvNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_item_count_grey, 0, 0, 0);
				holder.zhibo.setImageResource(R.drawable.ic_zhibo_no);
			} else {
				holder.tvId.setText("" + item.liveChannelId);
				holder.tvId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_item_id, 0, 0, 0);
				holder.tvNum.setText("" + item.liveChannelMemNum);
				holder.tvNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_item_count, 0, 0, 0);
				holder.zhibo.setImageResource(R.drawable.ic_zhibo_yes);
			}

			// The avatar is decoded from micPicFilePath with "_" appended. If decoding throws,
			// setImageBitmap is skipped and the icon keeps whatever image it had.
			if (!TextUtils.isEmpty(item.micPicFilePath)) {
				try {
					Bitmap bitmap = BitmapFactory.decodeFile((item.micPicFilePath + "_"));
					holder.icon.setImageBitmap(bitmap);
				} catch (Exception e) {
				}
			} else {
				holder.icon.setImageResource(R.drawable.ic_contact_defalut);
			}

			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only rows with a non-zero liveChannelId react. The ChannelListItem is built with an
			// empty name and memberSize 1, and gotoChannel reads only its id, name and show id.
			McLog.d("Item pos=" + position);
			FollowListItem item = dataList.get(position);
			int channelId = item.liveChannelId;
			if (channelId != 0) {
				ChannelListItem channelItem = new ChannelListItem();
				channelItem.channelId = channelId;
				channelItem.channelName = "";
				channelItem.channelShowId = item.channelShowId;
				channelItem.memberSize = 1;
				gotoChannel(channelItem);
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

	@Override
	protected int getLayoutId() {
		return R.layout.fm_attention;
	}

}
