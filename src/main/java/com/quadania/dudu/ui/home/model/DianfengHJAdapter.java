/*
 * Shows a ranking list in which each row has a rank badge, a name and a star count, and the row at
 * one selected position is highlighted. The selected index is set through onSelectChanged and read
 * again on every getView call. Ranks 1 to 3 get their own badge backgrounds, and all other ranks
 * share one.
 */
package com.quadania.dudu.ui.home.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.match.SingerContestInfoRespObj;

import java.util.List;

public class DianfengHJAdapter extends BaseAdapter {
	private List<SingerContestInfoRespObj.RankList> mDatas;
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * -1 means no row is highlighted, since no position equals it.
	 */
	int mSelect = -1;

	public DianfengHJAdapter(List<SingerContestInfoRespObj.RankList> datas, Context context) {
		this.mDatas = datas;
		this.mContext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the RankList entry, so callers needing the data
		// must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dianfeng_hj_list_item, null);
			holder = new ViewHolder();
			holder.anchorName = (TextView) convertView
					.findViewById(R.id.anchor_name);
			holder.starNum = (TextView) convertView.findViewById(R.id.star_num);
			holder.anchorPank = (TextView) convertView
					.findViewById(R.id.anchor_ranking);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is reset to 0 (transparent) on non-selected rows, because a recycled row
		// may still carry the highlight colour.
		if (mSelect == position) {
			convertView.setBackgroundColor(mContext.getResources().
					getColor(R.color.button_light_color));
		} else {
			convertView.setBackgroundColor(0);
		}
		int rank = mDatas.get(position).rank;
		holder.anchorPank.setText(String.valueOf(rank));
		holder.anchorPank.setBackgroundResource(getRankBackground(rank));
		holder.anchorName.setText(mDatas.get(position).name);
		holder.starNum.setText(String.valueOf(mDatas.get(position).num));
		return convertView;
	}

	public static class ViewHolder {
		TextView anchorPank;
		TextView anchorName;
		TextView starNum;
	}

	/**
	 * Only stores the index. The highlight appears when the rows are rebound, for example after
	 * notifyDataSetChanged.
	 */
	public void onSelectChanged(int select) {
		if (select != mSelect) {
			mSelect = select;
		}
	}

	/**
	 * Ranks 1, 2 and 3 get their own drawables; any other value, including 0 or 4, uses
	 * dian_feng_rank_other.
	 */
	private int getRankBackground(int rank) {
		int resId = 0;
		switch (rank) {
		case 1:
			resId = R.drawable.dian_feng_rank_fir;
			break;
		case 2:
			resId = R.drawable.dian_feng_rank_sec;
			break;
		case 3:
			resId = R.drawable.dian_feng_rank_third;
			break;

		default:
			resId = R.drawable.dian_feng_rank_other;
			break;
		}
		return resId;
	}

}
