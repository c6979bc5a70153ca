/*
 * Feeds a RecyclerView of live rooms from a shared LivingRoomInfo list. Each row shows a cover
 * sized from the screen width, the online count, the nickname and, when kind is nonzero, a follow
 * button. onCreateViewHolder looks up the row views once, and onBindViewHolder fills them and
 * stores the bound position in the follow button's tag. A follow tap first passes the activity's
 * login check and asks for confirmation before an unfollow. reqFollowData then posts the request
 * on the RxBus, and its callback redraws the button from the response and writes hasFollowed back
 * into the list so a later rebind agrees. An optional OnItemClickListener receives whole-row taps.
 */
package com.quadania.dudu.ui.home.model;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.channel.LivingRoomInfo;
import com.quadania.dudu.bean.json.resp.inner.FollowSingerRespObj;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.ui.IMain;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

import java.util.List;

import org.liushui.mycommons.android.util.McDimenUtil;

public class HomeRoomAdapter extends RecyclerView.Adapter<HomeRoomAdapter.ViewHolder> {
    Context context;
    Activity  activity;
    List<LivingRoomInfo> list;
    private LayoutInflater inflater;
    OnItemClickListener    onItemClickListener;
    /**
     * Zero hides the follow button on every row; any other value shows it and makes it clickable.
     */
    private int kind;

    /**
     * Keeps the list reference as given, so changes the caller makes to that list show up in
     * getItemCount and in the next bind.
     */
    public HomeRoomAdapter(Activity activity,Context context, List<LivingRoomInfo> list,int kind) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        inflater=LayoutInflater.from(context);
        this.kind=kind;
    }

    /**
     * Receives the tapped row view and the adapter position read at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
    // while leaving the attaching to the RecyclerView itself.
    View view=   inflater.inflate(R.layout.item_singer,parent,false);
        ViewHolder  holder=new ViewHolder(view); ;

         // Looking the child views up once here means onBindViewHolder, which runs on every
         // scroll, makes no findViewById calls.
         holder.flag=(TextView)view.findViewById(R.id.home_tag);
         holder.face=(ImageView) view.findViewById(R.id.home_img);
         holder.num=(TextView)view.findViewById(R.id.home_num);
         holder.name=(TextView)view.findViewById(R.id.home_name);
        holder.followBg=(LinearLayout)view.findViewById(R.id.home_follow_bg);
        holder.followText=(TextView)view.findViewById(R.id.home_follow_text);
        holder.followImg=(ImageView)view.findViewById(R.id.home_follow_img);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Cover height is three eighths of the screen width minus 11dp, with integer division done
        // first: if SCREEN_WIDTH is 1080 and dp2Px(11) gives 33, then 1047/8 is 130 and the height
        // is 390 pixels. The face view must have RelativeLayout params or this cast throws.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.face.getLayoutParams();
        layoutParams.height=(AppContext.SCREEN_WIDTH- McDimenUtil.dp2Px(11))/8*3;
        holder.face.setLayoutParams(layoutParams);

        // The image URL is built from the anchor id, and a placeholder drawable shows until Glide
        // loads the image.
        ImageLoader.useGlide(context,getHeadImgUrl(list.get(position).anchorId),holder.face,R.drawable.ic_home_item_load3);

            // The tag badge is hidden on every row in this adapter, whatever the entry's flag is.
            holder. flag.setVisibility(View.GONE);
        holder. num.setText(list.get(position).onlineNum+"在线");
        holder. name.setText(list.get(position).nickName);
        if(kind==0) {
            holder.followBg.setVisibility(View.GONE);
        }else{
            holder.followBg.setVisibility(View.VISIBLE);
            // The click handler reads the position back from this tag, so a recycled view acts on
            // the row it was last bound to.
            holder.followBg.setTag(position);
            // Only a hasFollowed value of 1 draws the followed style; every other value draws the
            // unfollowed one.
            if(list.get(position).hasFollowed==1){
                holder.followBg.setBackgroundResource(R.drawable.btn_follow_pink);
                holder.followText.setText("已关注");
                holder.followText.setTextColor( 0xffff0000);
                holder.followImg.setImageResource(R.drawable.main_btn_follow_down);
            }else{
                holder.followBg.setBackgroundResource(R.drawable.btn_follow_gery);
                holder.followText.setText("关注");
                holder.followText.setTextColor(0xff828282);
                holder.followImg.setImageResource(R.drawable.main_btn_follow_up);
            }
            holder.followBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity must implement IMain or this cast throws; when checkLogin
                    // returns false, the tap does nothing more here.
                    if(!((IMain)activity).checkLogin()){
                        return;
                    }
                    final int pos=(int)view.getTag();
                    // Any nonzero hasFollowed counts as followed, so the user must confirm in a
                    // dialog before an unfollow is sent; zero sends a follow at once.
                    if(list.get(pos).hasFollowed!=0) {
                        final TwoButtonDialog dialog = new TwoButtonDialog(context);
                        dialog.setTitle("取消关注");
                        dialog.setMessage("取消关注将失去这位可爱的宝宝");
                        dialog.setButtonText("确定", "取消");
                        dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                            @Override
                            public void onOk(TwoButtonDialog dialog) {
                                dialog.dismiss();
                                // The clicked view is the follow container itself, so the callback
                                // can redraw it directly.
                                reqFollowData(pos,(LinearLayout) view,false);
                            }

                            @Override
                            public void onCancel( TwoButtonDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        dialog.create().show();
                    }else{
                        reqFollowData(pos,(LinearLayout)view,true);
                    }

                }
            });



        }


        // The row click listener is attached only during binds that happen after
        // setOnItemClickListener; rows bound earlier stay without one until they are rebound.
        if(onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the position is current even if
                    // items have moved since the bind.
                    onItemClickListener.onItemClick(view,holder.getAdapterPosition());
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


/**
 * Its view fields are filled in onCreateViewHolder, not in this constructor.
 */
public class ViewHolder extends  RecyclerView.ViewHolder{

        ImageView face;
        TextView flag;
        TextView num;
        TextView name;
        LinearLayout followBg;
    TextView followText;
    ImageView followImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Posts a follow (isFollow true) or unfollow request for the anchor at position. The callback
     * styles the button from the response's isFollow rather than from the requested flag, and
     * stores that same value in the list entry so a later rebind draws the same state. It also
     * posts a request to refresh the follow list.
     */
    public void  reqFollowData(final int position,final LinearLayout followBg,boolean isFollow){
        RxBus.getDefault().post(new InnerEvent.ReqFollowSingerEvent(list.get(position).anchorId, isFollow, new EventCallback<FollowSingerRespObj>(FollowSingerRespObj.class) {
            @Override
            public void onSuccess(@Nullable FollowSingerRespObj obj) {
                DuduToast.show(obj.isFollow==1 ? "关注成功":"取消关注成功 ");
                RxBus.getDefault().post(new UserInfoEvent.ReqFollowListEvent(null));
                LinearLayout fBg=followBg;
                // Relies on the follow container holding the image as child 0 and the text as
                // child 1; a different child order in the layout would break these casts.
                ImageView followImg =(ImageView)fBg.getChildAt(0);
                TextView followText=(TextView)fBg.getChildAt(1);
                if(obj.isFollow==1){
                    fBg.setBackgroundResource(R.drawable.btn_follow_pink);
                    followText.setText("已关注");
                    followText.setTextColor(0xffff0000);
                    followImg.setImageResource(R.drawable.main_btn_follow_down);
                    list.get(position).hasFollowed=1;
                }else{
                    fBg.setBackgroundResource(R.drawable.btn_follow_gery);
                    followText.setText("关注");
                    followText.setTextColor(0xff828282);
                    followImg.setImageResource(R.drawable.main_btn_follow_up);
                    list.get(position).hasFollowed=0;
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                DuduToast.show("关注失败 ");
            }

        }));
    }


    /**
     * Maps a tag code to a label and a "#rrggbb" colour string. For example, tag 30 with gender 0
     * gives 女神 on #be63e9, and any other gender gives 男神. Codes with no case, including 0, fall to
     * the default label 无 on white.
     */
    private TagInfo getTagInfo(int tag,int gender){
        TagInfo info=new TagInfo();
        switch (tag){
            case 36:
                info.tagName="第一名";
                info.tagColor="#f4d05d";
                break;
            case 35:
                info.tagName="第二名";
                info.tagColor="#d3d4d5";
                break;
            case 34:
                info.tagName="第三名";
                info.tagColor="#b87333";
                break;
            case 30:
                if(gender==0){
                    info.tagName="女神";
                }else{
                    info.tagName="男神";
                }
                info.tagColor="#be63e9";
                break;
            case 28:
                info.tagName="火箭榜";
                info.tagColor="#f27740";
                break;
            case 26:
                info.tagName="周星";
                info.tagColor="#62d6ed";
                break;
            case 21:
                info.tagName="星主播";
                info.tagColor="#a2cef0";
                break;
            case 40:
                info.tagName="官方";
                info.tagColor="#ed5665";
                break;
            case 38:
                info.tagName="热推";
                info.tagColor="#ff5b29";
                break;
            case 23:
                info.tagName="力荐";
                info.tagColor="#ff5287";
                break;
            case 20:
                info.tagName="推荐";
                info.tagColor="#52a9ee";
                break;
            case 15:
                info.tagName="人气";
                info.tagColor="#ecd867";
                break;
            case 10:
                info.tagName="新秀";
                info.tagColor="#53c950";
                break;
            default:
                info.tagName="无";
                info.tagColor="#ffffff";
                break;
        }
        return info;

    }

    /**
     * Filled by getTagInfo, where every branch sets both fields.
     */
    class TagInfo{
        String tagName;
        String tagColor;
    }

    /**
     * Static, so no adapter is needed; the id is appended to a fixed base path and followed by
     * .jpeg, so uid 42 gives a URL ending in /42.jpeg.
     */
    public static String getHeadImgUrl(int uid){
        return  new StringBuffer("http://images.example/singermic/").append(uid).append(".jpeg").toString();
    }

}
