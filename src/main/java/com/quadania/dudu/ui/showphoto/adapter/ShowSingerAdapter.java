/*
 * Feeds a RecyclerView with show posts, one row per ShowPhotoItemInfo: a cover image and image
 * count, text with emoji, time, location, and like, comment and reward totals. Binding works out
 * the totals from each item's lists and wires the click handlers. Like, reward and delete each
 * pass a login check, a balance check or a confirm dialog first. Then they send a Volley
 * GsonRequest carrying the user id and token, and on response code 0 they change mList in place
 * and notify the adapter, so rows redraw from the changed data. myInfo is read again from
 * CurrentUserInfo before each request, and the reward popup and its listener are built once and
 * shared by all rows.
 */
package com.quadania.dudu.ui.showphoto.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.module.emoji.ImEmojiUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.alipay.PayNumberActivity;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.showphoto.ShowPhotoDetailActivity;
import com.quadania.dudu.ui.showphoto.Widget.PhotoViewPager;
import com.quadania.dudu.util.CircularAnimUtil;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowSingerAdapter extends RecyclerView.Adapter<ShowSingerAdapter.ViewHolder> {
    /**
     * Backing data, shared with the caller and changed in place by like, reward and delete.
     * getItemCount reports its size.
     */
    private List<ShowPhotoItemInfo> mList;
    private Context mContext;
    private Activity mActivity;
    /**
     * Snapshot of the logged-in user: id, nickname, token, performer flag and coin balance. It is
     * taken in the constructor and replaced at the start of each request method.
     */
    private GetMainCharInfoObj myInfo;
    private PopupWindow supportWindow;//赞赏弹窗
    private SupportItemClick supportClick;
    /**
     * Maps each of the three option views in the reward popup to the amount it sends. Filled when
     * the popup is first built.
     */
    private Map<View, Integer> supportMap;
    /**
     * A single queue, created per adapter, carries all like, reward and delete requests.
     */
    private RequestQueue mQueue;


    /**
     * The Activity is kept apart from the Context because the photo viewer launch and the popup
     * placement need its window.
     */
    public ShowSingerAdapter(Activity activity, Context context, List<ShowPhotoItemInfo> list) {
        this.mContext = context;
        this.mList = list;
        this.mActivity = activity;
        mQueue = Volley.newRequestQueue(context);
        myInfo = CurrentUserInfo.getCurrentUserInfo();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView itself adds the row to the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_show_singer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Returns without binding anything when the list is empty.
        if (mList.size() == 0) return;
        // The first URL is used as the cover, so each item is expected to carry at least one image
        // URL. The count label is the array length, for example 3 URLs gives "3图".
        holder.mImgNum.setText(mList.get(position).showImageUrls.length + "图");
        ImageLoader.useGlide(mContext, mList.get(position).showImageUrls[0], holder.mImg, R.drawable.ic_home_item_load2);

        // The reward total is the sum of number over all support entries, not the entry count. For
        // example, entries of 1, 10 and 1314 give 1325, which is shown in both mRewardNum and
        // mSupport.
        int rewardNum = 0;
        for (int i = 0; i < mList.get(position).supportList.size(); i++) {
            rewardNum += mList.get(position).supportList.get(i).number;
        }
        int likeNum = mList.get(position).likeList.size();
        int commentNum = mList.get(position).commentList.size();
        // A zero count shows a fixed label in place of the number, so a post with no likes reads
        // "点赞" rather than "0".
        holder.mLikeNum.setText(likeNum == 0 ? "点赞" : "" + likeNum);
        holder.mCommentNum.setText(commentNum == 0 ? "评论" : "" + commentNum);
        holder.mRewardNum.setText(rewardNum == 0 ? "赞赏" : "" + rewardNum);
        // hasLiked 0 picks the normal icon, and any other value picks the pressed one.
        holder.mLikeImg.setImageResource(mList.get(position).hasLiked == 0 ? R.drawable.show_btn_like : R.drawable.show_btn_like_down);//点赞状态
        holder.mSupport.setText("x" + rewardNum);//赞赏
        holder.mTime.setText(UtilDateTime.formatTime2String(mList.get(position).showTime));

        if (!TextUtils.isEmpty(mList.get(position).showText)) {
            holder.mContent.setVisibility(View.VISIBLE);
            CharSequence contentChar = ImEmojiUtil.parseFaceMessage2(mList.get(position).showText);
            holder.mContent.setText(contentChar);
        } else {
            holder.mContent.setVisibility(View.GONE);
        }
        // "未知" is the placeholder for an unknown place. With a known region the text is "city ·
        // region". With only a known city it is the city alone. With both unknown the location
        // block is hidden. region and city are compared with equals, so both must be non-null.
        if (mList.get(position).region.equals("未知"))//region
        {
            if (mList.get(position).city.equals("未知"))//city
            {
                holder.mAddressTxt.setText("未知");
                holder.mAddressBtn.setVisibility(View.GONE);
            } else {
                holder.mAddressTxt.setText(mList.get(position).city);
                holder.mAddressBtn.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mAddressTxt.setText(mList.get(position).city + " · " + mList.get(position).region);
            holder.mAddressBtn.setVisibility(View.VISIBLE);
        }

        // The delete button shows only when the current user is a performer (isPerformer 1) and
        // their duDuId equals the post's anchorId.
        if (myInfo.isPerformer == 1 && myInfo.duDuId == mList.get(position).anchorId) {//是艺人而且为自己的showId，有删除权限
            holder.mDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mDelete.setVisibility(View.GONE);
        }

        holder.mLlLayout.setOnClickListener(new View.OnClickListener() {//跳转详情
            @Override
            public void onClick(View view) {
                gotoDetailActivity(mList.get(position).showInfoId);
            }
        });

        holder.mLikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点赞
                if (checkLogin()) {
                    // A like request is sent only while hasLiked is 0. addLikeData sets it to 1 on
                    // success, which stops repeat likes from this row.
                    if (mList.get(position).hasLiked == 0) {
                        reqLikeData(position);
                    }
                }
            }
        });

        holder.mRewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//赞赏
                if (checkLogin()) {

                    // Opens the shared reward popup above the tapped button for this row.
                    doSupportShow(view, position, holder);
                }
            }
        });

        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//查看大图
                // Always opens the viewer at index 0, the cover image.
                gotoPhotoVP(mList.get(position).showImageUrls, 0, view);
            }
        });


        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//删除
                deleteDialog(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_show_singer_layout)
        LinearLayout mLlLayout;
        @BindView(R.id.item_show_singer_time)
        TextView mTime;
        @BindView(R.id.item_show_singer_content)
        TextView mContent;
        @BindView(R.id.item_show_singer_img)
        ImageView mImg;
        @BindView(R.id.item_show_singer_imgNum)
        TextView mImgNum;
        @BindView(R.id.item_show_singer_support)
        TextView mSupport;
        @BindView(R.id.item_show_singer_likeImg)
        ImageView mLikeImg;
        @BindView(R.id.item_show_singer_likeNum)
        TextView mLikeNum;
        @BindView(R.id.item_show_singer_likeBtn)
        LinearLayout mLikeBtn;
        @BindView(R.id.item_show_singer_CommentNum)
        TextView mCommentNum;
        @BindView(R.id.item_show_singer_CommentBtn)
        LinearLayout mCommentBtn;
        @BindView(R.id.item_show_singer_rewardBtn)
        LinearLayout mRewardBtn;
        @BindView(R.id.item_show_singer_rewardNum)
        TextView mRewardNum;
        @BindView(R.id.item_show_singer_addressLayout)
        LinearLayout mAddressBtn;
        @BindView(R.id.item_show_singer_addressTxt)
        TextView mAddressTxt;
        @BindView(R.id.item_show_singer_delete)
        TextView mDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through ShowSingerAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows a toast and returns false when UIHelper reports no login. Like and reward both stop
     * there.
     */
    private boolean checkLogin() {//检测登陆
        if (!UIHelper.checkLogin()) {
            DuduToast.shortShow("请先注册或登陆");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the like as query parameters built from the current user and the post id, with the
     * current time in milliseconds.
     */
    private void reqLikeData(final int position) {//点赞请求
        myInfo = CurrentUserInfo.getCurrentUserInfo();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("senderId", myInfo.duDuId + "");
        params.put("senderNickName", myInfo.nickname);
        params.put("showInfoId", mList.get(position).showInfoId + "");
        params.put("time", System.currentTimeMillis() + "");
        params.put("uid", myInfo.duDuId + "");
        params.put("token", myInfo.strToken + "");
        GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(Urls
                .SP_LIKE, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {

            @Override
            public void onResponse(CommonRespObj response) {
                // Only code 0 counts as success and updates local data. Other codes do nothing,
                // and transport errors show a toast.
                if (response.code == 0) {
                    UmengEvents.onEvent("show_like");
                    addLikeData(position);//添加点赞记录
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DuduToast.shortShow("失败");
            }
        });
        mQueue.add(gsonRequest);
    }

    /**
     * Mirrors the server change locally so the row updates without reloading the list.
     */
    private void addLikeData(int position) {//添加点赞的本地数据
        ShowPhotoItemInfo.LikeList tempList = new ShowPhotoItemInfo.LikeList();
        tempList.senderId = myInfo.duDuId;
        tempList.senderNickName = myInfo.nickname;
        tempList.time = System.currentTimeMillis();
        // Inserted at the front of likeList, so the next bind counts one more like. Setting
        // hasLiked to 1 switches the icon and blocks further like taps.
        mList.get(position).likeList.add(0, tempList);
        mList.get(position).hasLiked = 1;
        // Rebinds every row from mList, which updates the like count and the icon.
        notifyDataSetChanged();
    }

    private void gotoDetailActivity(int id) {
        Intent intent = new Intent(mContext, ShowPhotoDetailActivity.class);
        intent.putExtra("showInfoId", id);
        mContext.startActivity(intent);
    }

    private void gotoPayActivity() {
        Intent intent = new Intent(mContext, PayNumberActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Hands the URLs and start index to a PhotoViewPager fragment inside
     * DuduCommonFragmentActivity. The launch goes through CircularAnimUtil, anchored on the tapped
     * view with black as the colour.
     */
    private void gotoPhotoVP(String[] showImageUrls, int selectItem, View view) {
        Intent it = new Intent(mContext, DuduCommonFragmentActivity.class);
        PhotoViewPager.PhotoViewPagerRequestParam param = new PhotoViewPager.
                PhotoViewPagerRequestParam();
        param.fragmentClass = PhotoViewPager.class;
        param.showImageUrls = showImageUrls;
        param.selectItem = selectItem;
        it.putExtra("request_param", param);
        CircularAnimUtil.startActivity(mActivity, it, view, R.color.black);
    }

    private void doSupportShow(View v, int position, ViewHolder holder) {
        // The popup, its three option views, the shared listener and supportMap are built only on
        // the first call. Later calls reuse them.
        if (supportWindow == null) {
            View view = View.inflate(mContext, R.layout.dialog_sp_support, null);
            LinearLayout tvSupport1 = (LinearLayout) view.findViewById(R.id.sp_support_1);
            LinearLayout tvSupport10 = (LinearLayout) view.findViewById(R.id.sp_support_10);
            LinearLayout tvSupport1314 = (LinearLayout) view.findViewById(R.id.sp_support_1314);
            // The position and holder given here are replaced before every show, so the listener
            // always works on the most recently tapped row.
            supportClick = new SupportItemClick(position, holder);
            tvSupport1.setOnClickListener(supportClick);
            tvSupport10.setOnClickListener(supportClick);
            tvSupport1314.setOnClickListener(supportClick);
            supportMap = new HashMap<>();
            supportMap.put(tvSupport1, 1);
            supportMap.put(tvSupport10, 10);
            supportMap.put(tvSupport1314, 1314);

            supportWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams
                    .WRAP_CONTENT, true);
            // A background drawable is set so that the focusable popup can be dismissed by
            // touching outside it.
            supportWindow.setBackgroundDrawable(new ColorDrawable());
        }
        // 弹窗是复用的，每次显示时指向当前条目
        supportClick.position = position;
        supportClick.holder = holder;
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        // The y offset is taken from the window bottom because of Gravity.BOTTOM. So the popup's
        // bottom edge sits at the button's top, left-aligned with it. For example, a 1920 px
        // window with the button top at 1500 gives y = 420.
        int y = mActivity.getWindow().getDecorView().getHeight() - location[1];
        supportWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, x, y);
    }


    /**
     * The one click listener for all three reward options. It reads the amount from supportMap by
     * the clicked view.
     */
    class SupportItemClick implements View.OnClickListener {
        int position;
        ViewHolder holder;

        public SupportItemClick(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Unboxes the amount mapped to the clicked view (1, 10 or 1314). Any view outside
            // supportMap would fail here.
            int count = supportMap.get(v);
            supportWindow.dismiss();
            // Each unit costs 10 coins against the balance held in myInfo. For example, choosing
            // 10 needs 100 coins, so a balance of 50 opens the recharge dialog and sends no
            // request.
            if (count * 10 > myInfo.duDuCoins) {
                TwoButtonDialog dialog = new TwoButtonDialog(mContext);
                dialog.setButtonText("去充值", "取消");
                dialog.setTitle("提示");
                dialog.setMessage("您的嘟币余额不足");
                dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {

                    @Override
                    public void onOk(TwoButtonDialog dialog) {
                        // Opens the payment screen, then closes the dialog.
                        gotoPayActivity();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(TwoButtonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                Dialog d = dialog.create();
                d.show();
            } else {
                // Enough coins: the reward is sent for the row captured when the popup was last
                // shown.
                reqSupportData(count, position, holder);
            }
        }
    }

    /**
     * Same parameters as the like request, plus number for the chosen amount.
     */
    private void reqSupportData(final int num, final int position, final ViewHolder holder) {
        myInfo = CurrentUserInfo.getCurrentUserInfo();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("senderId", myInfo.duDuId + "");
        params.put("senderNickName", myInfo.nickname);
        params.put("showInfoId", mList.get(position).showInfoId + "");
        params.put("time", System.currentTimeMillis() + "");
        params.put("number", num + "");
        params.put("uid", myInfo.duDuId + "");
        params.put("token", myInfo.strToken + "");
        GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(Urls
                .SP_SUPPORT, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {

            @Override
            public void onResponse(CommonRespObj response) {
                if (response.code == 0) {
                    DuduToast.shortShow("赞赏成功");
                    // One analytics event per amount. An amount other than 1, 10 or 1314 still
                    // updates the data but sends no event.
                    if (num == 1) {
                        UmengEvents.onEvent("show_support_1");
                    } else if (num == 10) {
                        UmengEvents.onEvent("show_support_10");
                    } else if (num == 1314) {
                        UmengEvents.onEvent("show_support_1314");
                    }
                    addSupportData(num, position, holder);  //赞赏，添加赞赏记录
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DuduToast.shortShow("失败");
            }
        });
        mQueue.add(gsonRequest);
    }

    /**
     * Records the reward locally so the totals change without a reload.
     */
    private void addSupportData(int num, int position, ViewHolder holder) {//添加赞赏的本地数据
        ShowPhotoItemInfo.SupportList tempList = new ShowPhotoItemInfo.SupportList();
        tempList.senderId = myInfo.duDuId;
        tempList.senderNickName = myInfo.nickname;
        tempList.time = System.currentTimeMillis();
        tempList.number = num;
        mList.get(position).supportList.add(0, tempList);
        // The total is worked out again over all entries, including the new one. For example,
        // existing 1 and 10 plus a new 10 gives 21.
        int sum = 0;
        for (int i = 0; i < mList.get(position).supportList.size(); i++) {
            sum += mList.get(position).supportList.get(i).number;
        }
        // Sets the labels on the given holder directly, and notifyDataSetChanged then rebinds all
        // rows from mList to the same total.
        holder.mRewardNum.setText("" + sum);
        holder.mSupport.setText("x" + sum);
        notifyDataSetChanged();
    }

    /**
     * Asks for confirmation before deleting. Only the OK button sends the request.
     */
    private void deleteDialog(final int position) {//删除确认弹窗
        TwoButtonDialog dialog = new TwoButtonDialog(mContext);
        dialog.setButtonText("确定", "取消");
        dialog.setTitle("警告");
        dialog.setMessage("是否确认删除该条秀拍消息?");
        dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {

            @Override
            public void onOk(TwoButtonDialog dialog) { //删除
                doDelete(position);
                dialog.dismiss();
            }

            @Override
            public void onCancel(TwoButtonDialog dialog) {
                dialog.dismiss();
            }
        });
        Dialog d = dialog.create();
        d.show();
    }

    /**
     * Sends the post id with the user id, given as both duduId and uid, plus the token.
     */
    private void doDelete(final int position) {
        myInfo = CurrentUserInfo.getCurrentUserInfo();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("duduId", myInfo.duDuId + "");
        params.put("showInfoId", mList.get(position).showInfoId + "");
        params.put("uid", myInfo.duDuId + "");
        params.put("token", myInfo.strToken + "");
        GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(Urls
                .SP_DELETE, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {

            @Override
            public void onResponse(CommonRespObj response) {
                if (response.code == 0) {
                    DuduToast.shortShow("删除成功");
                    // The item leaves mList before the notify calls, so getItemCount already
                    // returns the smaller size when the range change is reported.
                    mList.remove(position);
                    notifyItemRemoved(position+2);
                    notifyItemRangeChanged(position + 2, getItemCount());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DuduToast.shortShow("删除失败");
            }
        });
        mQueue.add(gsonRequest);

    }


}
