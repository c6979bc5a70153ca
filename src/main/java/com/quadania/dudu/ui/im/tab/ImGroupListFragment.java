/*
 * Lists the user's groups and discussions in three sections and opens the chat screen for the one
 * tapped. updateUI fetches the flock list over the bus, both on resume and when the fragment is
 * unhidden. It sorts the entries into game groups, groups and discussions inside the parallel
 * lists that GroupExpandableListAdapter reads, then refreshes the adapter. The click listener
 * reads the tapped entry from those same lists by position. The section order set in the callback
 * therefore decides which chat type and extras are launched.
 */
package com.quadania.dudu.ui.im.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.im.GroupInfo;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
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

public class ImGroupListFragment extends DuduCommonFragment {

    @ViewInject(R.id.group_listview)
    MyExpandableListView groupListView;
    GroupExpandableListAdapter groupAdatper;
    FaceCacheModule faceCacheModule;
    /**
     * groupDataList and childDataList are parallel, and the adapter holds these same list objects.
     * The callback refills them in place so the adapter always sees current data.
     */
    List<GroupInfo> groupDataList = new ArrayList<>();
    List<List<ReturnFlockListObj.FlockListItem>> childDataList = new ArrayList<>();
    ReturnFlockListObj returnFlockListObj;

    @Override
    protected void init(Bundle bundle) {
        InjectHelper.init(this, contentView);

        faceCacheModule = FaceCacheModule.getInstance();
        groupListView.setHeaderView(activity.getLayoutInflater().inflate(R.layout.friend_item_group_head, groupListView, false));
        groupAdatper = new GroupExpandableListAdapter(this.context, groupListView, this.groupDataList, this.childDataList);
        groupListView.setAdapter(groupAdatper);
        groupListView.setOnChildClickListener(onChildClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_im_group_list;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetching on each resume keeps membership current after returning from a chat.
        updateUI();
    }

    private void updateUI() {
        bus.post(new ImEvent.RelationalEvent.ReqGetFlockListEvent(new EventCallback<ReturnFlockListObj>(ReturnFlockListObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnFlockListObj returnFlockListObj) {
                ImGroupListFragment.this.returnFlockListObj = returnFlockListObj;
                // If the reply or its array is missing, the sections from the last good reply
                // stay, but the adapter is still notified.
                if (ImGroupListFragment.this.returnFlockListObj != null && ImGroupListFragment.this.returnFlockListObj.flockLists != null) {
                    // Clearing first means a second refresh replaces the sections instead of
                    // adding a second set of three.
                    ImGroupListFragment.this.groupDataList.clear();
                    ImGroupListFragment.this.childDataList.clear();

                    GroupInfo g1 = new GroupInfo();
                    g1.GroupName = "游戏群";

                    GroupInfo g2 = new GroupInfo();
                    g2.GroupName = "群组";

                    GroupInfo g3 = new GroupInfo();
                    g3.GroupName = "讨论组";

                    List<ReturnFlockListObj.FlockListItem> list1 = new ArrayList<>();
                    List<ReturnFlockListObj.FlockListItem> list2 = new ArrayList<>();
                    List<ReturnFlockListObj.FlockListItem> list3 = new ArrayList<>();

                    ReturnFlockListObj.FlockListItem[] flockLists = ImGroupListFragment.this.returnFlockListObj.flockLists;
                    // For example, a reply holding two entries with type 1 and one with type 0 and
                    // flockType 0 yields counts of 0 game groups, 1 group and 2 discussions.
                    int length = flockLists.length;

                    // type 0 with flockType 0 is a plain group, other type 0 entries are game groups, the rest are discussions
                    for (int i = 0; i < length; i++) {
                        if (flockLists[i].type == 0) {
                            if (flockLists[i].flockType == 0) {
                                list2.add(flockLists[i]);
                                ++g2.GroupAllNum;
                            } else {
                                ++g1.GroupAllNum;
                                list1.add(flockLists[i]);
                            }
                        } else {
                            ++g3.GroupAllNum;
                            list3.add(flockLists[i]);
                        }
                    }

                    // The order is fixed, so index 2 is always the discussion section, which is
                    // what onChildClick checks.
                    ImGroupListFragment.this.groupDataList.add(g1);
                    ImGroupListFragment.this.groupDataList.add(g2);
                    ImGroupListFragment.this.groupDataList.add(g3);
                    ImGroupListFragment.this.childDataList.add(list1);
                    ImGroupListFragment.this.childDataList.add(list2);
                    ImGroupListFragment.this.childDataList.add(list3);
                }

                // Notified after both lists are complete, so the adapter never sees a group
                // without its child list.
                ImGroupListFragment.this.groupAdatper.notifyDataSetChanged();

            }


        }));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is shown again after being hidden gets no onResume, so the refresh is
        // triggered here.
        if (!hidden) {
            updateUI();
        }
    }

    ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // groupPosition picks the section and childPosition the entry within it, both taken
            // from the rebuilt lists.
            ReturnFlockListObj.FlockListItem flock = childDataList.get(groupPosition).get(childPosition);

            String nick = flock.name;

            McLog.d("群名字：" + nick);
            Intent intent = new Intent(ImGroupListFragment.this.activity, ImChatActivity.class);
            Bundle bd = new Bundle();

            // Discussions and groups use different extra keys, so the chat screen reads
            // discussId and discussName for type 3, and flockId and flockName for type 2.
            if (groupPosition == 2) {
                bd.putInt("chatType", 3);
                bd.putLong("discussId", flock.flockId);
                bd.putString("discussName", flock.name);
            } else {
                bd.putInt("chatType", 2);
                bd.putLong("flockId", flock.flockId);
                bd.putString("flockName", flock.name);
            }

            intent.putExtras(bd);
            // The chat is started before ImActivityManager.exit is called, and the slide animation
            // is applied after both.
            ImGroupListFragment.this.activity.startActivity(intent);
            ImActivityManager.getInstance().exit();
            ImGroupListFragment.this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            // Returning false reports the click as not consumed.
            return false;
        }
    };
}
