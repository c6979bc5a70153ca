package com.quadania.dudu.ui.showphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.widget.CircleImageView;

import java.util.List;

/**
 * Lists who liked a photo, with each liker's avatar, name and time.
 */
public class ShowPhotoLikeListAdapter extends BaseAdapter {
	Context context;
	List<ShowPhotoItemInfo.LikeList> list;
	private LayoutInflater inflater;
	public ShowPhotoLikeListAdapter(Context context, List<ShowPhotoItemInfo.LikeList> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sp_support_list, null);
			vh.faceImg = (CircleImageView) convertView.findViewById(R.id.sps_face);
			vh.nickName = (TextView) convertView.findViewById(R.id.sps_nickname);
			vh.sendTime = (TextView) convertView.findViewById(R.id.sps_time);
			convertView.findViewById(R.id.sps_num).setVisibility(View.GONE);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		ImageLoader.useGlide(context, Urls.PL_HEADIMG + list.get(position).senderId
				, vh.faceImg);
		vh.nickName.setText(list.get(position).senderNickName);
		vh.sendTime.setText(UtilDateTime.formatTime2String(list.get(position).time));
		return convertView;
	}

	public class ViewHolder{
		CircleImageView faceImg;
		TextView nickName;
		TextView sendTime;
	}
}
