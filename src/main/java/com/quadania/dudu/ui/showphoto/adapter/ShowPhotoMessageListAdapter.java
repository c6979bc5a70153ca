/*
 * Renders the photo notification feed with one row per ShowPhotoMsgInfo, choosing the message body
 * by its type code (0 to 3, as listed in getView). Every row shows avatar, nickname, formatted
 * time and the related photo, which loads asynchronously. Support rows (type 2) carry a button
 * whose click passes the row's supportId to the OnSpMessageCallBack set through
 * setOnSpMessageCallBack. That callback must be set before such a button is clicked, because the
 * click calls it without a null check.
 */
package com.quadania.dudu.ui.showphoto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoMsgInfo;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.image.OnImageLoadCallback;
import com.quadania.dudu.module.emoji.ImEmojiUtil;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.widget.CircleImageView;

import java.util.List;

public class ShowPhotoMessageListAdapter extends BaseAdapter {
	boolean isPerformer;
	OnSpMessageCallBack onSpMessageCallBack;
	Context context;
	List<ShowPhotoMsgInfo> list;
	LayoutInflater inflater;
	ListView listView;

	public ShowPhotoMessageListAdapter(Context context,
									   List<ShowPhotoMsgInfo> list, ListView listView) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sp_message, null);
			vh.face = (CircleImageView) convertView
					.findViewById(R.id.spmsg_face);
			vh.nickName = (TextView) convertView
					.findViewById(R.id.spmsg_nickname);
			vh.time = (TextView) convertView.findViewById(R.id.spmsg_time);
			// 消息
			vh.tvMsg = (TextView) convertView.findViewById(R.id.spmsg_msg);
			vh.ivMsgImg = (ImageView) convertView
					.findViewById(R.id.spmsg_msg_star);
			vh.tvMsgNum = (TextView) convertView
					.findViewById(R.id.spmsg_msg_num);
			// 答谢
			vh.llReward = (LinearLayout) convertView
					.findViewById(R.id.spmsg_reward);
			vh.tvReward = (TextView) convertView
					.findViewById(R.id.spmsg_reward_text);

			vh.photo = (ImageView) convertView.findViewById(R.id.spmsg_photo);
			vh.btn = (TextView) convertView.findViewById(R.id.spmsg_btn);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		/**
		 * 0 点赞 1 评论 2 支持 3 答谢
		 */

		int kind = list.get(position).type;

		ImageLoader.useGlide(context,
				Urls.PL_HEADIMG + list.get(position).senderId, vh.face);

		vh.nickName.setText(list.get(position).senderNickName);
		vh.time.setText(UtilDateTime.formatTime2String(list.get(
				position).time));
		// The photo view is tagged with its URL so the async callback can check the view still
		// shows that URL. A recycled row's tag changes, so a late image lands in no view instead
		// of the wrong one.
		final ImageView photoView = vh.photo;
		// Clearing the drawable first stops a recycled row from showing the previous row's photo
		// while the new one loads.
		photoView.setImageDrawable(null);
		photoView.setTag(list.get(position).imageUrl);
		ImageLoader.getInstance().
				loadImage(new ImageLoaderItem(list.get(position).imageUrl),
						new OnImageLoadCallback() {
							@Override
							public void onCallback(ImageLoaderItem item, Bitmap object) {
								// Each row sets its own view, so rows sharing a URL all get it.
								if (item.url != null && item.url.equals(photoView.getTag())) {
									photoView.setImageBitmap(object);
								}
							}
						});



		// Views shown in one case (star, count, button, reward) are reset here first, so recycled
		// rows do not keep them.
		vh.tvMsg.setText("");
		vh.ivMsgImg.setVisibility(View.GONE);
		vh.tvMsgNum.setText("");
		vh.btn.setVisibility(View.GONE);
		vh.llReward.setVisibility(View.GONE);
		// A kind outside 0 to 3 matches no case, and the row keeps the reset state: empty message
		// text and all optional views hidden.
		switch (kind) {

			case 0:
				vh.tvMsg.setText("为你发布的秀拍点赞");
				break;
			case 1:
				CharSequence contentChar = ImEmojiUtil
						.parseFaceMessage2(list.get(position).commentText);
				vh.tvMsg.setText(contentChar);
				break;
			case 2:
				vh.tvMsg.setText("支持了");
				vh.ivMsgImg.setVisibility(View.VISIBLE);
				vh.tvMsgNum.setText("" + list.get(position).supportNumber);
				vh.btn.setVisibility(View.VISIBLE);
				// The position is stored in the button's tag and read back at click time. The
				// click therefore resolves to the row the button currently shows, because each
				// type-2 bind rewrites the tag.
				vh.btn.setTag(position);
				vh.btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onSpMessageCallBack.onThank(
								list.get((Integer) v.getTag()).supportId, v);
					}
				});

				break;
			case 3:

				CharSequence contentCharr = ImEmojiUtil
						.parseFaceMessage2(list.get(position).thankText);
				vh.tvMsg.setText(contentCharr);
				vh.llReward.setVisibility(View.VISIBLE);
				// With a thankNumber of 5, the label reads "答谢了:我赞助的5个"; the empty string in the
				// concatenation adds nothing.
				vh.tvReward.setText("答谢了:我赞助的"
						+ list.get(position).thankNumber + "" + "个");
				break;

		}

		return convertView;
	}

	/**
	 * Holds the views found once at inflation. The row's tag points to it, so recycled rows skip
	 * the findViewById calls.
	 */
	class ViewHolder {
		CircleImageView face;
		TextView nickName;
		TextView time;

		TextView tvMsg;
		ImageView ivMsgImg;
		TextView tvMsgNum;

		LinearLayout llReward;
		TextView tvReward;

		ImageView photo;
		TextView btn;
	}

	/**
	 * Registers the single receiver of thank clicks; a later call replaces the earlier one.
	 */
	public void setOnSpMessageCallBack(OnSpMessageCallBack onSpMessageCallBack) {
		this.onSpMessageCallBack = onSpMessageCallBack;
	}

	/**
	 * onThank receives the clicked row's supportId and the clicked button view.
	 */
	public interface OnSpMessageCallBack {
		void onThank(int supportId, View v);
	}

}
