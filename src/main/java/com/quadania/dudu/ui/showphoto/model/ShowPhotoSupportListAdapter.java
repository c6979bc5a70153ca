/*
 * Lists the supporters of a show photo. Each row shows an avatar, nickname, formatted time and the
 * support count written as "x" followed by the number. Rows are reused through a ViewHolder stored
 * in the row's tag. Every call rebinds all four views, so no state from a recycled row carries
 * over.
 */
package com.quadania.dudu.ui.showphoto.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.widget.CircleImageView;

import java.util.List;

public class ShowPhotoSupportListAdapter extends BaseAdapter {
    
    /**
     * Holds the row's four views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        CircleImageView faceImg;
        TextView nickName;
        TextView sendTime;
        TextView supportNum;
    }
    
    Context context;
    List<ShowPhotoItemInfo.SupportList> list;
    private LayoutInflater inflater;
    
    public ShowPhotoSupportListAdapter(Context context, List<ShowPhotoItemInfo.SupportList> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // Every entry becomes a row, with no cap. An empty list shows nothing.
        return list.size();
    }
    
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_sp_support_list, null);
            vh.faceImg = ((CircleImageView) convertView.findViewById(R.id.sps_face));
            vh.nickName = ((TextView) convertView.findViewById(R.id.sps_nickname));
            vh.sendTime = ((TextView) convertView.findViewById(R.id.sps_time));
            vh.supportNum = ((TextView) convertView.findViewById(R.id.sps_num));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Loads the avatar by sender id into the avatar view, which may belong to a recycled row.
        FaceCacheModule.doGetMemberFace(vh.faceImg, list.get(position).senderId);
        
        //set data
        vh.nickName.setText(list.get(position).senderNickName);
        vh.sendTime.setText(UtilDateTime.formatTime2String(list.get(position).time));
        // A number of 3 shows as "x3".
        vh.supportNum.setText("x" + list.get(position).number);
        return convertView;
    }
    
    
    
}
