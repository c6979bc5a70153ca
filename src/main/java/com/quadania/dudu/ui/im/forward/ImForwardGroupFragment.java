/*
 * Lets the user pick a group or discussion to forward a message to, then hands that choice back to
 * the calling activity. Each resume posts a flock-list request on the bus. The callback sorts the
 * reply into three fixed sections inside the lists shared with GroupExpandableListAdapter, then
 * refreshes the adapter. A child click reads the entry back from those same lists by position and
 * packs it into an ImForwardFragment.ImForwardResponseParam under "request_param". It then sets
 * RESULT_OK and finishes the activity. The callback calls notifyDataSetChanged on the adapter
 * created in init, so init has to have run before any reply arrives.
 */
package com.quadania.dudu.ui.im.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.im.GroupInfo;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.im.tab.GroupExpandableListAdapter;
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

/**
 * Screen used as a picker: it returns a result instead of opening a chat.
 */
public class ImForwardGroupFragment extends DuduCommonFragment {
    TitleModule titleModule;

    @ViewInject(R.id.group_listview)
    MyExpandableListView groupListView;
    GroupExpandableListAdapter groupAdatper;
    FaceCacheModule faceCacheModule;
    /**
     * groupDataList and childDataList are parallel: childDataList.get(i) holds the entries shown
     * under groupDataList.get(i). The adapter was given these exact list objects, so they are
     * cleared and refilled in place and never reassigned.
     */
    List<GroupInfo> groupDataList = new ArrayList<>();
    List<List<ReturnFlockListObj.FlockListItem>> childDataList = new ArrayList<>();
    ReturnFlockListObj returnFlockListObj;
    ReturnFlockListObj.FlockListItem[] flockList;

    @Override
    protected void init(Bundle bundle) {
        InjectHelper.init(this, contentView);

        // The title bar text is fixed.
        titleModule = new TitleModule(activity, contentView, "选择嘟群");

        faceCacheModule = FaceCacheModule.getInstance();
        // The header is inflated with attachToRoot false, so setHeaderView decides where it is
        // placed.
        groupListView.setHeaderView(activity.getLayoutInflater().inflate(R.layout.friend_item_group_head, groupListView, false));
        groupAdatper = new GroupExpandableListAdapter(this.context, groupListView, this.groupDataList, this.childDataList);
        groupListView.setAdapter(groupAdatper);
        groupListView.setOnChildClickListener(onChildClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_im_forward_group;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched on every resume, so groups joined or left elsewhere show up when
        // the user comes back.
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void updateUI() {
        bus.post(new ImEvent.RelationalEvent.ReqGetFlockListEvent(new EventCallback<ReturnFlockListObj>(ReturnFlockListObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnFlockListObj returnFlockListObj) {
                ImForwardGroupFragment.this.returnFlockListObj = returnFlockListObj;
                // A null reply or a missing array leaves the previous sections untouched, but the
                // adapter is still notified below.
                if (ImForwardGroupFragment.this.returnFlockListObj != null && ImForwardGroupFragment.this.returnFlockListObj.flockLists != null) {
                    // Cleared before refilling, so repeated resumes rebuild the sections rather
                    // than appending duplicates.
                    ImForwardGroupFragment.this.groupDataList.clear();
                    ImForwardGroupFragment.this.childDataList.clear();

                    GroupInfo g1 = new GroupInfo();
                    g1.GroupName = "游戏群";

                    GroupInfo g2 = new GroupInfo();
                    g2.GroupName = "嘟群";

                    GroupInfo g3 = new GroupInfo();
                    g3.GroupName = "讨论组";

                    List<ReturnFlockListObj.FlockListItem> list1 = new ArrayList<>();
                    List<ReturnFlockListObj.FlockListItem> list2 = new ArrayList<>();
                    List<ReturnFlockListObj.FlockListItem> list3 = new ArrayList<>();

                    ReturnFlockListObj.FlockListItem[] flockLists = ImForwardGroupFragment.this.returnFlockListObj.flockLists;
                    // For example, entries with (type, flockType) of (0,0), (0,4) and (1,0) land
                    // as one game group, one plain group and one discussion, each bumping its
                    // section's GroupAllNum to 1.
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

                    // The sections are added in a fixed order: game groups at 0, groups at 1,
                    // discussions at 2. onChildClick depends on index 2 being the discussion
                    // section.
                    ImForwardGroupFragment.this.groupDataList.add(g1);
                    ImForwardGroupFragment.this.groupDataList.add(g2);
                    ImForwardGroupFragment.this.groupDataList.add(g3);
                    ImForwardGroupFragment.this.childDataList.add(list1);
                    ImForwardGroupFragment.this.childDataList.add(list2);
                    ImForwardGroupFragment.this.childDataList.add(list3);
                }

                ImForwardGroupFragment.this.groupAdatper.notifyDataSetChanged();

            }


        }));
    }

    ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // groupPosition and childPosition index straight into the parallel lists, so they must
            // match what the adapter shows.
            ReturnFlockListObj.FlockListItem flock = childDataList.get(groupPosition).get(childPosition);

            String nick = flock.name;

            McLog.d("群名字：" + nick);
            ImForwardFragment.ImForwardResponseParam param = new ImForwardFragment.ImForwardResponseParam();

            // Section 2 holds discussions and is returned as type 3. Both group sections are
            // returned as type 2.
            if (groupPosition == 2) {
                param.type = 3;
            } else {
                param.type = 2;

            }

            // The group id travels in the userId field and the group name in userName. No face
            // image is passed for groups.
            param.userId = flock.flockId;
            param.userName = nick;
            param.userFace = "";


            Intent intent = new Intent();
            intent.putExtra("request_param", param);
            // The result is set before finish so the caller receives it in onActivityResult.
            getActivity().setResult(Activity.RESULT_OK, intent);

            getActivity().finish();
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            // Returning false reports the click as not consumed.
            return false;
        }
    };
}
