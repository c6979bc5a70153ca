/*
 * Supplies list rows from a list of FansItemInfo entries, one row per entry. getView reuses a
 * recycled row through the ViewHolder stored in its tag, then fills the avatar, name, id text and
 * follow label from the entry at that position. The follow label keeps its position as a tag, so
 * its click handler reads that entry's current isFollow value and passes it to doFollow. The list
 * is held by reference, not copied, so changes to it show once the adapter is refreshed.
 */
package com.quadania.dudu.ui.me.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.me.FansItemInfo;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.widget.CircleImageView;

import java.util.List;

public class FansAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<FansItemInfo> list;

    public FansAdapter(Context context, List<FansItemInfo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is the list size, so the list given to the constructor must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        View v = convertView;
        if (v == null) {
            vh = new ViewHolder();
            v = inflater.inflate(R.layout.item_fans, null);
            vh.face = (CircleImageView) v.findViewById(R.id.civ_fans_item_face);
            vh.name = (TextView) v.findViewById(R.id.tv_fans_item_name);
            vh.id = (TextView) v.findViewById(R.id.tv_fans_item_id);
            vh.follow = (TextView) v.findViewById(R.id.tv_fans_item_follow);
            // The holder is kept as the row's tag so the else branch can get the child views back
            // without looking them up again.
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        // Each bind sets all four views, because a recycled row still shows the previous entry's
        // data.
        ImageCacheUtils.loadImage(list.get(position).face, vh.face);
        vh.name.setText(list.get(position).name);
        vh.id.setText("嘟嘟号:" + list.get(position).id);
        // Only 0 means not followed; any other value shows the followed label.
        if (list.get(position).isFollow == 0) {
            vh.follow.setText("+关注");
        } else {
            vh.follow.setText("已关注");
        }
        // The tag is rewritten on every bind, so a row reused from position 3 to position 10 gets
        // tag 10 and its click reads list.get(10).
        vh.follow.setTag(position);
        vh.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFollow is read when the label is clicked, not when the row was bound, so later
                // changes to the entry are seen.
                int isFollow = list.get((int) v.getTag()).isFollow;
                doFollow(v, isFollow);
            }
        });
        return v;
    }

    void doFollow(View v, int isFollow) {

    }

    public class ViewHolder {
        public CircleImageView face;
        public TextView name;
        public TextView id;
        public TextView follow;
    }
}
