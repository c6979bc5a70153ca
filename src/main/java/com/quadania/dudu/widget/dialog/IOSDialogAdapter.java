package com.quadania.dudu.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the bottom choice dialog: one centred line per choice.
 */
public class IOSDialogAdapter extends BaseAdapter {

    Context context;
    String[] selects;

    public IOSDialogAdapter(Context context, String[] selects) {
        this.context = context;
        this.selects = selects;
    }

    @Override
    public int getCount() {
        return selects == null ? 0 : selects.length;
    }

    @Override
    public Object getItem(int position) {
        return selects[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            int p = (int) (14 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(p, p, p, p);
        }
        tv.setText(selects[position]);
        return tv;
    }
}
