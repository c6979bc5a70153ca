/*
 * Fills rows of followed singers with a head image loaded through Glide, an optional coloured tag,
 * an online member count and a nickname. getTagInfo turns a numeric flag, and for one code the
 * gender, into tag text and a hex colour. A row shows the tag only when the flag maps to a known
 * code. Head images come from a fixed base path plus the singer id.
 */
package com.quadania.dudu.ui.home.model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.FollowListInfo;
import com.quadania.dudu.core.image.ImageLoader;

import java.util.List;

public class FollowRoomAdapter extends BaseAdapter {

	Context context;
	List<FollowListInfo> list;
	private LayoutInflater inflater;

	public FollowRoomAdapter(Context context, List<FollowListInfo> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		// A recycled row replaces this holder with the one stored in its tag, so only freshly
		// inflated rows use the new instance.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_follow_singer, null);
			holder.flag = (TextView) convertView.findViewById(R.id.follow_tag);
			holder.face = (ImageView) convertView.findViewById(R.id.follow_face);
			holder.num = (TextView) convertView.findViewById(R.id.follow_num);
			holder.name = (TextView) convertView.findViewById(R.id.follow_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 加载头像
		ImageLoader.useGlide(context, getHeadImgUrl(list.get(position).singerId), holder.face);

		// The tag is hidden when the flag is 0 or an unmapped code, which getTagInfo marks with
		// its default name. For example, flag 36 shows its tag on #f4d05d, while flag 99 hides it.
		if (list.get(position).flag == 0 || getTagInfo(list.get(position).flag, list.get(position).gender).tagName.equals("无")) {
			holder.flag.setVisibility(View.GONE);
		} else {
			holder.flag.setVisibility(View.VISIBLE);
			TagInfo info = getTagInfo(list.get(position).flag, list.get(position).gender);
			holder.flag.setText(info.tagName);
			// parseColor accepts the "#rrggbb" strings that getTagInfo supplies.
			holder.flag.setBackgroundColor(Color.parseColor(info.tagColor));
		}


		// The member count is shown with a fixed text suffix appended.
		holder.num.setText(list.get(position).memberSize + "在线");

		holder.name.setText(list.get(position).nick);

		return convertView;
	}

	/**
	 * Maps each known flag code to a tag name and a hex colour. Code 30 picks one of two names:
	 * one for gender 0 and the other for any other gender value. Unknown codes get the default
	 * name with white.
	 */
	private TagInfo getTagInfo(int flag, int gender) {
		TagInfo info = new TagInfo();
		switch (flag){
			case 10 :
				info.tagName = "新秀";
				info.tagColor = "#53c950";
				break;
			case 36 :
				info.tagName = "第一名";
				info.tagColor = "#f4d05d";
				break;
			case 35 :
				info.tagName = "第二名";
				info.tagColor = "#d3d4d5";
				break;
			case 34 :
				info.tagName = "第三名";
				info.tagColor = "#b87333";
				break;
			case 40 :
				info.tagName = "官方";
				info.tagColor = "#ed5665";
				break;
			case 20 :
				info.tagName = "推荐";
				info.tagColor = "#52a9ee";
				break;
			case 21 :
				info.tagName = "星主播";
				info.tagColor = "#a2cef0";
				break;
			case 15 :
				info.tagName = "人气";
				info.tagColor = "#ecd867";
				break;
			case 26 :
				info.tagName = "周星";
				info.tagColor = "#62d6ed";
				break;
			case 23 :
				info.tagName = "力荐";
				info.tagColor = "#ff5287";
				break;
			case 28 :
				info.tagName = "火箭榜";
				info.tagColor = "#f27740";
				break;
			case 30 :
				if (gender == 0) {
					info.tagName = "女神";
				} else {
					info.tagName = "男神";
				}
				info.tagColor = "#be63e9";
				break;
			default:
				info.tagName = "无";
				info.tagColor = "#ffffff";
				break;
		}
		return info;
	}

	/**
	 * Builds the head-image URL as the fixed base path, then the id, then ".jpeg"; for example,
	 * singer 123 ends in "/123.jpeg".
	 */
	private String getHeadImgUrl(long singerId) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://img.example/singermic/");
		sb.append(singerId);
		sb.append(".jpeg");
		return sb.toString();
	}

	class ViewHolder {

		TextView flag;

		ImageView face;

		TextView num;

		TextView name;

	}

	/**
	 * Pairs a tag's display text with its colour string for getView.
	 */
	class TagInfo {

		String tagName;

		String tagColor;

	}

}
