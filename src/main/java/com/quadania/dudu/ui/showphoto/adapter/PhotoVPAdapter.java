package com.quadania.dudu.ui.showphoto.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.polites.android.GestureImageView;

import java.util.List;

/**
 * One page per photo view of the full-screen pager.
 */
public class PhotoVPAdapter extends PagerAdapter {
  List<GestureImageView> list;

  public PhotoVPAdapter(List<GestureImageView> list) {
    this.list = list;
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(list.get(position));
    return list.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }
}
