/*
 * Holds the icon, name, id and size views of a history or favourites row, looked up once from the
 * row view.
 */
package com.quadania.dudu.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;

public class HistoryFavViewHolder {

    public ImageView icon;
    public TextView tvName;
    public TextView tvId;
    public TextView tvSize;

    /**
     * Package-private, so it can only be built within this package; if an id is absent from v,
     * findViewById returns null and that field stays null.
     */
    HistoryFavViewHolder(View v){
        this.icon = (ImageView)v.findViewById(R.id.tv_history_item_icon);
        this.tvName = (TextView)v.findViewById(R.id.tv_history_item_name);
        this.tvId = (TextView)v.findViewById(R.id.tv_history_item_id);
        this.tvSize = (TextView)v.findViewById(R.id.item_channel_num);
    }
}
