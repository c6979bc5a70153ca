package com.quadania.dudu.ui.publiclive.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.publiclive.LiveSceneRealItem;
import com.quadania.dudu.core.image.ImageCacheUtils;

import java.util.List;

/**
 * 礼物面板一页的格子: 礼物图, 名称, 价格.
 */
public class FuckViewAdapter extends BaseAdapter {
    Context context;
    List<LiveSceneRealItem> list;

    public FuckViewAdapter(Context context, List<LiveSceneRealItem> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live_gift, null);
        }
        LiveSceneRealItem item = list.get(position);
        ImageCacheUtils.loadImage(item.url, (ImageView) convertView.findViewById(R.id.iv_gift_pic));
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_gift_price)).setText(item.price / 100 + "嘟币");
        return convertView;
    }
}
