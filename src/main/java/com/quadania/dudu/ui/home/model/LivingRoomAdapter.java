/*
 * Backs a ListView of live rooms from a shared LivingRoomInfo list. Each row draws a cover image,
 * an optional coloured tag badge, the online count, the name and, when kind is nonzero, a follow
 * button. getView reuses rows through a holder kept in the view's tag, and stores the row index in
 * the follow button's tag so the click handler can find its entry. A tap passes the activity's
 * login check, then reqFollowData posts a follow or unfollow request on the RxBus. Its callback
 * redraws the button and writes the new hasFollowed back into the list so later getView calls
 * agree.
 */
package com.quadania.dudu.ui.home.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.channel.LivingRoomInfo;
import com.quadania.dudu.bean.json.resp.inner.FollowSingerRespObj;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.ui.IMain;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

import java.util.List;

import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * 房间列表适配器
 */

public class LivingRoomAdapter  extends BaseAdapter {
    Context context;
    Activity  activity;
    List<LivingRoomInfo> list;
    private LayoutInflater inflater;
    /**
     * Zero hides the follow button; any other value shows it and wires the toggle.
     */
    private int kind;

    /**
     * Keeps the list reference as given, so getCount and getView read the caller's current list
     * contents.
     */
    public LivingRoomAdapter(Activity activity,Context context, List<LivingRoomInfo> list,int kind) {
        this.activity = activity;
        this.list = list;
        inflater=LayoutInflater.from(context);
        this.kind=kind;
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
        // The row index doubles as the item id, so an item's id changes when the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder  holder=new ViewHolder(); ;
        // A recycled row carries its holder in the view tag set below, so child lookups happen
        // only when a new row is inflated.
        if(view==null){
            view=   inflater.inflate(R.layout.item_singer,null);
             holder.flag=(TextView)view.findViewById(R.id.home_tag);
             holder.face=(ImageView) view.findViewById(R.id.home_img);
             holder.num=(TextView)view.findViewById(R.id.home_num);
             holder.name=(TextView)view.findViewById(R.id.home_name);
            holder.followBg=(LinearLayout)view.findViewById(R.id.home_follow_bg);
            holder.followText=(TextView)view.findViewById(R.id.home_follow_text);
            holder.followImg=(ImageView)view.findViewById(R.id.home_follow_img);
            view.setTag(holder);
        }else{
          holder=(ViewHolder)view.getTag();
        }

          // Three eighths of the screen width minus 11dp, with integer division first; for
          // example, 1080 wide with 33px for 11dp gives 1047/8 = 130, times 3 = 390.
          RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.face.getLayoutParams();
        layoutParams.height=(AppContext.SCREEN_WIDTH- McDimenUtil.dp2Px(11))/8*3;
        holder.face.setLayoutParams(layoutParams);

        // Loads the anchor's cover through ImageCacheUtils, with a placeholder drawable until it
        // arrives.
        ImageCacheUtils.loadAllImage(getHeadImgUrl(list.get(i).anchorId),holder.face, R.drawable.ic_home_item_load3,false);
        // The badge shows only when flag is nonzero and getTagInfo knows the code. Flag 36 shows
        // 第一名 on #f4d05d, while flag 38 has no case here, falls to 无 and stays hidden.
        if(list.get(i).flag!=0&&!getTagInfo(list.get(i).flag,list.get(i).gender).tagName.equals("无")){
             holder. flag.setVisibility(View.VISIBLE);
            TagInfo tagInfo=getTagInfo(list.get(i).flag,list.get(i).gender);
            holder.flag.setText(tagInfo.tagName);
            // parseColor gets a "#rrggbb" string from getTagInfo; the default white never reaches
            // here, because that case hides the badge.
            holder. flag.setBackgroundColor(Color.parseColor(tagInfo.tagColor));
        }else{
            holder. flag.setVisibility(View.GONE);
        }
        holder. num.setText(list.get(i).onlineNum+"在线");
        holder. name.setText(list.get(i).nickName);
        if(kind==0) {
            holder.followBg.setVisibility(View.GONE);
        }else{
            holder.followBg.setVisibility(View.VISIBLE);
            // The click handler reads this index back, so a recycled row acts on the entry it was
            // last drawn for.
            holder.followBg.setTag(i);
            // Only a hasFollowed value of 1 draws the followed style; any other value draws the
            // unfollowed one.
            if(list.get(i).hasFollowed==1){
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
                   // returns false, nothing more happens.
                   if(!((IMain)activity).checkLogin()){
                      return;
                  }
                    final int pos=(int)view.getTag();

                    // There is no confirmation step here; reqFollowData picks follow or unfollow
                    // from the entry's current hasFollowed.
                    reqFollowData(pos,(LinearLayout)view);
                }
            });



        }




        return view;
    }
    /**
     * Sends a follow when hasFollowed is 0 and an unfollow for any other value. The callback
     * styles the button from the response's isFollow and writes 0 or 1 back to the entry, so the
     * next tap on the same row sends the opposite request.
     */
    public void  reqFollowData(final int position,final LinearLayout followBg){
        // not yet followed -> follow, already followed -> unfollow
        RxBus.getDefault().post(new InnerEvent.ReqFollowSingerEvent(list.get(position).anchorId, list.get(position).hasFollowed==0, new EventCallback<FollowSingerRespObj>(FollowSingerRespObj.class) {
            @Override
            public void onSuccess(@Nullable FollowSingerRespObj obj) {
                DuduToast.show(obj.isFollow==1 ? "关注成功":"取消关注成功 ");
                // Asks for the follow list to be reloaded so other screens see the change.
                RxBus.getDefault().post(new UserInfoEvent.ReqFollowListEvent(null));
                LinearLayout fBg=followBg;
                // Relies on the follow container holding the image as child 0 and the text as
                // child 1.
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
     * Stored in each row view's tag by getView and read back when the row is reused.
     */
    class ViewHolder{
        ImageView face;
        TextView flag;
        TextView num;
        TextView name;
        LinearLayout followBg;
        TextView followText;
        ImageView followImg;
    }

    /**
     * Maps a tag code to a label and a colour string; tag 30 picks 女神 for gender 0 and 男神
     * otherwise. Any code without a case gets 无 on white, which getView treats as no badge.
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
     * Static, so it works without an adapter; the id and .jpeg are appended to a fixed base path,
     * so uid 42 gives a URL ending in /42.jpeg.
     */
    public static String getHeadImgUrl(int uid){
        return  new StringBuffer("http://images.example/singermic/").append(uid).append(".jpeg").toString();
    }

}
