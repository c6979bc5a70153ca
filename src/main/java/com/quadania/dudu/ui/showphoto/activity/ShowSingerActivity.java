/*
 * Shows one performer's profile page: a header with avatar, name, sex icon, follow and support
 * counts, signature and growth bar, above a paged list of that performer's posts. The performer id
 * comes from the "anchorId" intent extra, and when it is 0 no profile or list request is sent.
 * onCreate binds views, builds the header, then fires the growth event, the profile request and
 * the first list request, whose callbacks fill the header and the shared mList. A follow button
 * toggles following over the network. A send button, shown only to performers, asks for
 * permissions, then shoots or picks photos and passes their paths to the edit screen.
 */
package com.quadania.dudu.ui.showphoto.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.entity.channel.ShowPhotoSingerInfo;
import com.quadania.dudu.bean.json.CommonRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.showphoto.ShowIndexRespObj;
import com.quadania.dudu.bean.json.resp.showphoto.ShowSingerRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnSingerGrowthInfoRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.floder.imageloader.FloderActivity;
import com.quadania.dudu.ui.showphoto.EditShowPhotoActivity;
import com.quadania.dudu.ui.showphoto.adapter.ShowSingerAdapter;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.XAlphaRecyclerView;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the click listener for the title-bar buttons and the list's refresh/load-more
 * listener, so initEvent can register this instance for both.
 */
public class ShowSingerActivity extends DuduActivity implements View.OnClickListener, XRecyclerView.LoadingListener{

    /**
     * Request code for the edit screen started from onActivityResult; onActivityResult does not
     * handle a result with this code.
     */
    public static final int      SHOW_CODE               = 0;
    /**
     * Request codes that onActivityResult uses to tell a camera capture (REQ_PHOTO) from the
     * folder picker (REQ_PICTURE).
     */
    private static final int     REQ_PHOTO               = 1;
    private static final int     REQ_PICTURE             = 2;

    @BindView(R.id.spmy_AlphaTitle)    TextView mAlphaTitle;
    @BindView(R.id.spmy_follow)     ImageView    mIvFollow;
    @BindView(R.id.spmy_send2)      TextView     mSpmySend;
    @BindView(R.id.spmy_back)   RelativeLayout mSpmyCancel;
    @BindView(R.id.spmy_title)      TextView     mTvTitle;
    @BindView(R.id.spmy_recyclerView)
    XAlphaRecyclerView mXRecyclerView;
    @BindView(R.id.spmy_noshow)
    LinearLayout mLlNoShow;

    /**
     * The header views below live in mView, which initView inflates by hand and initData adds as a
     * list header, so they are looked up with findViewById instead of being bound by ButterKnife.
     */
    private TextView             mTvSupportNum;
    private TextView             mTvFollowNum;
    private TextView             mTvSign;
    private ImageView            mIvSex;
    private CircleImageView      mCircleImageView;
    private TextView             mTvName;
    private View                 mView;

    /**
     * Profile from the detail request; it stays null until that request succeeds, and followDialog
     * does nothing while it is null.
     */
    private ShowPhotoSingerInfo  singerInfo;

    /**
     * Current user's info, read once in initData; its id and token go into every profile and list
     * request, and its isPerformer flag decides whether the send button shows.
     */
    private GetMainCharInfoObj   myInfo;

    private List<ShowPhotoItemInfo> mList;
    private ShowSingerAdapter    mAdapter;
    private Dialog mLoadDialog;

    /**
     * Performer id from the intent; 0 means none was given, and then getDetailInfo and getListInfo
     * send nothing.
     */
    private int                  anchorId                = 0;

    /**
     * An item offset sent as "from", not a page number: updateUI advances it by the size of each
     * page received, and onRefresh resets it to 0.
     */
    private int                  indexPage               = 0;
    /**
     * Page size sent as "number" with each list request.
     */
    private int                  LENGTH                  = 10;
    private ImageView mIvExpImg;
    private TextView mTvExpTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent so the layout can draw beneath
        // it.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_show_singer);
        // Binding must follow setContentView so the annotated views exist; initView must come
        // before initData, which adds mView as a header and whose growth callback uses mIvExpImg
        // and mTvExpTxt.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // Inflated without a parent because the list takes it as a header view in initData.
        mView = LayoutInflater.from(this).inflate(R.layout.show_singer_header_layout, null);
        mCircleImageView = (CircleImageView)mView.findViewById(R.id.spmy_face);
        mTvName = (TextView)mView.findViewById(R.id.spmy_nickname);
        mTvExpTxt = (TextView)mView.findViewById(R.id.spmy_exp_text);
        mTvFollowNum = (TextView)mView.findViewById(R.id.spmy_follow_num);
        mTvSupportNum = (TextView) mView.findViewById(R.id.spmy_support_num);
        mTvSign = (TextView)mView.findViewById(R.id.spmy_sign);
        mIvSex = (ImageView) mView.findViewById(R.id.spmy_sex);
        mIvExpImg = (ImageView)mView.findViewById(R.id.spmy_exp_img);
    }

    private void initData() {
        // The floating title starts fully transparent and mScrollAlphaChangeListener fades it in
        // as the list scrolls.
        mAlphaTitle.setAlpha(0.0f);
        mList = new ArrayList<>();

        UmengEvents.onEvent("show_singer");

        // Created here but shown by getDetailInfo; it is dismissed when the list request answers,
        // on success or error, or when the profile request fails.
        mLoadDialog = DuduProgressDialog.makeDuduProgressDialog(this, "玩命加载中,请稍后");

        myInfo = CurrentUserInfo.getCurrentUserInfo();


        // Only performers (isPerformer == 1) get the send button.
        mSpmySend.setVisibility(myInfo.isPerformer==1?View.VISIBLE:View.GONE);
        mXRecyclerView.setHasFixedSize(true);
        mXRecyclerView.setRefreshProgressStyle(23);//相应样式的loading的出现
        mXRecyclerView.setLoadingMoreProgressStyle(25);//相应样式的loading的出现

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mXRecyclerView.setLayoutManager(layoutManager);

        mXRecyclerView.addHeaderView(mView);//头部
        mXRecyclerView.setArrowImageView(R.drawable.ic_xrecyclerview_arrow);//设置箭头的图片
        if (getIntent() != null && getIntent().getExtras() != null) {
            anchorId = getIntent().getIntExtra("anchorId", 0);
        }
        // The three requests run independently, and their callbacks may arrive in any order.
        reqExpInfo();
        getDetailInfo();

        getListInfo();
    }

    private void reqExpInfo() {
        bus.post(new UserInfoEvent.ReqSingerGrowthInfoEvent(anchorId, new EventCallback<ReturnSingerGrowthInfoRespObj>(ReturnSingerGrowthInfoRespObj
                .class) {
            @Override
            public void onSuccess(ReturnSingerGrowthInfoRespObj resp) {
                // Percentage through the current level. Example: currentGrowth 150,
                // curLevelNeedGrowth 100 and nextLevelNeedGrowth 200 give 100*50/100 = 50.
                int progress = (int) (100.0f*(resp.currentGrowth- resp.curLevelNeedGrowth)/(resp.nextLevelNeedGrowth- resp.curLevelNeedGrowth));

                ClipDrawable ld = (ClipDrawable) mIvExpImg.getDrawable();
                // A ClipDrawable level runs from 0 to 10000, so multiplying the percentage by 100
                // maps 50 to 5000, which shows half the image.
                ld.setLevel(progress * 100);
                // The text gives the growth still needed, next level minus current, e.g. 200 - 150
                // = 50.
                mTvExpTxt.setText("还差"+(resp.nextLevelNeedGrowth-resp.currentGrowth)+"经验值升级");
            }

            @Override
            public void onFail(int code, String msg) {

            }
        }));
    }

    private void initEvent() {
        mXRecyclerView.setLoadingListener(this);
        mSpmyCancel.setOnClickListener(this);
        mSpmySend.setOnClickListener(this);
        mIvFollow.setOnClickListener(this);
        mXRecyclerView.setScrollAlphaChangeListener(mScrollAlphaChangeListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spmy_back:
                finish();
                break;
            case R.id.spmy_follow:
                // Following needs a logged-in user; checkLogin shows a toast and returns false
                // otherwise.
                if(checkLogin())followDialog();
                break;
            case R.id.spmy_send2:
                doSendShow();
                break;
        }
    }

    /** 下拉刷新时触发,从第一页重新加载 */
    @Override
    public void onRefresh() {
        indexPage = 0;
        getListInfo();
    }

    /** 加载更多时触发  */
    @Override
    public void onLoadMore() {
        getListInfo();
    }

    /**
     * Returns whether a user is logged in, and tells the user to register or log in when not.
     */
    private boolean checkLogin() {
        if (!UIHelper.checkLogin()) {
            DuduToast.shortShow("请先注册或登陆");
            return false;
        }
        return true;
    }

    private void getDetailInfo() {
        // On success this request leaves the dialog open for the list callback to dismiss; a
        // failure here dismisses it at once.
        mLoadDialog.show();
        if (anchorId != 0) {
            HashMap<String, String> params = new HashMap<>();
            // The viewer's id goes in as both "duduId" and "uid", with the viewer's token, next to
            // the performer's id.
            params.put("duduId", ""+ myInfo.duDuId);
            params.put("anchorId", anchorId+"");
            params.put("uid",""+ myInfo.duDuId);
            params.put("token",""+ myInfo.strToken);

            GsonRequest<ShowSingerRespObj> gsonRequest = new GsonRequest<>(UtilText.httpBuildQuery(Urls.SP_SINGER_DETAIL, params), ShowSingerRespObj.class,new Response.Listener<ShowSingerRespObj>() {
                @Override
                public void onResponse(ShowSingerRespObj response) {
                    // Only code 0 with a non-null profile fills the header; any other response
                    // leaves the header and singerInfo untouched.
                    if(response.code == 0){
                        singerInfo = response.data.data;
                        if(singerInfo != null){
                            setSingerInfo();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mLoadDialog.dismiss();
                }
            });
            VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * Copies singerInfo into the header and title bar: sex 0 shows the female icon, 1 the male
     * icon, and any other value hides the icon but keeps its space.
     */
    private void setSingerInfo() {
        ImageLoader.useGlide(this,singerInfo.headImageUrl,mCircleImageView);
        mTvTitle.setText(singerInfo.nickName);
        mTvName.setText(singerInfo.nickName);
        if(singerInfo.sex == 0){
            mIvSex.setImageResource(R.drawable.show_image_female);
        }else if(singerInfo.sex == 1){
            mIvSex.setImageResource(R.drawable.show_image_male);
        }else{
            mIvSex.setVisibility(View.INVISIBLE);
        }
        // hasFollowed == 1 picks the "followed" icon; doFollow later swaps the icon together with
        // the flag.
        mIvFollow.setImageResource(singerInfo.hasFollowed == 1 ? R.drawable.show_btn_exfollow_down:R.drawable.show_btn_exfollow_up);
        mTvSupportNum.setText(singerInfo.supportNumber+"");
        mTvFollowNum.setText(singerInfo.followNumber+"");
        mTvSign.setText(singerInfo.signature);
    }

    /**
     * Fetches LENGTH posts starting at offset indexPage; onRefresh (after resetting indexPage to
     * 0) and onLoadMore both reuse it.
     */
    private void getListInfo() {
        if (anchorId != 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("duduId", ""+ myInfo.duDuId);
            params.put("anchorId", anchorId+"");
            params.put("from", indexPage+"");
            params.put("number", LENGTH+"");
            params.put("uid",""+ myInfo.duDuId);
            params.put("token",""+ myInfo.strToken);

            GsonRequest<ShowIndexRespObj> gsonRequest = new GsonRequest<>(UtilText.httpBuildQuery(Urls.SP_SINGER_LIST, params), ShowIndexRespObj.class,new Response.Listener<ShowIndexRespObj>() {
                @Override
                public void onResponse(ShowIndexRespObj response) {
                    updateUI(response);
                    mLoadDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure both loading indicators are stopped, since the request may have
                    // come from a refresh or from a load-more.
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                    mLoadDialog.dismiss();
                }
            });
            VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * Merges one page into mList. A first page (indexPage 0) replaces the list and sets the empty
     * view and load-more; later pages append, and an empty later page ends paging with setNoMore.
     */
    private void updateUI(ShowIndexRespObj response) {
        List<ShowPhotoItemInfo> allInfo = new ArrayList<>();
        // A null list is treated as an empty page so the size checks and the offset update below
        // still work.
        List<ShowPhotoItemInfo> pageList = response.data.list;
        if (pageList == null) {
            pageList = new ArrayList<>();
        }
        if (indexPage == 0) {
            mList.clear();
            mList.addAll(pageList);
            if (mList.size() != 0) {
                // Load-more is enabled only when the first page has items; an empty first page
                // shows mLlNoShow instead.
                mXRecyclerView.setLoadingMoreEnabled(true);
                mLlNoShow.setVisibility(View.GONE);
            } else {
                mXRecyclerView.setLoadingMoreEnabled(false);
                mLlNoShow.setVisibility(View.VISIBLE);
            }
            mXRecyclerView.refreshComplete();
        } else {
            if (pageList.size() != 0) {
                mList.addAll(pageList);
                mXRecyclerView.loadMoreComplete();
            } else {
                mXRecyclerView.setNoMore(true);
            }
        }
        // Example: a first page of 10 leaves indexPage at 10, so the next load-more asks from 10;
        // a following page of 4 moves it to 14.
        indexPage = indexPage + pageList.size();
        // The adapter is created on the first response and holds mList itself, so later responses
        // only need notifyDataSetChanged.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new ShowSingerAdapter(activity, context, mList);
            mXRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Following happens directly, but any nonzero hasFollowed brings up a two-button confirmation
     * before unfollowing.
     */
    private void followDialog() {
        if (singerInfo == null) {
            return;
        }
        if(singerInfo.hasFollowed!=0){
            TwoButtonDialog follwDialog = new TwoButtonDialog(context);
            follwDialog.setTitle("取消关注");
            follwDialog.setMessage("取消关注将失去这位可爱的宝宝");
            follwDialog.setButtonText("确定","取消");
            follwDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                @Override
                public void onOk(TwoButtonDialog dialog) {
                    dialog.dismiss();
                    doFollow(false,singerInfo.anchorId);
                }

                @Override
                public void onCancel(TwoButtonDialog dialog) {
                    dialog.dismiss();
                }
            });
            follwDialog.create().show();
        }else{
            doFollow(true,singerInfo.anchorId);
        }
    }

    /**
     * Sends follow=1 to follow or follow=0 to unfollow the user with this id, taking uid and token
     * from CurrentUserInfo.
     */
    private void doFollow(boolean isAtt,int id){
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        params.put("otherId", String.valueOf(id));
        params.put("follow", String.valueOf(isAtt?1:0));
        GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<>(UtilText.httpBuildQuery(Urls.PL_FOLLOW,params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {
            @Override
            public void onResponse(CommonRespObj response) {
                if (response.code == 0) {
                    // On success the icon and hasFollowed flip from their current value: 1 becomes
                    // 0, and anything else becomes 1; the "show_follow" event is sent only on the
                    // 1-to-0 branch.
                    if (singerInfo.hasFollowed == 1) {
                        mIvFollow.setImageResource(R.drawable.show_btn_exfollow_up);
                        singerInfo.hasFollowed = 0;
                        UmengEvents.onEvent("show_follow");
                    }else {
                        mIvFollow.setImageResource(R.drawable.show_btn_exfollow_down);
                        singerInfo.hasFollowed = 1;
                    }
                } else {
                    // Any nonzero code leaves the flag and icon unchanged and shows a failure
                    // toast; a network error shows nothing.
                    DuduToast.shortShow("操作失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
    }

    /**
     * Asks for camera, storage and location permissions in one request; onGranted opens the source
     * dialog, and onDenied shows a toast pointing to the system app settings.
     */
    private void doSendShow() {
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION).build(), new AcpListener() {
            @Override
            public void onGranted() {
                photoDialog();
            }

            @Override
            public void onDenied(List<String> permissions) {
                DuduToast.show("请前往Android系统的应用设置里打开权限");
            }
        });
    }

    /**
     * Opens a full-width dialog at the bottom of the screen, at 90% opacity, that offers camera or
     * gallery; each choice starts its activity and then closes the dialog.
     */
    private void photoDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sp_send, null);
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(view);
        LinearLayout camera = (LinearLayout) view.findViewById(R.id.spsend_takephoto);
        LinearLayout photo = (LinearLayout) view.findViewById(R.id.spsend_picture);

        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation); //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 0.9f;
        window.setAttributes(lp);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTakePhoto();
                dialog.dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressPicture();
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the folder picker with a limit of 9 images; onActivityResult expects result code 1 and
     * the paths in "imagePaths".
     */
    public void onPressPicture() {
        Intent intent = new Intent(context, FloderActivity.class);
        intent.putExtra("maxNum", 9);
        startActivityForResult(intent, REQ_PICTURE);
    }

    public void onTakePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri afterImageUri = null;
        // The camera writes to a fixed path, and onActivityResult moves the photo from that path
        // to a file of its own.
        File temp = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果在Android7.0以上,使用FileProvider获取Uri
            afterImageUri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", temp);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            afterImageUri = Uri.fromFile(temp);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, afterImageUri);
        startActivityForResult(intent, REQ_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String[] picPath;
        Intent it;
        switch (requestCode) {
            case REQ_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    picPath = new String[1];
                    File taken = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
                    // The new name is the current time in milliseconds, an underscore, then the
                    // original file name, in the same folder; if renameTo fails, the fixed path is
                    // passed on instead.
                    File kept = new File(taken.getParentFile(), System.currentTimeMillis() + "_" + taken.getName());
                    picPath[0] = taken.renameTo(kept) ? kept.getPath() : taken.getPath();
                    it = new Intent(this, EditShowPhotoActivity.class);
                    it.putExtra("picPath", picPath);
                    startActivityForResult(it, SHOW_CODE);
                }
                break;
            case REQ_PICTURE:
                // The picker signals a selection with result code 1, not RESULT_OK (-1).
                if (resultCode == 1) {
                    picPath = data.getStringArrayExtra("imagePaths");
                    it = new Intent(this, EditShowPhotoActivity.class);
                    it.putExtra("picPath", picPath);
                    startActivityForResult(it, SHOW_CODE);
                }
                break;
        }
    }

    /**
     * Fades the title with scrolling: the list's alpha is scaled from 0..255 to 0..1, so 128 gives
     * about 0.5; setLimitHeight gives the list 500 as its limit height.
     */
    XAlphaRecyclerView.ScrollAlphaChangeListener mScrollAlphaChangeListener = new XAlphaRecyclerView.ScrollAlphaChangeListener() {
        @Override
        public void onAlphaChange(int alpha) {
             mAlphaTitle.setAlpha((float) (alpha / 255.0));
        }

        @Override
        public int setLimitHeight() {
            return 500;
        }
    };
}
