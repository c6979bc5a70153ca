/*
 * Shows a contributor ranking in a RecyclerView from a list of LiveVipInfo, with two row kinds
 * chosen by position. getItemViewType marks positions 0 to 2 as top rows, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder fills in avatar, name, contribution
 * and wealth icon, plus per-rank artwork for the top three or a text rank for the rest. The list
 * is held by reference, so its content at bind time decides what is shown.
 */
package com.quadania.dudu.ui.publiclive.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadania.dudu.R;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.module.emoji.DuduEmojiWealthRes;
import com.quadania.dudu.widget.CircleImageView;

import java.util.List;

public class LiveRichAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * Read on every bind and by getItemCount, which calls size on it, so it must not be null.
     */
    private List<LiveVipInfo> mList;
    private LayoutInflater inflater;

    public LiveRichAdapter(Context context, List<LiveVipInfo> list){
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);

    }

    /**
     * The ordinals of these constants serve as the int view types passed from getItemViewType to
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE{
        ITEM_VIP_TOP,
        ITEM_VIP_CONTENT
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of five gives TOP, TOP, TOP, CONTENT, CONTENT, while a list of two
        // has no content rows.
        if(position<3){
            return ITEM_TYPE.ITEM_VIP_TOP.ordinal();
        }else{
            return ITEM_TYPE.ITEM_VIP_CONTENT.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==ITEM_TYPE.ITEM_VIP_TOP.ordinal()){
            return new HotViewHolder(inflater.inflate(R.layout.item_vip_top,parent,false));
        }else{
            return new VipViewHolder(inflater.inflate(R.layout.item_vip,parent,false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the view type, picks the branch; top holders are only made for
        // positions below 3, so position here is 0, 1 or 2.
        if(holder instanceof HotViewHolder){
            // Every recycled top holder gets all three images and the banner text reset here, so
            // no artwork from an earlier rank remains.
            if(position==0){
                ((HotViewHolder) holder).ivBg.setImageResource(R.drawable.gold_top1_bg);
                ((HotViewHolder) holder).ivRank.setImageResource(R.drawable.gold_top1);
                ((HotViewHolder) holder).ivBanner.setImageResource(R.drawable.gold_red);
                ((HotViewHolder) holder).tvBanner.setText("TOP 1");
            }else if(position==1){
                ((HotViewHolder) holder).ivBg.setImageResource(R.drawable.gold_top2_bg);
                ((HotViewHolder) holder).ivRank.setImageResource(R.drawable.gold_top2);
                ((HotViewHolder) holder).ivBanner.setImageResource(R.drawable.gold_blue);
                ((HotViewHolder) holder).tvBanner.setText("TOP 2");
            }else if(position==2){
                ((HotViewHolder) holder).ivBg.setImageResource(R.drawable.gold_top3_bg);
                ((HotViewHolder) holder).ivRank.setImageResource(R.drawable.gold_top3);
                ((HotViewHolder) holder).ivBanner.setImageResource(R.drawable.gold_green);
                ((HotViewHolder) holder).tvBanner.setText("TOP 3");
            }
            // The avatar URL is the PL_HEADIMG prefix followed by the user id, loaded into the
            // circular image view.
            ImageLoader.useGlide(mContext, Urls.PL_HEADIMG + mList.get(position).id,((HotViewHolder) holder).ivImg);
            ((HotViewHolder) holder).tvName.setText(mList.get(position).name);
            ((HotViewHolder) holder).tvConsume.setText("贡献 " + mList.get(position).consume);
            // Level and star together pick a drawable resource id for the wealth badge.
            int res = DuduEmojiWealthRes.getWealthRes(mList.get(position).wealthLevel, mList.get(position).wealthStar);
            ((HotViewHolder) holder).ivWealth.setImageResource(res);
        }else{
            // Content rows repeat the avatar, name, contribution and wealth steps and show rank as
            // one-based text, so position 3 shows TOP 4.
            ImageLoader.useGlide(mContext, Urls.PL_HEADIMG + mList.get(position).id,((VipViewHolder) holder).ivImg);
            ((VipViewHolder) holder).tvName.setText(mList.get(position).name);
            ((VipViewHolder) holder).tvConsume.setText("贡献 " + mList.get(position).consume);
            ((VipViewHolder) holder).tvRank.setText("TOP "+(position+1));
            int res = DuduEmojiWealthRes.getWealthRes(mList.get(position).wealthLevel, mList.get(position).wealthStar);
            ((VipViewHolder) holder).ivWealth.setImageResource(res);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holder for ordinary rows; ButterKnife.bind fills its annotated fields from the ids in the
     * item_vip layout.
     */
    public static class VipViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_gold_img)
        CircleImageView ivImg;
        @BindView(R.id.tv_gold_rank)
        TextView tvRank;
        @BindView(R.id.tv_gold_name)
        TextView tvName;
        @BindView(R.id.tv_gold_consume)
        TextView tvConsume;
        @BindView(R.id.iv_gold_wealth)
        ImageView ivWealth;
        public VipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the top three rows, with extra background, rank and banner views that
     * onBindViewHolder sets per position.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_gold_img)
        CircleImageView ivImg;
        @BindView(R.id.tv_gold_name)
        TextView tvName;
        @BindView(R.id.tv_gold_consume)
        TextView tvConsume;
        @BindView(R.id.tv_gold_banner_txt)
        TextView tvBanner;
        @BindView(R.id.iv_gold_rank)
        ImageView ivRank;
        @BindView(R.id.iv_gold_banner)
        ImageView ivBanner;
        @BindView(R.id.iv_gold_bg)
        ImageView ivBg;
        @BindView(R.id.iv_gold_wealth)
        ImageView ivWealth;
        public HotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
