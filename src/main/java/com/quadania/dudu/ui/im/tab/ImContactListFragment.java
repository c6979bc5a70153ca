/*
 * Shows the user's friends under their friend groups and opens a one-to-one chat when a friend is
 * tapped. updateUI posts two independent bus requests, one for the groups and one for the friends.
 * Each callback stores its reply in fields, then sends a message to the Handler. The Handler
 * builds the list with dataToGroup and refreshes the adapter once both flags are set. dataToGroup
 * rebuilds childDataList in parallel with groupDataList and fills in the per-group counts.
 * updateUI runs on resume and whenever the fragment is shown again, and it clears both flags first
 * so that a new pair of replies is awaited.
 */
package com.quadania.dudu.ui.im.tab;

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
import com.quadania.dudu.ui.im.ImActivityManager;
import com.quadania.dudu.ui.im.ImChatActivity;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.widget.MyExpandableListView;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class ImContactListFragment extends DuduCommonFragment {
    /**
     * Message codes sent to the Handler, one per reply kind.
     */
    static final int GET_GROUP_DATA = 1;
    static final int GET_CHILD_DATA = 2;

    @ViewInject(R.id.contact_listview)
    MyExpandableListView contactListView;
    MyExpandableListAdapter contactAdatper;
    FaceCacheModule faceCacheModule;
    List<GroupInfo> groupDataList = new ArrayList<>();
    List<List<ReturnFriendsListObj.FriendsListItem>> childDataList = new ArrayList<>();
    ReturnFriendsListObj returnFriendsListObj;
    ReturnFriendsListObj.FriendsListItem[] friendsLists;

    /**
     * dataToGroup loops up to this count rather than up to friendsLists.length, so it is set to 0
     * whenever the array is null.
     */
    int friendsLength;
    /**
     * One flag per reply. Both are reset in updateUI and set in handleMessage.
     */
    boolean isGetGroupData;
    boolean isGetChildData;

    @ViewInject(R.id.no_user_text)
    TextView noUserText;

    // Builds the list only once both the groups and the friends have arrived
    Handler hander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // For example, if the group reply comes first, only its flag is set and nothing is
            // built. The later friend message then sees the group flag already true and builds the
            // list. The reverse order works the same way.
            if (msg.what == GET_GROUP_DATA) {
                isGetGroupData = true;
                if (isGetChildData) {
                    dataToGroup();
                    contactAdatper.notifyDataSetChanged();
                }
            } else if (msg.what == GET_CHILD_DATA) {
                isGetChildData = true;
                if (isGetGroupData) {
                    dataToGroup();
                    contactAdatper.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void init(Bundle bundle) {
        InjectHelper.init(this, contentView);

        faceCacheModule = FaceCacheModule.getInstance();
        contactListView.setHeaderView(activity.getLayoutInflater().inflate(R.layout.friend_item_group_head, contactListView, false));
        contactAdatper = new MyExpandableListAdapter(this.context, contactListView, this.groupDataList, this.childDataList);
        contactListView.setAdapter(contactAdatper);
        contactListView.setOnChildClickListener(onChildClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_im_contact_list;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateUI();
    }

    private void updateUI() {
        // Cleared before posting, so a group flag left over from an earlier refresh cannot pair
        // with the new friend reply.
        isGetGroupData = false;
        bus.post(new ImEvent.RelationalEvent.ReqGetFriendGroupInfoEvent(
                new EventCallback<RecvGetFriendsGroup>(RecvGetFriendsGroup.class) {
                    @Override
                    public void onSuccess(@Nullable RecvGetFriendsGroup recvGetFriendsGroup) {
                        groupDataList.clear();
                        // An empty or missing group list leaves groupDataList empty. dataToGroup
                        // then returns early and no friends are shown.
                        if (recvGetFriendsGroup == null || recvGetFriendsGroup.groupList == null || recvGetFriendsGroup.groupList.length <= 0) {
                            groupDataList.clear();
                        } else {
                            for (int i = 0, length = recvGetFriendsGroup.groupList.length; i < length; i++) {
                                GroupInfo group = new GroupInfo();
                                group.GroupID = recvGetFriendsGroup.groupList[i].GroupID;
                                group.GroupName = recvGetFriendsGroup.groupList[i].GroupName;
                                // Counts start at zero because dataToGroup increments them as it
                                // places friends. Fresh GroupInfo objects per reply keep them from
                                // adding up across refreshes.
                                group.GroupAllNum = 0;
                                group.GroupOnlineNum = 0;
                                groupDataList.add(group);
                            }
                        }

                        // Messages go through the Handler, so the flags and the rebuild are
                        // handled on the Handler's thread.
                        hander.sendEmptyMessage(GET_GROUP_DATA);
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        super.onFail(code, desc);
                        groupDataList.clear();
                        // A failed group request still sends the group message with an empty list,
                        // so the friend side is not left waiting.
                        hander.sendEmptyMessage(GET_GROUP_DATA);
                    }
                }));

        isGetChildData = false;
        bus.post(new ImEvent.RelationalEvent.ReqGetFriendListEvent(
                new EventCallback<ReturnFriendsListObj>(ReturnFriendsListObj.class) {
                    @Override
                    public void onSuccess(@Nullable ReturnFriendsListObj friends) {
                        returnFriendsListObj = friends;
                        // A null response or a missing array is treated as an empty friend list.
                        friendsLists = friends == null ? null : friends.friendsLists;
                        // The field is kept with the array so the two cannot disagree when
                        // dataToGroup runs.
                        friendsLength = friendsLists == null ? 0 : friendsLists.length;

                        ReturnFriendsListObj returnFriendsListObj = new ReturnFriendsListObj();
                        returnFriendsListObj.friendsLists = friendsLists;
                        // The empty hint follows the friend reply alone, whatever the group reply
                        // holds.
                        if (friendsLists == null || friendsLists.length == 0) {
                            noUserText.setVisibility(View.VISIBLE);
                        } else {
                            noUserText.setVisibility(View.GONE);
                        }
                        hander.sendEmptyMessage(ImContactListFragment.GET_CHILD_DATA);
                    }
                }));
        // This runs right after posting and sets the hint from whatever friendsLists holds at this
        // point.
        if (friendsLists == null || friendsLists.length == 0) {
            noUserText.setVisibility(View.VISIBLE);
        } else {
            noUserText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible triggers the same refresh as onResume, because a hidden-then-shown
        // fragment does not get onResume.
        if (!hidden) {
            McLog.d("ImContactListFragment.....hiddenchanged true");

            updateUI();
        } else {
            McLog.d("ImContactListFragment.....onHiddenChanged true");

        }
    }

    ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Positions index the parallel lists built by dataToGroup.
            ReturnFriendsListObj.FriendsListItem contact = childDataList.get(groupPosition).get(childPosition);
            String nick = contact.displayName;
            long duduId = contact.duDuId;

            McLog.d("选择聊天对象：" + nick + " 嘟嘟号：" + duduId);
            Intent intent = new Intent(ImContactListFragment.this.activity, ImChatActivity.class);
            Bundle bd = new Bundle();
            // chatType 1 marks a one-to-one chat, while the group list screen uses 2 for groups
            // and 3 for discussions. The peer id, nick and face file travel as extras.
            bd.putInt("chatType", 1);
            bd.putString("nick", nick);
            bd.putLong("duDuId", duduId);
            bd.putString("facefile", contact.faceFile);
            intent.putExtras(bd);
            activity.startActivity(intent);
            ImActivityManager.getInstance().exit();
            ImContactListFragment.this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return false;
        }
    };

    /**
     * Rebuilds childDataList from the stored groups and friends. It adds one empty child list per
     * group and maps each GroupID to its position in a SparseArray. Each friend is then appended
     * to its group's list and that group's counts are incremented. If two groups share a GroupID,
     * the later position wins in the map.
     */
    void dataToGroup() {
        SparseArray<Integer> groupIndex = new SparseArray<>();
        int groupSize = groupDataList.size();
        McLog.e("groupList Size:" + groupSize);
        // Cleared so that every rebuild starts with no children before the new per-group lists are
        // added.
        childDataList.clear();
        for (int i = 0; i < groupSize; i++) {
            ArrayList<ReturnFriendsListObj.FriendsListItem> list = new ArrayList<>();
            childDataList.add(list);
            groupIndex.put(groupDataList.get(i).GroupID, i);
        }
        // With no groups there is no position 0 to fall back on, so friends are not placed at all.
        if (groupSize == 0) {
            return;
        }

        int index;
        for (int i = 0; i < friendsLength; i++) {
            ReturnFriendsListObj.FriendsListItem friendInfo = this.friendsLists[i];

            // Friends in an unknown group fall into the first one
            index = groupIndex.get(friendInfo.GroupID, 0);

            // States 0, 1 and 2 are not counted as online
            if (friendInfo.onlineState != 0 && friendInfo.onlineState != 1
                    && friendInfo.onlineState != 2) {
                groupDataList.get(index).GroupOnlineNum++;
            }
            groupDataList.get(index).GroupAllNum++;
            childDataList.get(index).add(friendInfo);
        }
    }
}
