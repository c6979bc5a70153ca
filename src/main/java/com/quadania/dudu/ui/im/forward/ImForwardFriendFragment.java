/*
 * Shows the user's friends sorted into friend groups in an expandable list, and returns the tapped
 * friend as an ImForwardFragment.ImForwardResponseParam. Each resume posts two bus requests, one
 * for the groups and one for the friends. Each callback stores its data and messages the Handler,
 * which sets a flag. Once both flags are set, it calls dataToGroup to rebuild childDataList and
 * the group counts, then refreshes the adapter. The adapter holds the same groupDataList and
 * childDataList objects, so these are cleared and refilled in place rather than reassigned.
 */
package com.quadania.dudu.ui.im.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.im.GroupInfo;
import com.quadania.dudu.bean.json.resp.im.RecvGetFriendsGroup;
import com.quadania.dudu.bean.json.resp.im.ReturnFriendsListObj;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.im.tab.MyExpandableListAdapter;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.MyExpandableListView;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class ImForwardFriendFragment extends DuduCommonFragment {
	@ViewInject(R.id.contact_listview)
	MyExpandableListView contactListView;
	@ViewInject(R.id.no_user_text)
	TextView noUserText;
	
	List<GroupInfo> groupDataList = new ArrayList<GroupInfo>();
	
	List<List<ReturnFriendsListObj.FriendsListItem>> childDataList = new ArrayList<List<ReturnFriendsListObj.FriendsListItem>>();

	MyExpandableListAdapter contactAdatper;
	
	ReturnFriendsListObj returnFriendsListObj;


	/**
	 * Set by the Handler when the group reply or the friend reply arrives. The lists are merged
	 * only after both flags are true.
	 */
	boolean isGetGroupData;
	
	boolean isGetChildData;

	static final int GET_GROUP_DATA = 1;			
	
	static final int GET_CHILD_DATA = 2;

	ReturnFriendsListObj.FriendsListItem[] friendsLists;

	int friendsLength;

	TitleModule titleModule;

	/**
	 * Built with no Looper argument during field initialization, so handleMessage runs on the
	 * looper of the thread that constructs the fragment. The bus callbacks reach the adapter only
	 * through this handler.
	 */
	Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GET_GROUP_DATA) {
				McLog.e("获取到Group数据");
				isGetGroupData = true;
				// Whichever reply arrives second triggers the merge, so the order of arrival does
				// not matter.
				if (isGetChildData) {
					dataToGroup();
					contactAdatper.notifyDataSetChanged();
				}
			} else if (msg.what == GET_CHILD_DATA) {
				McLog.e("获取到Child数据");
				isGetChildData = true;
				if (isGetGroupData) {
					dataToGroup();
					contactAdatper.notifyDataSetChanged();
				}
			}
		}
	};

	FaceCacheModule faceCacheModule;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_im_forward_friend;
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "选择好友");

		faceCacheModule = FaceCacheModule.getInstance();
		contactListView.setHeaderView(activity.getLayoutInflater().inflate(R.layout.friend_item_group_head, contactListView, false));
		contactAdatper = new MyExpandableListAdapter(context, contactListView, groupDataList, childDataList);
		contactListView.setAdapter(contactAdatper);

		contactListView.setOnChildClickListener(onChildClickListener);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUI();
	}
	
	private void updateUI() {
		bus.post(new ImEvent.RelationalEvent.ReqGetFriendGroupInfoEvent(new EventCallback<RecvGetFriendsGroup>(RecvGetFriendsGroup.class) {
			@Override
			public void onSuccess(@Nullable RecvGetFriendsGroup recvGetFriendsGroup) {
				// Every group starts with zero counts, and dataToGroup adds them up from the
				// friend list. A null or empty reply leaves groupDataList empty but still signals
				// arrival.
				groupDataList.clear();
				if(recvGetFriendsGroup != null && recvGetFriendsGroup.groupList != null && recvGetFriendsGroup.groupList.length > 0) {
					int length = recvGetFriendsGroup.groupList.length;
					for (int i = 0; i < length; i++) {
						GroupInfo group = new GroupInfo();
						group.GroupID = recvGetFriendsGroup.groupList[i].GroupID;
						group.GroupName = recvGetFriendsGroup.groupList[i].GroupName;
						group.GroupAllNum = 0;
						group.GroupOnlineNum = 0;
						groupDataList.add(group);
					}
				} else {
					groupDataList.clear();
				}
				hander.sendEmptyMessage(GET_GROUP_DATA);
			}
			
			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				// A failure still sends GET_GROUP_DATA, so the merge does not wait forever for a
				// group reply.
				groupDataList.clear();
				hander.sendEmptyMessage(GET_GROUP_DATA);
			}
		}));
		// Only the child flag is reset before the request. A new merge therefore waits for a fresh
		// friend list, while group data from an earlier resume already counts as present.
		this.isGetChildData = false;
		bus.post(new ImEvent.RelationalEvent.ReqGetFriendListEvent(new EventCallback<ReturnFriendsListObj>(ReturnFriendsListObj.class) {
			@Override
			public void onSuccess(@Nullable ReturnFriendsListObj returnFriendsListObj_info) {
				returnFriendsListObj = returnFriendsListObj_info;
				// A null reply becomes an empty array, so dataToGroup can loop over friendsLists
				// without a null check.
				friendsLists = returnFriendsListObj != null ? returnFriendsListObj.friendsLists : new ReturnFriendsListObj.FriendsListItem[0];
				friendsLength = friendsLists.length;
				new ReturnFriendsListObj().friendsLists = friendsLists;
				noUserText.setVisibility(View.GONE);
				hander.sendEmptyMessage(GET_CHILD_DATA);
			}
		}));
		// Runs right after posting and reads whatever friendsLists holds at that moment. On the
		// first resume it is null unless the callback has already run, so the empty text shows
		// until onSuccess hides it.
		if (friendsLists != null && friendsLists.length != 0) {
			noUserText.setVisibility(View.GONE);
		} else {
			noUserText.setVisibility(View.VISIBLE);
		}
	}

	void dataToGroup() {
		int groupList_size = groupDataList.size();
		McLog.e("groupList Size:" + groupList_size);
		// Maps each GroupID to its index in groupDataList. For example, groups with IDs 7 and 3
		// give 7→0 and 3→1.
		SparseArray<Integer> groupListIds = new SparseArray<Integer>();
		childDataList.clear();
		for (int i = 0; i < groupList_size; i++) {
			List<ReturnFriendsListObj.FriendsListItem> singleGroupList = new ArrayList<ReturnFriendsListObj.FriendsListItem>();
			childDataList.add(singleGroupList);
			groupListIds.put(groupDataList.get(i).GroupID, i);
		}

		// friends of an unknown group fall into the first group
		if (groupList_size == 0) {
			return;
		}
		for (int i = 0; i < friendsLists.length; i++) {
			ReturnFriendsListObj.FriendsListItem friendsList = friendsLists[i];
			// An unmapped GroupID gets index 0. For example, GroupID 9, when only groups 7 and 3
			// exist, lands in group 0 (ID 7).
			int itemgroup = groupListIds.get(friendsList.GroupID, 0);
			// A friend adds to GroupOnlineNum only when onlineState is not 0, 1 or 2, while every
			// friend adds to GroupAllNum.
			if (friendsList.onlineState != 0 && friendsList.onlineState != 1 && friendsList.onlineState != 2) {
				groupDataList.get(itemgroup).GroupOnlineNum += 1;
			}
			groupDataList.get(itemgroup).GroupAllNum += 1;
			childDataList.get(itemgroup).add(friendsList);
		}
	}
	
	ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// The positions index childDataList, which dataToGroup builds in the same order as
			// groupDataList.
			ReturnFriendsListObj.FriendsListItem p = childDataList.get(groupPosition).get(childPosition);
			ImForwardFragment.ImForwardResponseParam responseParam = new ImForwardFragment.ImForwardResponseParam();
			// The friend picker always reports type 1. msgContent is left unset here and is filled
			// in by ImForwardFragment.onActivityResult.
			responseParam.type = 1;
			responseParam.userId = p.duDuId;
			responseParam.userName = p.displayName;
			responseParam.userFace = p.faceFile;
			Intent intent = new Intent();
			intent.putExtra("request_param", responseParam);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
			// Called after finish to replace the exit transition with the push-left animations.
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return false;
		}
	};
}
