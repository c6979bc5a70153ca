package com.quadania.dudu.ui.showphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.showphoto.EditShowPhotoActivity;

import java.util.List;

/**
 * Rows of nearby places (name and address) to tag a photo with.
 */
public class PoiAdapter extends BaseAdapter {
  Context context;
  List<EditShowPhotoActivity.MyPoiItem> list;

  public PoiAdapter(Context context, List<EditShowPhotoActivity.MyPoiItem> list) {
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
      convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
    }
    EditShowPhotoActivity.MyPoiItem item = list.get(position);
    ((TextView) convertView.findViewById(R.id.poi_name)).setText(item.name);
    ((TextView) convertView.findViewById(R.id.poi_addr)).setText(item.addr);
    return convertView;
  }
}
