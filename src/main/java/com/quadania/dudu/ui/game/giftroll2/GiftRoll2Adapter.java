/*
 * Binds a list of name/cost maps to list-view rows, one row per map, and reuses inflated rows
 * through a holder kept in each row's tag. Costs are shown as whole coins, converted from
 * hundredths.
 */
package com.quadania.dudu.ui.game.giftroll2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.dudu.R;

import java.util.List;
import java.util.Map;

public class GiftRoll2Adapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private List<Map<String, Object>> data;

    // ViewHolder
    public final class Zujian {
        public TextView name;
        public TextView cost;
    }

    public GiftRoll2Adapter(Context con, List<Map<String, Object>> list) {
        data = list;
        this.layoutInflater = LayoutInflater.from(con);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Zujian holder = null;
        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView == null) {
            holder = new Zujian();
            convertView = layoutInflater.inflate(R.layout.roll2_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.roll2_list_name);
            holder.cost = (TextView) convertView.findViewById(R.id.roll2_list_cost);
            convertView.setTag(holder);
        } else {
            holder = (Zujian) convertView.getTag();
        }
        // Each map must hold a String under "name" and an Integer under "cost", or the casts fail.
        holder.name.setText((String) data.get(position).get("name"));
        // 本身是分
        int coin = ((Integer) data.get(position).get("cost")).intValue() / 100;
        // Integer division truncates, so a cost of 250 shows as 2 followed by the coin-unit
        // suffix.
        holder.cost.setText(coin + "嘟币");
        return convertView;
    }
}
