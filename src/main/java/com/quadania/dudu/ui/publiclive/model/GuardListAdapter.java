package com.quadania.dudu.ui.publiclive.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.ReturnOrNotifySingerGuardListRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.widget.CircleImageView;

/**
 * 主播守护团: 头像和昵称, 横排.
 */
public class GuardListAdapter extends RecyclerView.Adapter<GuardListAdapter.ViewHolder> {

    ReturnOrNotifySingerGuardListRespObj.GuardItem[] list;
    LayoutInflater inflater;
    Context context;

    public GuardListAdapter(Context context, ReturnOrNotifySingerGuardListRespObj.GuardItem[] list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    public void update(ReturnOrNotifySingerGuardListRespObj.GuardItem[] list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_guard_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.face = (CircleImageView) view.findViewById(R.id.civ_guard_item_face);
        holder.name = (TextView) view.findViewById(R.id.tv_guard_item_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReturnOrNotifySingerGuardListRespObj.GuardItem item = list[position];
        ImageLoader.useGlide(context, Urls.PL_HEADIMG + item.dwCherishId, holder.face);
        holder.name.setText(item.szChannelName);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView face;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
