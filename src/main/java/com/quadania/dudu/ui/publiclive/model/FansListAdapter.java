package com.quadania.dudu.ui.publiclive.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.ReturnFansListRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.widget.CircleImageView;

/**
 * 主播粉丝榜: 名次, 头像, 昵称, 等级和亲密度.
 */
public class FansListAdapter extends RecyclerView.Adapter<FansListAdapter.ViewHolder> {

    ReturnFansListRespObj.FansListItem[] list;
    LayoutInflater inflater;
    Context context;

    public FansListAdapter(Context context, ReturnFansListRespObj.FansListItem[] list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fans_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.rank = (TextView) view.findViewById(R.id.tv_fans_rank);
        holder.face = (CircleImageView) view.findViewById(R.id.civ_fans_face);
        holder.name = (TextView) view.findViewById(R.id.tv_fans_name);
        holder.value = (TextView) view.findViewById(R.id.tv_fans_value);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReturnFansListRespObj.FansListItem item = list[position];
        holder.rank.setText(String.valueOf(position + 1));
        ImageLoader.useGlide(context, Urls.PL_HEADIMG + item.userid, holder.face);
        holder.name.setText(item.nickName);
        holder.value.setText("Lv" + item.level + "  " + item.expvalue);
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rank;
        CircleImageView face;
        TextView name;
        TextView value;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
