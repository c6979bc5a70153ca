/*
 * Shows a short preview of a photo's comments: at most three, each as a single TextView row. Each
 * row is one SpannableString holding the sender's nickname, then for a reply a reply marker and
 * the receiver's nickname, then the comment text. The nickname runs are coloured, and emoji codes
 * found in the text are covered by ImageSpan drawables. getView reuses inflated rows through the
 * ViewHolder kept in each view's tag.
 */
package com.quadania.dudu.ui.showphoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.module.emoji.EmojiItemInfo;
import com.quadania.dudu.module.emoji.ImEmojiUtil;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	Context context;
	List<ShowPhotoItemInfo.CommentList> list;
	private LayoutInflater inflater;

	public CommentAdapter(Context context, List<ShowPhotoItemInfo.CommentList> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Caps the row count at three. A list of 5 shows rows 0 to 2, a list of 2 shows both, and
		// an empty list shows none. getItem does not apply the cap.
		return list.size()<=3 ?
				list.size() : 3;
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
			convertView = inflater.inflate(R.layout.item_sp_comment, null);
			vh.commentText = (TextView) convertView.findViewById(R.id.sp_comment_text);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 如果是回复别人的方式
		if (list.get(position).receiverId != 0) {
			// A non-zero receiverId marks a reply. With sender "Ann" and receiver "Bo", the text
			// is "Ann 回复 Bo: hi". The first span colours 0..3 ("Ann"). The second starts after the
			// four-character " 回复 " at 7 and ends at 10, so it covers "Bo:".
			SpannableString sp = new SpannableString(list.get(position).senderNickName + " 回复 " + list.get(position).receiverNickName +": " + list.get(position).text);
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")),0, list.get(position).senderNickName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")),list.get(position).senderNickName.length() + 4,list.get(position).senderNickName.length() + 5 + list.get(position).receiverNickName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			List<EmojiItemInfo> emojiItemInfoList = EmojiItemInfo.parse(list.get(position).text);
			for (EmojiItemInfo item : emojiItemInfoList) {
				final Drawable d = AppContext.getInstance().getResources().getDrawable(item.resId);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
				// The comment text sits at the end of sp, so its start is the total length minus
				// the text length: 13 - 2 = 11 for "Ann 回复 Bo: hi". item.begin and item.end index
				// into the raw text, and end is treated as inclusive, hence the +1.
				int begin = sp.length() - list.get(position).text.length();
				int end = begin + item.end + 1;
				sp.setSpan(imageSpan, begin + item.begin , end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			vh.commentText.setText(sp);
		}else {
			// For a plain comment the colour span runs to nickname length + 1, so for "Ann: hi" it
			// covers "Ann:". The emoji loop below finds the text offset the same way, by
			// subtracting the raw text length from the length of sp.
			SpannableString sp = new SpannableString(list.get(position).senderNickName + ": "+ImEmojiUtil.parseFaceMessage2(list.get(position).text));

			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")),0, list.get(position).senderNickName.length() +1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			List<EmojiItemInfo> emojiItemInfoList = EmojiItemInfo.parse(list.get(position).text);
			for (EmojiItemInfo item : emojiItemInfoList) {
				final Drawable d = AppContext.getInstance().getResources().getDrawable(item.resId);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
				int begin = sp.length() - list.get(position).text.length();
				int end = begin + item.end + 1;
				sp.setSpan(imageSpan, begin + item.begin , end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			vh.commentText.setText(sp);
		}


		return convertView;
	}
	
	public class ViewHolder{
		public TextView commentText;
		public LinearLayout commentContainer;
	}
}
