/*
 * Adapter that shows live room members as round avatars loaded by member id, each with a badge
 * chosen by the member's power value. Rows are recycled through a ViewHolder kept in the view's
 * tag, and the item id is simply the position.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.ui.publiclive.model.LiveMemberInfo;
import com.quadania.dudu.widget.CircleImageView;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    List<LiveMemberInfo> list;
    private int selectIndex = -1;
    int total;

    public HorizontalListViewAdapter(Context mContext,List<LiveMemberInfo> list) {
        super();
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; its child views are looked
        // up once and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_item,
                    null);
            holder.mImage = (CircleImageView) convertView.findViewById(R.id.quanmin_horlist_icon);
            holder.mPower = (ImageView) convertView.findViewById(R.id.quanmin_horlist_power);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.useGlide(mContext, Urls.PL_HEADIMG+list.get(position).id,holder.mImage);
        // Power 103 shows the black badge and 101 the yellow one (the male image when sex is 0,
        // otherwise the female one). Every other value hides the badge, which is needed because a
        // recycled row may still show the previous member's badge.
        if (list.get(position).power == 103) {
            holder.mPower.setVisibility(View.VISIBLE);
            holder.mPower.setImageResource(R.drawable.live_black_horse_male);
        } else if (list.get(position).power == 101) {
            holder.mPower.setVisibility(View.VISIBLE);
            if (list.get(position).sex == 0) {
                holder.mPower.setImageResource(R.drawable.live_yellow_horse_male);
            } else {
                holder.mPower.setImageResource(R.drawable.live_yellow_horse_female);
            }
        } else {
            holder.mPower.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the avatar and badge views of one row, so getView avoids repeated findViewById calls.
     */
    private static class ViewHolder {
        private CircleImageView mImage;
        private ImageView mPower;
    }

    public void updateTotal(int total){
        this.total = total;
    }

    public void setSelectIndex(int i) {
        selectIndex = i;
    }

}
