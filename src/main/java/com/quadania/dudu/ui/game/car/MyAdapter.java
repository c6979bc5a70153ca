/*
 * Binds RaceCarList entries to item_car rows showing rank, user name and getEndLine. The three
 * TextViews of each row are cached in a ViewHolder stored as the view tag so recycled rows skip
 * findViewById. Ranks 1 to 3 show a crown background instead of a number.
 */
package com.quadania.dudu.ui.game.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.game.car.bean.RaceCarList;

import java.util.List;

public class MyAdapter extends BaseAdapter {
	private List<RaceCarList> list;
	private LayoutInflater inflater;

	public MyAdapter(List<RaceCarList> list, Context context) {
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids follow list order, not the entries.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RaceCarList car = list.get(position);
		TextView indexView = null;
		TextView userView = null;
		TextView timeView = null;

		ViewHolder holder = null;
		// A new row is inflated and its views cached in the tag; a recycled row reads them back
		// from the tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_car, null);
			holder = new ViewHolder();

			indexView = (TextView) convertView.findViewById(R.id.index);
			userView = (TextView) convertView.findViewById(R.id.username);
			timeView = (TextView) convertView.findViewById(R.id.times);

			holder.indexView = indexView;
			holder.userView = userView;
			holder.timeView = timeView;

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			indexView = holder.indexView;
			userView = holder.userView;
			timeView = holder.timeView;
		}
		// Every branch sets both text and background, because a recycled row may still hold the
		// crown or number of its previous rank.
		if (car.getIndex() == 1) {
			indexView.setText("");
			indexView.setBackgroundResource(R.drawable.icon_goldcrown);
		} else if (car.getIndex() == 2) {
			indexView.setText("");
			indexView.setBackgroundResource(R.drawable.icon_silvercrown);
		} else if (car.getIndex() == 3) {
			indexView.setText("");
			indexView.setBackgroundResource(R.drawable.icon_coppercrown);
		} else {
			indexView.setBackgroundResource(0);
			indexView.setText(String.valueOf(car.getIndex()));
		}
		userView.setText(car.getUsername());
		timeView.setText(car.getEndLine());
        return convertView;
	}

	public final class ViewHolder {
		TextView timeView;
		TextView indexView;
		TextView userView;
	}
}
