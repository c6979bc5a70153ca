/*
 * Lists every comment of a show photo. Each row shows the sender's avatar, nickname, formatted
 * send time and the comment text. Rows are recycled through a ViewHolder kept in the view's tag,
 * and each call rebinds all four views. A reply is shown inline, with the receiver's name placed
 * before the text rather than in a separate view.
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

public class ShowPhotoCommentListAdapter extends BaseAdapter {
    
    /**
     * Holds the row's four views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        CircleImageView faceImg;
        TextView nickName;
        TextView sendTime;
        TextView commentText;
    }
    
    Context context;
    List<ShowPhotoItemInfo.CommentList> list;
    private LayoutInflater inflater;
    
    public ShowPhotoCommentListAdapter(Context context, List<ShowPhotoItemInfo.CommentList> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // Every comment becomes a row, with no cap. An empty list shows nothing.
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
            convertView = inflater.inflate(R.layout.item_sp_comment_list, null);
            vh.faceImg = ((CircleImageView) convertView.findViewById(R.id.spc_face));
            vh.nickName = ((TextView) convertView.findViewById(R.id.spc_nickname));
            vh.sendTime = ((TextView) convertView.findViewById(R.id.spc_time));
            vh.commentText = ((TextView) convertView.findViewById(R.id.spc_text));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Loads the avatar by sender id into the avatar view, which may belong to a recycled row.
        FaceCacheModule.doGetMemberFace(vh.faceImg, list.get(position).senderId);//获取用户头像
        vh.nickName.setText(list.get(position).senderNickName);
        vh.sendTime.setText(UtilDateTime.formatTime2String((long) list.get(position).time));
        // A receiverId of 0 means a plain comment. Any other id adds the reply label and the
        // receiver's name; receiver "A" with text "hi" gives "回复  A : hi".
        if(list.get(position).receiverId == 0){
            vh.commentText.setText(list.get(position).text);
        }else{
            vh.commentText.setText("回复  " + list.get(position).receiverNickName + " : " + list.get(position).text);
        }
        
        return convertView;
    }
    
    
    
}
