/*
 * Holds the five child views of one attention row, looked up by id once per row view, so the
 * adapter can rebind recycled rows without repeating findViewById.
 */
package com.quadania.dudu.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;

class AttentionViewHolder {

	public ImageView icon;

	public TextView tvName;

	public TextView tvId;

	public TextView tvNum;

	public ImageView zhibo;

	AttentionViewHolder(View view) {
		icon = (ImageView) view.findViewById(R.id.item_attention_iv);
		tvName = (TextView) view.findViewById(R.id.item_attention_nick);
		tvId = (TextView) view.findViewById(R.id.item_attention_channel);
		tvNum = (TextView) view.findViewById(R.id.item_attention_channel_num);
		zhibo = (ImageView) view.findViewById(R.id.item_attention_zhibo);
	}

}
