/*
 * List adapter that turns each RaceCarList into one item_car row showing rank, username and
 * end-line text. Rows are recycled through a ViewHolder kept in the view's tag. Ranks 1 to 3 show
 * a crown drawable instead of a number. The list is held by reference, so changes made to it
 * appear after notifyDataSetChanged.
 */
package com.quadania.dudu.ui.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.game.bean.RaceCarList;

import java.util.List;

public class MyAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RaceCarList> list;

    /**
     * The list must be non-null, because getCount calls size on it.
     */
    public MyAdapter(List<RaceCarList> list, Context context) {
        super();
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        RaceCarList racelist = list.get(position);
        // Only a newly inflated row looks up its three TextViews. A recycled row takes its holder
        // back from the tag and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car, null);
            viewHolder = new ViewHolder();
            TextView index = (TextView) convertView.findViewById(R.id.index);
            TextView username = (TextView) convertView.findViewById(R.id.username);
            TextView times = (TextView) convertView.findViewById(R.id.times);
            viewHolder.indexView = index;
            viewHolder.userView = username;
            viewHolder.timeView = times;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets both the text and the background, because a recycled row may still
        // carry a crown or a number from its previous position. Rank 4, for example, clears the
        // background with 0 and shows "4".
        if (racelist.getIndex() == 1) {
            viewHolder.indexView.setText("");
            viewHolder.indexView.setBackgroundResource(R.drawable.icon_goldcrown);
        } else if (racelist.getIndex() == 2) {
            viewHolder.indexView.setText("");
            viewHolder.indexView.setBackgroundResource(R.drawable.icon_silvercrown);
        } else if (racelist.getIndex() == 3) {
            viewHolder.indexView.setText("");
            viewHolder.indexView.setBackgroundResource(R.drawable.icon_coppercrown);
        } else {
            viewHolder.indexView.setBackgroundResource(0);
            viewHolder.indexView.setText(racelist.getIndex() + "");
        }
        viewHolder.userView.setText(racelist.getUsername());
        viewHolder.timeView.setText(racelist.getEndLine());
        return convertView;
    }

    /**
     * Holds one row's three TextViews and is stored as that row view's tag.
     */
    public final class ViewHolder {
        TextView indexView;
        TextView userView;
        TextView timeView;
    }
}
