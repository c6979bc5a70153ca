package com.quadania.dudu.ui.im.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.im.GroupInfo;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
import com.quadania.dudu.widget.MyExpandableListView;

import java.util.List;

/**
 * Game groups, groups and discussions as group rows ("name (count)") and the flocks of each as
 * child rows; the lists are the caller's.
 */
public class GroupExpandableListAdapter extends BaseExpandableListAdapter {

    Context context;
    MyExpandableListView listView;
    List<GroupInfo> groups;
    List<List<ReturnFlockListObj.FlockListItem>> children;

    public GroupExpandableListAdapter(Context context, MyExpandableListView listView, List<GroupInfo> groups,
                                      List<List<ReturnFlockListObj.FlockListItem>> children) {
        this.context = context;
        this.listView = listView;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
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
        return MyExpandableListAdapter.groupView(context, convertView, parent, g.GroupName, "(" + g.GroupAllNum + ")");
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ReturnFlockListObj.FlockListItem f = children.get(groupPosition).get(childPosition);
        View v = MyExpandableListAdapter.childView(context, convertView, parent, f.name, "");
        ((ImageView) v.findViewById(R.id.item_avatar_iv)).setImageResource(
                f.type == 0 ? R.drawable.ic_group_default : R.drawable.ic_disscussion_default);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
