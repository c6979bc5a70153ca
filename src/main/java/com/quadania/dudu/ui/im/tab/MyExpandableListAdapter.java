package com.quadania.dudu.ui.im.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.im.GroupInfo;
import com.quadania.dudu.bean.json.resp.im.ReturnFriendsListObj;
import com.quadania.dudu.ui.im.ImChatModule;
import com.quadania.dudu.widget.MyExpandableListView;

import java.util.List;

/**
 * Friend groups as group rows ("name online/all") and their friends as child rows; the lists are
 * the caller's, so notifyDataSetChanged shows what the caller filled in.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    Context context;
    MyExpandableListView listView;
    List<GroupInfo> groups;
    List<List<ReturnFriendsListObj.FriendsListItem>> children;

    public MyExpandableListAdapter(Context context, MyExpandableListView listView, List<GroupInfo> groups,
                                   List<List<ReturnFriendsListObj.FriendsListItem>> children) {
        this.context = context;
        this.listView = listView;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        // The child lists are built after the groups arrive, so only groups with a list are shown.
        return Math.min(groups.size(), children.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupInfo g = groups.get(groupPosition);
        return groupView(context, convertView, parent, g.GroupName, g.GroupOnlineNum + "/" + g.GroupAllNum);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ReturnFriendsListObj.FriendsListItem f = children.get(groupPosition).get(childPosition);
        View v = childView(context, convertView, parent, f.displayName, ImChatModule.onlineConvertToString(f.onlineState));
        ((ImageView) v.findViewById(R.id.item_avatar_iv)).setImageResource(R.drawable.ic_contact_gray);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static View groupView(Context context, View convertView, ViewGroup parent, String name, String count) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.friend_item_group_head, parent, false);
        ((TextView) v.findViewById(R.id.tv_item_name)).setText(name);
        ((TextView) v.findViewById(R.id.tv_item_text)).setText(count);
        return v;
    }

    static View childView(Context context, View convertView, ViewGroup parent, String nick, String state) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_flock_member_lv, parent, false);
        v.findViewById(R.id.item_catalog_layout).setVisibility(View.GONE);
        v.findViewById(R.id.item_manager).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.item_nick)).setText(nick);
        ((TextView) v.findViewById(R.id.item_online)).setText(state == null ? "" : state);
        return v;
    }
}
