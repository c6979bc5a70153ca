package com.quadania.dudu.ui.home.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.core.image.ImageLoader;

/**
 * 图片九宫格适配器
 */
public class GridViewImageAdapter extends BaseAdapter {
	Context context;
	String[] urls;

	public GridViewImageAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls == null ? new String[0] : urls;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setLayoutParams(new AbsListView.LayoutParams(200, 200));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.useGlide(context, urls[position], iv, R.drawable.ic_home_item_load3);
		return iv;
	}
}
