package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * ViewPager whose pages are GridViews, one per page of a GridViewPagerDataAdapter.
 */
public class GridViewPager extends ViewPager {

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridViewPagerDataAdapter(final GridViewPagerDataAdapter dataAdapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return dataAdapter.getPageCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int page) {
                GridView grid = new GridView(getContext());
                grid.setNumColumns(dataAdapter.columns);
                grid.setAdapter(dataAdapter.getGridViewAdapter(dataAdapter.getPageItems(page), dataAdapter.rows));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dataAdapter.onItemClick(parent, view, position, id, page);
                    }
                });
                grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        dataAdapter.onItemSelected(parent, view, position, id, page);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
