/*
 * Supplies a grid with eight fixed gift choices, each a count label with a short phrase under it.
 * The adapter reports one item per count string and returns that string as the item. It inflates
 * row views once and reuses them through a ViewHolder kept in the view's tag.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.dudu.R;

public class MyGridAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * mNumStrs and mTxtStrs are parallel arrays of eight entries, read at the same position.
     * getCount() uses only mNumStrs, so the two arrays must stay the same length.
     */
    String[] mNumStrs={"1个","10个","30个","66个","188个","520个","1314个","3344个"};
    String[] mTxtStrs={"一心一意","十全十美","想你","一切顺利","要抱抱","我爱你","一生一世","生生世世"};

    public MyGridAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public int getCount() {
        return mNumStrs.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the count label itself, not the phrase.
        return mNumStrs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is stored as the tag. Reused rows get their holder back from that tag.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_quanmin_gift_numselect,parent,false);
            holder.tv_mNumStrs=(TextView)convertView.findViewById(R.id.tv_mnumstrs);
            holder.tv_mTxtStrs=(TextView)convertView.findViewById(R.id.tv_mtxtstrs);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Every count string is non-empty, so this branch runs for all eight positions.
        if(!TextUtils.isEmpty(mNumStrs[position])){
            holder.tv_mNumStrs.setText(mNumStrs[position]);
            // Position 7 is the last entry; its phrase view is hidden, so that cell shows only the
            // count.
            if(position==7){
                holder.tv_mTxtStrs.setVisibility(View.GONE);
            }else{
                holder.tv_mTxtStrs.setText(mTxtStrs[position]);
            }
        }
        return convertView;
    }

    class ViewHolder{
        TextView tv_mNumStrs;
        TextView tv_mTxtStrs;
    }
}
