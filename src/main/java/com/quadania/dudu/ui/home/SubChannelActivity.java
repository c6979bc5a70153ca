/*
 * Shows the sub-channels of the current channel as a two-level expandable list and lets the user
 * switch to one of them. onCreate asks the native layer for the list through Java2Cpp. On success
 * it stores the response in subChannelListRespObj and builds a SubChannelAdapter over it, which
 * supplies the rows and handles their clicks. A click on a channel other than the current one goes
 * through tryChanggeChannel, then doEnterWithPwd, then doEnterWithPwdResult, which finishes with
 * RESULT_OK when entry succeeds. isEnterChannelIng blocks overlapping attempts, and the activity
 * calls onBackPressed on message 3002 or when it resumes outside any channel.
 */
package com.quadania.dudu.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.inner.EnterSubChannelReqData;
import com.quadania.dudu.bean.json.req.inner.GetSubChannelListReqData;
import com.quadania.dudu.bean.json.resp.inner.EnterSubChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSubChannelListRespObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.dialog.DuduInputDialog;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.OnMsg;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.msg.MsgHelper;
import org.liushui.mycommons.android.msg.OnMsgCallback;
import org.liushui.mycommons.android.util.McToastUtil;

public class SubChannelActivity extends DuduActivity {
	public static final String EXTRA_ENTER_SUBCHANNEL_JSON = "enter_subchannel_json";

	TitleModule titleModule;

	@ViewInject(id = R.id.elv_channel)
	ExpandableListView elvChannel;

	@ViewInject(id = R.id.btn_back)
	ImageView btnBack;

	@ViewInject(id = R.id.vf)
	ViewFlipper vf;

	/**
	 * Null until the list response succeeds. Every adapter method reads it, so the adapter must
	 * not be created before this field is set.
	 */
	ReturnSubChannelListRespObj subChannelListRespObj;
	SubChannelAdapter adapter;

	DuduInputDialog inputDialog;

	/** 正在进入房间中 */
	boolean isEnterChannelIng = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_sub_channel);
		InjectHelper.init(this, this);

		titleModule = new TitleModule(activity, "其他子频道");
		titleModule.btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		// No request fields are set. The native side answers for the channel the user is in now.
		GetSubChannelListReqData reqData = new GetSubChannelListReqData();
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {

					@Override
					public void onRespJson(RespJson respJson) {
						// On failure nothing is shown and the flipper keeps its first child.
						if (respJson.isSuccess()) {
							subChannelListRespObj = DuduJsonUtils
									.respJson2JsonObj(respJson,
											ReturnSubChannelListRespObj.class);
							// The adapter is created only here, after subChannelListRespObj is
							// assigned. It serves as data source, child click handler and group
							// click handler.
							adapter = new SubChannelAdapter();
							elvChannel.setOnChildClickListener(adapter);
							elvChannel.setAdapter(adapter);
							elvChannel.setOnGroupClickListener(adapter);

							// A response with no groups, including a null list1, switches the
							// flipper to its second child.
							if (adapter.getGroupCount() == 0) {
								vf.setDisplayedChild(1);
							}
						}

					}
				});

	}

	/**
	 * The method returns at once while an attempt is in flight. The flag set here is cleared only
	 * by the dialog's cancel or by doEnterWithPwdResult, so a second tap during a request is
	 * ignored.
	 */
	void tryChanggeChannel(View v, final int id, final String name,
			final int verfiyType) {
		if (isEnterChannelIng)
			return;
		isEnterChannelIng = true;

		// verfiyType 1 is the same value that draws the lock icon in the list. The dialog is kept
		// in a field so that the result handler can dismiss it later.
		if (verfiyType == 1) {
			inputDialog = new DuduInputDialog(activity);
			inputDialog.setButtonText("确定", "取消");
			inputDialog.setTitle("进入该频道需要密码");
			inputDialog.setInputHint("请输入密码");
			inputDialog.setInputPasswd(true);
			inputDialog
					.setOnDialogCalback(new DuduInputDialog.OnDialogCallback() {
						@Override
						public void onOk(DuduInputDialog dialog, String inputText) {
							// The dialog stays open here. doEnterWithPwdResult may dismiss it once
							// the response arrives.
							doEnterWithPwd(id, name, verfiyType, inputText);
						}

						@Override
						public void onCancel(DuduInputDialog dialog) {
							dialog.dismiss();
							isEnterChannelIng = false;
						}
					});
			inputDialog.show();
		} else {
			doEnterWithPwd(id, name, verfiyType, null);
		}

	}

	void doEnterWithPwd(int id, String name, int verfiyType,
			final String pwd) {
		EnterSubChannelReqData reqData = new EnterSubChannelReqData();
		// The password is attached only for verfiyType 1. Other types send just the channel id.
		if (verfiyType == 1) {
			reqData.password = pwd;
		}
		reqData.subChannelId = id;
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {
					@Override
					public void onRespJson(RespJson respJson) {
						doEnterWithPwdResult(respJson);
					}
				});
	}

	/**
	 * The flag is cleared first, so any response, whether accepted or rejected, allows a new
	 * attempt. If respJson reports failure, the user sees nothing.
	 */
	void doEnterWithPwdResult(RespJson respJson) {
		isEnterChannelIng = false;
		if (respJson.isSuccess()) {
			EnterSubChannelRespObj respObj = DuduJsonUtils
					.respJson2JsonObj(respJson, EnterSubChannelRespObj.class);
			// When isEnterSucess is not 1, the server's errorStr is shown as a toast and the
			// activity stays open so the user can retry.
			if (respObj.isEnterSucess == 1) {
				// The dialog is dismissed only when errorCode is 1 and a dialog was created at
				// some point. inputDialog keeps its value from earlier attempts.
				if (respObj.errorCode == 1 && null != inputDialog) {
					inputDialog.dismiss();
				}
				Intent it = new Intent();
				setResult(RESULT_OK, it);
				finish();
			} else {
				DuduToast.show(respObj.errorStr);
			}
		}
	}

	/**
	 * Group rows are the entries of list1 and child rows are each entry's list2. Both kinds of
	 * click are consumed here instead of using the default expand behaviour.
	 */
	class SubChannelAdapter extends BaseExpandableListAdapter implements
			ExpandableListView.OnChildClickListener,
			ExpandableListView.OnGroupClickListener {

		@Override
		public int getGroupCount() {
			ReturnSubChannelListRespObj.SubChannelList1[] list1 = subChannelListRespObj.list1;
			// A null list1 counts as zero groups, which is what leads onCreate to show the empty
			// view.
			return (null == list1) ? 0 : list1.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Only list2 is null-checked. list1 is indexed directly, which is valid because this
			// is asked only for positions below getGroupCount.
			ReturnSubChannelListRespObj.SubChannelList2[] list2 = subChannelListRespObj.list1[groupPosition].list2;
			return (null == list2) ? 0 : list2.length;
		}

		@Override
		public ReturnSubChannelListRespObj.SubChannelList1 getGroup(
				int groupPosition) {
			ReturnSubChannelListRespObj.SubChannelList1[] list1 = subChannelListRespObj.list1;
			return (null == list1) ? null : list1[groupPosition];
		}

		@Override
		public ReturnSubChannelListRespObj.SubChannelList2 getChild(
				int groupPosition, int childPosition) {

			ReturnSubChannelListRespObj.SubChannelList1 list1 = subChannelListRespObj.list1[groupPosition];
			ReturnSubChannelListRespObj.SubChannelList2[] list2 = list1.list2;
			return list2[childPosition];
		}

		/**
		 * Ids are plain positions: group 2 has id 2, and child 1 of any group has id 1.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition,
				final boolean isExpanded, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.elv_sub_channel_group, null);
			}

			TextView tv = (TextView) convertView.findViewById(R.id.text);
			// Row text is the name followed by the member count in brackets. For example, name "A"
			// with memberSize 5 shows "A(5)".
			tv.setText(getGroup(groupPosition).name + "("
					+ getGroup(groupPosition).memberSize + ")");
			// The colour follows the expanded state, so expanded groups are highlighted until they
			// collapse.
			tv.setTextColor(isExpanded ? Color.parseColor("#62c2f1") : Color
					.parseColor("#333333"));

			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			icon.setBackgroundResource(isExpanded ? R.drawable.sub_indicator_1
					: R.drawable.sub_indicator_2);

			// onGroupClick returns true and so consumes taps on the row, which leaves this icon as
			// the only control that expands or collapses a group. isExpanded is captured when the
			// view is bound.
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isExpanded) {
						elvChannel.collapseGroup(groupPosition);
					} else {
						elvChannel.expandGroup(groupPosition);
					}
				}
			});

			// The lock icon is set and cleared on every bind because convertView may be reused
			// from a row with a different type.
			if (getGroup(groupPosition).verfiyType == 1) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.sub_channel_lock, 0);
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			// The row of the channel the user is currently in is drawn in bold.
			tv.setTypeface(subChannelListRespObj.currentChannleID == getGroup(groupPosition).channelID ? Typeface.DEFAULT_BOLD
					: Typeface.DEFAULT);

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.elv_sub_channel_child, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.text);
			tv.setText(getChild(groupPosition, childPosition).name + "("
					+ getChild(groupPosition, childPosition).memberSize + ")");

			if (getChild(groupPosition, childPosition).verfiyType == 1) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.sub_channel_lock, 0);
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			tv.setTypeface(subChannelListRespObj.currentChannleID == getChild(
					groupPosition, childPosition).channelID ? Typeface.DEFAULT_BOLD
					: Typeface.DEFAULT);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Tapping the current channel only shows a toast. Any other child starts the switch.
		 * Returning true marks the click as handled.
		 */
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			McLog.m(this, "onChildClick = " + groupPosition);
			ReturnSubChannelListRespObj.SubChannelList2 list2 = getChild(
					groupPosition, childPosition);
			if (list2.channelID == subChannelListRespObj.currentChannleID) {
				McToastUtil.show("您已经在该子频道中");
			} else {
				tryChanggeChannel(v, list2.channelID, list2.name,
						list2.verfiyType);
			}

			return true;
		}

		/**
		 * Groups are channels too, so tapping a group row tries to enter it. Returning true stops
		 * the row from expanding.
		 */
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			McLog.m(this, "onGroupClick = " + groupPosition);

			ReturnSubChannelListRespObj.SubChannelList1 list1 = getGroup(groupPosition);
			if (list1.channelID == subChannelListRespObj.currentChannleID) {
				McToastUtil.show("您已经在该子频道中");
			} else {
				tryChanggeChannel(v, list1.channelID, list1.name,
						list1.verfiyType);
			}
			return true;
		}
	}

	/**
	 * Handled only while registered, between onResume and onPause. Returning false leaves the
	 * message unconsumed.
	 */
	@OnMsg(msg = 3002, useLastMsg = false)
	OnMsgCallback callback = new OnMsgCallback() {
		@Override
		public boolean handleMsg(Message msg) {
			switch (msg.what) {
			case 3002:
				onBackPressed();
				break;
			}
			return false;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause limits message 3002 to the time the
		// activity is in the foreground.
		MsgHelper.getInstance().registMsg(this);
		// If the user left the channel while this screen was in the background, it backs out at
		// once.
		if (!ChannelInnerModule.getInstance().isInChannel()) {
			onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MsgHelper.getInstance().unRegistMsg(this);
	}
}
