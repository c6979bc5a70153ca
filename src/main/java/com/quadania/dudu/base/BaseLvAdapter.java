package com.quadania.dudu.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * List adapter that also takes the list's item clicks; rows are identified by position.
 */
public abstract class BaseLvAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
