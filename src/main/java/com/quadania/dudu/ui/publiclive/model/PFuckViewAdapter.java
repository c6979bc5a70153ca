package com.quadania.dudu.ui.publiclive.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.publiclive.LivePackageRealItem;
import com.quadania.dudu.core.image.ImageCacheUtils;

import java.util.List;

/**
 * 背包面板一页的格子: 物品图, 名称, 数量.
 */
public class PFuckViewAdapter extends BaseAdapter {
    Context context;
    List<LivePackageRealItem> list;

    public PFuckViewAdapter(Context context, List<LivePackageRealItem> list) {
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
            convertView = View.inflate(context, R.layout.item_live_package, null);
        }
        LivePackageRealItem item = list.get(position);
        ImageCacheUtils.loadImage(item.url, (ImageView) convertView.findViewById(R.id.iv_package_pic));
        ((TextView) convertView.findViewById(R.id.tv_package_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_package_num)).setText(String.valueOf(item.num));
        return convertView;
    }
}
