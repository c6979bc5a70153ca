/*
 * Shows the red packets the user sent as a RecyclerView list, one row per array entry. Each row is
 * inflated from the sent-row layout and bound by ButterKnife in the holder. onBindViewHolder then
 * writes the total amount, time, number of shares grabbed and total shares from the entry at that
 * position. The row count is the length of the array passed to the constructor.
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

public class RPSendHistoryAdapter extends RecyclerView.Adapter<RPSendHistoryAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private RedPacketHistoryRespObj.GivePacketListItem[] mList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rp_item_cost)
        TextView tvRpItemCost;
        @BindView(R.id.tv_rp_item_time)
        TextView tvRpItemTime;
        @BindView(R.id.tv_rp_item_total)
        TextView tvRpItemTotal;
        @BindView(R.id.tv_rp_item_give)
        TextView tvRpItemGive;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public RPSendHistoryAdapter(Context context, RedPacketHistoryRespObj.GivePacketListItem[] mList) {
        this.context = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_redpacket_history_send, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // totalCoin divided by 100.0 gives the amount, so 1000 shows "10.0嘟币" and 1234 shows
        // "12.34嘟币".
        holder.tvRpItemCost.setText(mList[position].totalCoin / 100.0 + "嘟币");
        holder.tvRpItemTime.setText(UtilDateTime.formatTime2String(mList[position].timeStamp, false));
        // Grabbed and total shares are plain string concatenations, so totalGot 3 and totalNum 5
        // read "被抢3份" and "共5份".
        holder.tvRpItemGive.setText("被抢" + mList[position].totalGot + "份");
        holder.tvRpItemTotal.setText("共" + mList[position].totalNum + "份");
    }

    @Override
    public int getItemCount() {
        return mList.length;
    }
}
