/*
 * Adapts a list of maps to ListView ranking rows, reading the keys "num", "name", "money",
 * "wlevel" and "wstar". getView reuses rows through a Zujian holder kept in each row's tag. A row
 * whose num is 0 is shown blank; any other row shows its rank, name and money, a wealth icon when
 * wlevel is not 0, and a text color chosen by rank.
 */
package com.quadania.dudu.ui.home.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.module.emoji.DuduEmojiWealthRes;

import java.util.List;
import java.util.Map;

public class VIPListAdapter extends BaseAdapter {  
			
	private LayoutInflater layoutInflater = null;
	private List<Map<String, Object>> data = null;
	/**
	 * Scratch value used only inside getView and overwritten on each call that shows an icon.
	 */
	private int resId = 0;
	public VIPListAdapter(Context context, List<Map<String, Object>> changeViews)
	{
		data = changeViews;
		layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Holds a row's child views so a recycled row is not searched with findViewById again.
	 */
	public final class Zujian
	{
		public TextView name;
		public TextView num;
		public TextView money;
		public ImageView wealth;
	}
    @Override  
    public int getCount() {  
              
        return data.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
              
        return data.get(position);  
    }  
    @Override  
    public long getItemId(int position) {  
              
        // The position doubles as the id, so ids change whenever the data is reordered.
        return position;
    }  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
         
        Zujian zujian = null;
        if (convertView == null)
        {
        	zujian = new Zujian();
        	// With a null parent, the layout params of the item's root element are not applied.
        	convertView = layoutInflater.inflate(R.layout.vip_list_item, null);
        	zujian.name = (TextView)convertView.findViewById(R.id.vip_item_nickname);
        	zujian.wealth = (ImageView)convertView.findViewById(R.id.vip_item_photo);
        	zujian.num = (TextView)convertView.findViewById(R.id.vip_item_num);
        	zujian.money = (TextView)convertView.findViewById(R.id.vip_item_money);
        	convertView.setTag(zujian);
        }
        else
        {
        	zujian = (Zujian)convertView.getTag();
        }
        // "num" must be an Integer: a missing key unboxes null and throws NullPointerException. A
        // rank of 0 clears every field because a recycled row would otherwise keep the last row's
        // content.
        if((Integer) data.get(position).get("num") == 0){
        	zujian.wealth.setVisibility(View.INVISIBLE);
        	zujian.num.setText("");
        	zujian.name.setText("");
        	zujian.money.setText("");
        }else{
        	// A wealth level of 0 means no icon; the star count is only read when a level is
        	// present.
        	if((Integer) data.get(position).get("wlevel") == 0){
        		zujian.wealth.setVisibility(View.INVISIBLE);
        	}else{
		        zujian.wealth.setVisibility(View.VISIBLE);
		        resId = DuduEmojiWealthRes.getWealthRes((Integer) data.get(position).get("wlevel"), 
		        		(Integer) data.get(position).get("wstar"));
		        zujian.wealth.setImageResource(resId);
        	}
        	// String concatenation turns a missing value into the text "null" instead of failing.
        	zujian.num.setText("" + data.get(position).get("num"));
        	zujian.name.setText("" + data.get(position).get("name"));
        	zujian.money.setText("" + data.get(position).get("money"));
        	// Ranks 1, 2 and 3 each get their own color and any other rank a shared blue; every
        	// branch sets a color so a recycled row never keeps a stale one.
        	if((Integer) data.get(position).get("num") == 1){
	        	zujian.name.setTextColor(0xFFFF00FF);
	        	zujian.money.setTextColor(0xFFFF00FF);
	        }else if((Integer) data.get(position).get("num") == 2){
	        	zujian.name.setTextColor(0xFF9400D3);
	        	zujian.money.setTextColor(0xFF9400D3);
	        }else if((Integer) data.get(position).get("num") == 3){
	        	zujian.name.setTextColor(0xFFFF4040);
	        	zujian.money.setTextColor(0xFFFF4040);
	        }else{
	        	zujian.name.setTextColor(0xFF28ACFF);
	        	zujian.money.setTextColor(0xFF28ACFF);
	        }
        }
        return convertView;  
    }  
    
}
