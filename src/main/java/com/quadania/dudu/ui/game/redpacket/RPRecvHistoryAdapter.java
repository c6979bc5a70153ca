/*
 * Shows the red packets the user received as a RecyclerView list, one row per array entry.
 * onCreateViewHolder inflates the received-row layout, and the holder's constructor binds its four
 * text views through ButterKnife. onBindViewHolder then fills the holder's views from the entry at
 * that position: nickname, best marker, amount and time. The adapter keeps the array it was given
 * and never replaces it, so the row count is its length.
 */
package com.quadania.dudu.ui.game.redpacket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.game.redpacket.RedPacketHistoryRespObj;
import com.quadania.dudu.util.UtilDateTime;

public class RPRecvHistoryAdapter extends RecyclerView.Adapter<RPRecvHistoryAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private RedPacketHistoryRespObj.GetPacketListItem[] mList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rp_item_name)
        TextView tvRpItemName;
        @BindView(R.id.tv_rp_item_time)
        TextView tvRpItemTime;
        @BindView(R.id.tv_rp_item_best)
        TextView tvRpItemBest;
        @BindView(R.id.tv_rp_item_cost)
        TextView tvRpItemCost;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public RPRecvHistoryAdapter(Context context, RedPacketHistoryRespObj.GetPacketListItem[] mList) {
        this.context = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to the RecyclerView while still taking layout params from
        // the parent.
        return new ViewHolder(inflater.inflate(R.layout.item_redpacket_history_recv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvRpItemName.setText(mList[position].nickName);
        // The marker shows only when luckyest is exactly 1. Every other value sets GONE, which
        // also resets recycled rows that showed it before.
        if (mList[position].luckyest == 1) {
            holder.tvRpItemBest.setVisibility(View.VISIBLE);
        } else {
            holder.tvRpItemBest.setVisibility(View.GONE);
        }
        // The amount is coin divided by 100.0 in default double form, so 250 shows "2.5嘟币" and 300
        // shows "3.0嘟币".
        holder.tvRpItemCost.setText(mList[position].coin / 100.0 + "嘟币");
        holder.tvRpItemTime.setText(UtilDateTime.formatTime2String(mList[position].timeStamp, false));
    }

    @Override
    public int getItemCount() {
        // An empty array yields no rows.
        return mList.length;
    }
}
