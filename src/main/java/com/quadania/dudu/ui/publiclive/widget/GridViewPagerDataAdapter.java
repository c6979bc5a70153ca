package com.quadania.dudu.ui.publiclive.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Splits a list into pages of rows x columns cells; each page is shown as one GridView of
 * GridViewPager, filled by the adapter getGridViewAdapter returns.
 */
public abstract class GridViewPagerDataAdapter<T> {
    List<T> data;
    int rows;
    int columns;

    public GridViewPagerDataAdapter(List<T> data, int rows, int columns) {
        this.data = data;
        this.rows = rows;
        this.columns = columns;
    }

    public int getPageCount() {
        int size = rows * columns;
        return (data.size() + size - 1) / size;
    }

    List<T> getPageItems(int page) {
        int size = rows * columns;
        return data.subList(page * size, Math.min(data.size(), (page + 1) * size));
    }

    public abstract BaseAdapter getGridViewAdapter(List<T> itemList, int lineNum);

    public abstract void onItemClick(AdapterView parent, View view, int position, long id, int page);

    public abstract void onItemSelected(AdapterView parent, View view, int position, long id, int page);
}
