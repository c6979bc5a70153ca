/*
 * Feeds a RecyclerView with public live rooms. onCreateViewHolder inflates a row and caches its
 * child views in a ViewHolder, and onBindViewHolder fills them from the list entry at that
 * position. Face and cover image addresses come from appending an id to the base URLs passed to
 * the constructor. Each bound row gets a click listener that passes the room id, the room's first
 * rtmp address and the clicked view to the listener registered with setOnItemClickListener.
 */
package com.quadania.dudu.ui.home.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.PublicLivingListInfo;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.widget.CircleImageView;

import java.util.List;

public class PublicLiveAdapter extends RecyclerView.Adapter<PublicLiveAdapter.ViewHolder> {
    Context context;
    List<PublicLivingListInfo.PublicLivingRoomInfo> list;
    LayoutInflater inflater;
    public String coverBaseUrl;
    public String faceBaseurl;

    /**
     * The base URLs are plain prefixes: ids are appended with no separator, so a face base "B" and
     * singerId 42 give "B42".
     */
    public PublicLiveAdapter(Context context, List<PublicLivingListInfo.PublicLivingRoomInfo> data, String coverPicBaseUrl, String faceBaseurl) {
        this.context = context;
        this.list = data;
        this.coverBaseUrl = coverPicBaseUrl;
        this.faceBaseurl = faceBaseurl;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_live_list, parent, false);
        ViewHolder holder = new ViewHolder(view);

        holder.face = (CircleImageView) view.findViewById(R.id.civ_live_list_face);
        holder.name = (TextView) view.findViewById(R.id.tv_live_list_name);
        holder.addr = (TextView) view.findViewById(R.id.tv_live_list_addr);
        // A new drawable is loaded for each created holder; its bounds are set to 28 by 32 because
        // setCompoundDrawables draws with the drawable's own bounds, and without them the icon
        // would not show.
        Drawable drawable = context.getResources().getDrawable(R.drawable.public_icon_location1);
        drawable.setBounds(0, 0, 28, 32);
        holder.addr.setCompoundDrawables(drawable, null, null, null);
        holder.num = (TextView) view.findViewById(R.id.tv_live_list_num);
        holder.verify = (TextView) view.findViewById(R.id.tv_user_card_verify);
        holder.cover = (ImageView) view.findViewById(R.id.iv_live_list_cover);
        holder.title = (TextView) view.findViewById(R.id.tv_live_list_text);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageLoader.useGlide(context, getFaceUrl(list.get(position).singerId), holder.face);
        PublicLivingListInfo.PublicLivingRoomInfo info = list.get(position);
        holder.name.setText(info.nick);
        holder.addr.setText(info.position);
        holder.num.setText(String.valueOf(info.memberSize));
        ImageLoader.useGlide(context, getCoverUrl(info.coverpic), holder.cover, R.drawable.ic_home_item_load2);
        holder.title.setText(info.title);
        // onClick casts this tag back to Integer, so roomId must box to an Integer or the click
        // throws ClassCastException.
        holder.itemView.setTag(info.roomId);
        // Holders are recycled, so the address is reset first; otherwise a room with no rtmp
        // entries would keep the previous room's address.
        holder.rtmpStr = null;
        if (null != info.rtmp && info.rtmp.size() > 0) {
            holder.rtmpStr = info.rtmp.get(0);
        }
        // The listener reads holder.rtmpStr at click time, so it always sees the values from the
        // most recent bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setOnItemClickListener is called are ignored.
                if (null != onItemClickListener) {
                    String rtmpStr = holder.rtmpStr;
                    Log.d("dspeed", "onClick: 点击房间号 " + v.getTag());
                    onItemClickListener.onItemClick((Integer) v.getTag(),rtmpStr, v);
                }
            }
        });
    }




    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this throws.
        return list.size();
    }

    //获取设置头像的url
    String getFaceUrl(long faceId) {
        // A null faceBaseurl makes the StringBuilder constructor throw NullPointerException.
        return new StringBuilder(faceBaseurl).append(faceId).toString();
    }

    //获取设置封面的url
    String getCoverUrl(String coverId) {
        // A null coverId is appended as the text "null".
        return new StringBuilder(coverBaseUrl).append(coverId).toString();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        CircleImageView face;
        TextView name;
        TextView addr;
        TextView num;
        TextView verify;
        ImageView cover;
        TextView title;
        /**
         * First rtmp address of the bound room, or null when the room has none.
         */
        String rtmpStr;

        public ViewHolder(View itemView)
        {
            super(itemView);
        }

    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * roomid is the row's tag, rtmpStr may be null, and view is the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(int roomid,String rtmpStr, View view);
    }


}
