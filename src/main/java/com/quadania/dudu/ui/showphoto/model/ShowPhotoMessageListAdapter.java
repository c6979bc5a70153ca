/*
 * Lists show-photo messages. Each row shows the sender's avatar, nickname, time and a photo, plus
 * content chosen by the message type. getView requests the photo from ImageLoader with a callback,
 * which finds the target view again by its URL tag because the row may have been recycled by then.
 * Type 2 rows get a thank button whose click reports a support id through OnSpMessageCallBack,
 * which the owner sets with setOnSpMessageCallBack.
 */
package com.quadania.dudu.ui.showphoto.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoMsgInfo;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.image.OnImageLoadCallback;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.widget.CircleImageView;

import java.util.List;

public class ShowPhotoMessageListAdapter extends BaseAdapter {
    boolean isPerformer;
    Context context;
    List<ShowPhotoMsgInfo> list;
    LayoutInflater inflater;
    /**
     * Kept so the image callback can search the list's current rows by tag.
     */
    ListView listView;
    
    /**
     * Set through setOnSpMessageCallBack and read only when a thank button is clicked.
     */
    OnSpMessageCallBack onSpMessageCallBack;
    
    public ShowPhotoMessageListAdapter(Context context, List<ShowPhotoMsgInfo> list, ListView listView) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
    }
    
    
    public void setOnSpMessageCallBack(OnSpMessageCallBack onSpMessageCallBack){
        this.onSpMessageCallBack = onSpMessageCallBack;
    }
    
    @Override
    public int getCount() {
        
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
            convertView = inflater.inflate(R.layout.item_sp_message, null);
            vh.face = (CircleImageView) convertView.findViewById(R.id.spmsg_face);
            vh.nickName = (TextView) convertView.findViewById(R.id.spmsg_nickname);
            vh.time = (TextView) convertView.findViewById(R.id.spmsg_time);
            vh.tvMsg = (TextView) convertView.findViewById(R.id.spmsg_msg);
            vh.ivMsgImg = (ImageView) convertView.findViewById(R.id.spmsg_msg_star);
            vh.tvMsgNum = (TextView) convertView.findViewById(R.id.spmsg_msg_num);
            vh.llReward = (LinearLayout) convertView.findViewById(R.id.spmsg_reward);
            vh.tvReward = (TextView) convertView.findViewById(R.id.spmsg_reward_text);
            vh.photo = (ImageView) convertView.findViewById(R.id.spmsg_photo);
            vh.btn = (TextView) convertView.findViewById(R.id.spmsg_btn);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // type selects the row variant: 0 shows a fixed like text, 1 a comment, 2 a support with a
        // thank button, and 3 a thanks with a reward line. Any other value shows only the common
        // fields.
        final int kind = list.get(position).type;
        FaceCacheModule.doGetMemberFace(vh.face, list.get(position).senderId);
        
        //set data
        vh.nickName.setText(list.get(position).senderNickName);
        vh.time.setText(UtilDateTime.formatTime2String(list.get(position).time));
        // Retagging a recycled row with its new URL means a late bitmap for the old URL no longer
        // finds this view.
        vh.photo.setTag(list.get(position).imageUrl);
        ImageLoaderItem imageLoaderItem = new ImageLoaderItem(list.get(position).imageUrl);
        ImageLoader.getInstance().loadImage(imageLoaderItem, new OnImageLoadCallback() {
            
            @Override
            public void onCallback(ImageLoaderItem item, Bitmap bitmap) {
                ImageView iv = (ImageView) listView.findViewWithTag(item.url);
                // the row may have been scrolled away or recycled meanwhile
                if (iv != null) {
                    iv.setImageBitmap(bitmap);
                }
            }
        });
        
        //set specialative
        vh.ivMsgImg.setVisibility(View.GONE);
        vh.tvMsgNum.setText("");
        vh.btn.setVisibility(View.GONE);
        vh.llReward.setVisibility(View.GONE);
        switch (kind) {
            case 0:
                vh.tvMsg.setText("为你发布的秀拍点赞");
                break;
            
            case 1:
                vh.tvMsg.setText(list.get(position).commentText);
                break;
            case 2:
                vh.tvMsg.setText("支持了");
                vh.ivMsgImg.setVisibility(View.VISIBLE);
                // The number is turned into text by concatenation, so 5 becomes "5".
                vh.tvMsgNum.setText("" + list.get(position).supportNumber);
                vh.btn.setVisibility(View.VISIBLE);
                // The click reads the position from the tag when it happens. A button bound at
                // position 4 passes list.get(4).supportId to onThank.
                vh.btn.setTag(position);
                vh.btn.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        onSpMessageCallBack.onThank(list.get((Integer) v.getTag()).supportId);//回调
                    }
                });
                break;
            case 3:
                vh.tvMsg.setText(list.get(position).thankText);
                vh.llReward.setVisibility(View.VISIBLE);
                // With a thankNumber of 3, this shows "答谢了:我赞助的3个".
                vh.tvReward.setText("答谢了:我赞助的" + list.get(position).thankNumber + "个");
                break;
            default:
                break;
        }
        return convertView;
    }
    
    /**
     * Caches the row's views in the row's tag. The fields cover every variant, including those
     * that stay hidden for some types.
     */
    class ViewHolder {
        CircleImageView face;
        TextView nickName;
        TextView time;
        TextView tvMsg;
        ImageView ivMsgImg;
        TextView tvMsgNum;
        LinearLayout llReward;
        TextView tvReward;
        ImageView photo;
        TextView btn;
    }
    
    /**
     * Implemented by the list's owner to act on a thank request. It receives the supportId of the
     * clicked type 2 message.
     */
    public interface OnSpMessageCallBack{
        void onThank(int supportId);//回调支持Id
    }
    
    
}
