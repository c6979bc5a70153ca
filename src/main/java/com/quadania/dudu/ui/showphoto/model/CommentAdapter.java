/*
 * Shows at most three comments of a show photo. Each row holds the sender, an optional reply
 * marker with the receiver's name, and the text. getView reuses rows through a ViewHolder kept as
 * the view's tag. The adapter only reads the shared list, so the caller owns that list and must
 * call notifyDataSetChanged after changing it.
 */
package com.quadania.dudu.ui.showphoto.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Caches a row's views on the row's tag, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView         commentSender;
        public TextView         commentReceiver;
        public TextView         commentText;
        public LinearLayout     commentContainer;
        public TextView         commentCall;
    }
    
    
    List<ShowPhotoItemInfo.CommentList> list;
    Context context;
    private LayoutInflater inflater;
    
    public CommentAdapter(Context context, List<ShowPhotoItemInfo.CommentList> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // Caps the row count at three. A list of 5 shows items 0 to 2, a list of 2 shows both, and
        // an empty list shows nothing.
        return list.size() <= 3 ? list.size() : 3;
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
            // Inflated with a null parent, so the inflater does not apply the layout params of the
            // row's root element.
            convertView = inflater.inflate(R.layout.item_sp_comment, null);
            vh.commentSender = ((TextView) convertView.findViewById(R.id.sp_comment_sender));
            vh.commentReceiver = ((TextView) convertView.findViewById(R.id.sp_comment_receiver));
            vh.commentText = ((TextView) convertView.findViewById(R.id.sp_comment_text));
            
            vh.commentCall = ((TextView) convertView.findViewById(R.id.sp_comment_call));
            
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.commentSender.setText(list.get(position).senderNickName);
        // The separator is added here, so a row reads as "sender : text".
        vh.commentText.setText(" : " + list.get(position).text);
        // A receiverId of 0 marks a comment that is not a reply; any other id shows the marker and
        // the receiver's name. Both branches set visibility because a recycled row may still carry
        // the other state.
        if (list.get(position).receiverId != 0) {
            vh.commentCall.setVisibility(View.VISIBLE);
            vh.commentReceiver.setVisibility(View.VISIBLE);
            vh.commentReceiver.setText(list.get(position).receiverNickName);
        } else {
            vh.commentCall.setVisibility(View.GONE);
            vh.commentReceiver.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    
    
}
