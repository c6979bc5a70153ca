/*
 * Generic list adapter that inflates a row for each new view and creates a holder of the given
 * class by reflection. It injects the holder's views through InjectHelper and keeps the holder as
 * the row's tag, so recycled rows reuse it. Subclasses give the layout id for each position and
 * fill rows in bindView, and item clicks hand over the holder read from the tag.
 */
package com.quadania.dudu.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 带ViewHolder的泛型Adapter
 * @param <Vh> ViewHolder类型
 */
public abstract class SimpleBaseLvAdapter<Vh> extends BaseLvAdapter {

    protected Context mContext;
    protected Class<Vh> clazz;

    public SimpleBaseLvAdapter(Context context, Class<Vh> clazz){
        this.mContext = context;
        this.clazz=clazz;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Vh vh=null;
        if(convertView==null){
            convertView= View.inflate(mContext,getLayoutId(position),null);
            try {
                // The holder class needs an accessible no-argument constructor. If creation fails,
                // the trace is printed and a null holder goes on to InjectHelper and bindView.
                vh=clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            InjectHelper.init(vh,convertView);
            convertView.setTag(vh);
        }else {
            vh= (Vh) convertView.getTag();
        }
        bindView(position,convertView,parent,vh);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked view is a row from getView, so its tag holds the holder set there.
        Vh vh = (Vh) view.getTag();
        onItemClick(parent, view, position, id, vh);
    }

    public abstract int getLayoutId(int position);

    public abstract void bindView(int position, View convertView, ViewGroup parent, Vh vh);

    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Vh vh) {}

}
