/*
 * A singer profile screen that takes the singer's anchorId from the launching intent and, on
 * creation, sends three requests at once: growth progress over the event bus, profile details over
 * Volley, and the first page of that singer's photo posts. The posts go into one shared list that
 * the adapter shows. A header pull reloads the list from offset 0, and a footer pull appends the
 * next page from currentStart. A loading dialog with a 15-second timeout covers the first load,
 * and the title bar fades in as the page scrolls. Tapping the follow icon toggles the follow
 * state. If the current user is a performer, a send button asks for permissions and then opens a
 * popup to pick pictures or take a photo; both routes end in EditShowPhotoActivity.
 */
package com.quadania.dudu.ui.showphoto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.entity.channel.ShowPhotoSingerInfo;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.showphoto.ShowIndexRespObj;
import com.quadania.dudu.bean.json.resp.showphoto.ShowSingerRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnSingerGrowthInfoRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.module.emoji.DuduAnchorHelper;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.floder.imageloader.FloderActivity;
import com.quadania.dudu.ui.showphoto.Widget.DetailScrollView;
import com.quadania.dudu.ui.showphoto.adapter.ShowPhotoAdapter;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.PullToRefreshWidget;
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

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class ShowPhotoSingerActivity extends DuduActivity implements View.OnClickListener, DetailScrollView.ScrollViewListener{

    /**
     * Every field annotated this way is filled by InjectHelper.init in onCreate, so none of them
     * can be used before setContentView and that call have run.
     */
    @ViewInject(R.id.spmy_title)
    TextView tvTitle;
    @ViewInject(R.id.spmy_face)
    CircleImageView civFace;
    @ViewInject(R.id.spmy_nickname)
    TextView tvNickName;
    @ViewInject(R.id.spmy_level)
    LinearLayout llLevel;
    @ViewInject(R.id.spmy_sex)
    ImageView ivSex;
    @ViewInject(R.id.spmy_follow)
    ImageView ivIsFollow;
    @ViewInject(R.id.spmy_support_num)
    TextView tvSupportNum;
    @ViewInject(R.id.spmy_follow_num)
    TextView tvFollowNum;
    @ViewInject(R.id.spmy_sign)
    TextView tvSign;
    @ViewInject(R.id.spmy_send)
    TextView tvSend;
    @ViewInject(R.id.spmy_cancel)
    TextView tvCancel;
    @ViewInject(R.id.spmy_refresh)
    PullToRefreshWidget refreshWidget;
    @ViewInject(R.id.spmy_list)
    ListView listView;
    @ViewInject(R.id.spmy_exp_img)
    ImageView ivExpImg;
    @ViewInject(R.id.spmy_exp_text)
    TextView tvExpText;
    @ViewInject(R.id.spmy_root)
    DetailScrollView llRoot;
    @ViewInject(R.id.spmy_info)
    RelativeLayout rlInfo;
    @ViewInject(R.id.spmy_m)
    RelativeLayout rlTitle;
    @ViewInject(R.id.spmy_noshow)
    LinearLayout llNoShow;

    /**
     * Stays 0 when the intent carries no extras, and reqDetailInfo and reqListInfo send no request
     * while it is 0.
     */
    private int anchorId = 0;

    /**
     * Read once in initInfo; its duDuId and strToken supply the identity and token parameters of
     * the detail and list requests.
     */
    GetMainCharInfoObj myInfo;
    /**
     * Built on the first permission grant in doSendShow and reused for every later tap.
     */
    PopupWindow sendWindow;
    Dialog loadDialog;

    /**
     * The request codes let onActivityResult tell camera results from gallery results.
     */
    private static final int REQ_PHOTO = 1;
    private static final int REQ_PICTURE = 2;

    /**
     * Page size, sent as the "number" parameter of each list request.
     */
    private static int LENGTH = 10;


    ShowPhotoAdapter adapter;
    Handler handler;
    /**
     * Null until a successful detail response, and the follow icon only gets its click listener in
     * setSingerInfo, which runs only once this is non-null.
     */
    ShowPhotoSingerInfo singerInfo;
    /**
     * The adapter is built over this same instance, so clearing it or adding to it followed by
     * notifyDataSetChanged is what changes the visible list.
     */
    List<ShowPhotoItemInfo> list;
    /**
     * Offset of the next page: the number of items received since the last reset, sent as "from".
     * For example, after two full pages of 10 it is 20.
     */
    private int currentStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.fm_show_photo_singer);
        // Must come after setContentView, since injection looks up the views of the layout set
        // there.
        InjectHelper.init(this, this);
        handler = new Handler();
        Bundle bundle = new Bundle();
        list = new ArrayList<>();
        if(getIntent() != null && getIntent().getExtras() != null){
            anchorId = getIntent().getExtras().getInt("anchorId");
        }
        // Runs after anchorId is read, because every request inside initInfo sends it.
        initInfo();
        UmengEvents.onEvent("show_singer");
    }

    private void initInfo(){
        // The title bar starts fully transparent, and onScrollChanged raises its alpha as the page
        // scrolls.
        rlTitle.setAlpha(0);
        llLevel.setVisibility(View.GONE);
        refreshWidget.setOnFooterRefreshListener(footerRefreshListener);
        refreshWidget.setOnHeaderRefreshListener(headerRefreshListener);
        refreshWidget.setFootStrs("上拉加载更多…", "正在加载...…", "松开加载…");
        refreshWidget.setHeadStrs("下拉刷新…", "正在刷新...…", "放手吧...再拉就断了…");
        tvCancel.setOnClickListener(this);
        llRoot.setScrollViewListener(this);
        myInfo = CurrentUserInfo.getCurrentUserInfo();
        // Only users flagged as performers see the send button and get its click handling.
        if(myInfo.isPerformer == 1){
            tvSend.setVisibility(View.VISIBLE);
            tvSend.setOnClickListener(this);
        }
        // The three requests run concurrently and may answer in any order. Whichever detail or
        // list success arrives first dismisses the loading dialog.
        reqExpInfo();
        reqDetailInfo();
        reqListInfo(false);
    }

    private void reqExpInfo(){
        bus.post(new UserInfoEvent.ReqSingerGrowthInfoEvent(anchorId, new EventCallback<ReturnSingerGrowthInfoRespObj>(ReturnSingerGrowthInfoRespObj.class) {
            @Override
            public void onSuccess(ReturnSingerGrowthInfoRespObj obj) {
                // Percent of the way through the current level. For example, with
                // curLevelNeedGrowth 100, nextLevelNeedGrowth 300 and currentGrowth 250, the
                // result is 100*150/200 = 75.
                int progress = (int)(100.0F*(obj.currentGrowth - obj.curLevelNeedGrowth)/(obj.nextLevelNeedGrowth - obj.curLevelNeedGrowth));
                ClipDrawable clipDrawable = (ClipDrawable) ivExpImg.getDrawable();
                // ClipDrawable levels run from 0 to 10000, so 75 percent becomes 7500 and reveals
                // three quarters of the bar.
                clipDrawable.setLevel(progress*100);
                // The text shows the growth still needed, next minus current; in the example above
                // that is 50.
                tvExpText.setText("还差" + (obj.nextLevelNeedGrowth - obj.currentGrowth) + "经验值升级");
            }

            @Override
            public void onFail(int code, String msg) {

            }
        }));
    }

    private void reqDetailInfo() {
        // Shows the dialog and arms its 15-second timeout before anything is sent.
        showDuduProgressDialog();
        if(anchorId != 0){
            HashMap<String,String> params = new HashMap<String, String>();
            params.put("duduId", "" + myInfo.duDuId);
            params.put("anchorId", "" + anchorId);
            params.put("uid", "" + myInfo.duDuId);
            params.put("token", "" + myInfo.strToken);
            // The params are built into a query string on the detail URL; the response is parsed
            // by Gson into ShowSingerRespObj.
            GsonRequest<ShowSingerRespObj> gsonRequest = new GsonRequest<ShowSingerRespObj>(UtilText.httpBuildQuery(Urls.SP_SINGER_DETAIL, params), ShowSingerRespObj.class,
                    new Response.Listener<ShowSingerRespObj>() {
                        @Override
                        public void onResponse(ShowSingerRespObj response) {
                            // Code 0 means success, and the profile sits two levels down in
                            // response.data.data. Any other code only stops the refresh
                            // indicators.
                            if(response.code == 0){
                                singerInfo = response.data.data;
                                dismissDuduProgressDialog();
                                if(singerInfo != null){
                                    setSingerInfo();
                                }
                            }else{
                                onLoad();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * isExpire true appends the next page, as for a footer pull. false resets the offset and
     * empties the list first, as for the first load and a header pull.
     */
    private void reqListInfo(final boolean isExpire){
        if(anchorId != 0){
            if(!isExpire){
                currentStart = 0;
                if(list != null){
                    list.clear();
                }
            }
            HashMap<String,String> params = new HashMap<String, String>();
            params.put("duduId", "" + myInfo.duDuId);
            params.put("anchorId", "" + anchorId);
            params.put("from", "" + currentStart);
            params.put("number", "" + LENGTH);
            params.put("uid", "" + myInfo.duDuId);
            params.put("token", "" + myInfo.strToken);
            GsonRequest<ShowIndexRespObj> gsonRequest = new GsonRequest<ShowIndexRespObj>(UtilText.httpBuildQuery(Urls.SP_SINGER_LIST, params), ShowIndexRespObj.class, new Response.Listener<ShowIndexRespObj>() {
                @Override
                public void onResponse(ShowIndexRespObj response) {
                    if(response.code == 0){
                        // currentStart rises once per item received, so the next "from" equals the
                        // number of items now held.
                        for(int i = 0;i<response.data.list.size();i++){
                            list.add(response.data.list.get(i));
                            currentStart++;
                        }
                        dismissDuduProgressDialog();
                        // Reveals the page and list and hides the empty placeholder whenever any
                        // page succeeds, including one that brings no items.
                        llRoot.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        llNoShow.setVisibility(View.GONE);
                        updateUI();
                        onLoad();
                    }else if(response.code == 101){//数据没有更多了
                        dismissDuduProgressDialog();
                        llRoot.setVisibility(View.VISIBLE);
                        // The no-posts placeholder appears only when nothing has been loaded at
                        // all. After an earlier page, reaching the end leaves the list as it is.
                        listView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        llNoShow.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        onLoad();
                    }else{
                        onLoad();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onLoad();
                }
            });
            VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * Fills the header from singerInfo. Called only after a successful detail response with
     * non-null data.
     */
    public void setSingerInfo(){
        ImageLoader.useGlide(this, singerInfo.headImageUrl, civFace);
        tvTitle.setText(singerInfo.nickName);
        tvNickName.setText(singerInfo.nickName);
        // Clears the old icons first, so filling the header again does not stack level icons.
        llLevel.removeAllViews();
        // Each resource id from parseLevel2Icon becomes one ImageView in the level row, in the
        // order returned.
        List<Integer> icon = DuduAnchorHelper.parseLevel2Icon(singerInfo.level);
        for(int res : icon){
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(res);
            llLevel.addView(iv);
        }
        // Any sex value other than 0 or 1 hides the icon but keeps its space, because the view is
        // set INVISIBLE rather than GONE.
        if(singerInfo.sex == 0){//女
            ivSex.setImageResource(R.drawable.show_image_female);
        }else if(singerInfo.sex == 1){//男
            ivSex.setImageResource(R.drawable.show_image_male);
        }else{
            ivSex.setVisibility(View.INVISIBLE);
        }
        // The listener is attached only here, so taps on the follow icon before the profile loads
        // do nothing.
        ivIsFollow.setOnClickListener(this);
        // A value of 1 shows the followed image; any other value shows the not-followed image.
        if(singerInfo.hasFollowed == 1){
            ivIsFollow.setImageResource(R.drawable.show_btn_exfollow_down);
        }else{
            ivIsFollow.setImageResource(R.drawable.show_btn_exfollow_up);
        }
        tvSupportNum.setText("" + singerInfo.supportNumber);
        tvFollowNum.setText("" + singerInfo.followNumber);
        tvSign.setText(singerInfo.signature);
    }

    /**
     * A footer pull waits 200 ms and then appends the next page through reqListInfo(true).
     */
    PullToRefreshWidget.OnFooterRefreshListener footerRefreshListener = new PullToRefreshWidget.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshWidget view) {
            refreshWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reqListInfo(true);
                }
            }, 200);
        }
    };

    /**
     * A header pull waits 200 ms and then reloads from offset 0 through reqListInfo(false).
     */
    PullToRefreshWidget.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshWidget.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshWidget view) {
            refreshWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reqListInfo(false);
                }
            }, 200);
        }
    };

    /**
     * The popup opens only after all four permissions are granted; any denial just shows a toast.
     * v is the send button, used as the anchor.
     */
    private void doSendShow(final View v){
        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .build();
        Acp.getInstance(this).request(options, new AcpListener() {
            @Override
            public void onGranted() {
                if(sendWindow == null){
                    View view = View.inflate(context, R.layout.dialog_sp_send, null);
                    LinearLayout choosePicture = (LinearLayout) view.findViewById(R.id.spsend_picture);
                    LinearLayout takePhoto = (LinearLayout) view.findViewById(R.id.spsend_takephoto);
                    choosePicture.setOnClickListener(ShowPhotoSingerActivity.this);
                    takePhoto.setOnClickListener(ShowPhotoSingerActivity.this);
                    int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The window wraps its content and is focusable, so it takes touches while
                    // shown.
                    sendWindow = new PopupWindow(view, wrap, wrap, true);
                    // Gives the window a background, which older Android versions need before a
                    // touch outside dismisses the popup.
                    sendWindow.setBackgroundDrawable(new ColorDrawable());
                }
                // Gravity.BOTTOM with a y offset of v.getHeight() raises the popup above the
                // screen bottom by the height of the send button.
                sendWindow.showAtLocation(v, Gravity.BOTTOM, 0, v.getHeight());
            }

            @Override
            public void onDenied(List<String> permissions) {
                DuduToast.show("请前往Android系统的应用设置里打开权限");
            }
        });
    }

    /**
     * Called on every list response path and on detail failures, so a pull gesture always
     * finishes.
     */
    void onLoad() {
        // Stop both the footer and header refresh indicators.
        refreshWidget.onFooterRefreshComplete();
        refreshWidget.onHeaderRefreshComplete();
    }

    /**
     * The first call builds the adapter over the shared list. Later calls only notify it that the
     * list has changed.
     */
    void updateUI() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
            if(adapter.isEmpty()){

            }
        }else{
            adapter = new ShowPhotoAdapter(context, list, 0, activity, listView);
            listView.setAdapter(adapter);
        }
    }

    public void onPressPicture(){
        Intent intent = new Intent(context, FloderActivity.class);
        // Passes 9 as maxNum to the picker, and its result returns under REQ_PICTURE.
        intent.putExtra("maxNum", 9);
        startActivityForResult(intent, REQ_PICTURE);
    }

    /**
     * The camera writes to the fixed APP_IMAGE_SELECT path, and onActivityResult reads that same
     * path for REQ_PHOTO.
     */
    public void onTakePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = null;
        File file = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the one the FileProvider is declared with, or getUriForFile
            // throws.
            imageUri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQ_PHOTO);
    }

    /**
     * The activity's own views are matched by identity. The two popup rows are matched by id,
     * because they are inflated inside the popup and not held in fields.
     */
    @Override
    public void onClick(View v) {
        if(v == tvSend){
            doSendShow(v);
        }else if(v == ivIsFollow){
            // Any non-zero value counts as followed. Unfollowing asks for confirmation first;
            // following is sent at once.
            if(singerInfo.hasFollowed != 0){
                TwoButtonDialog followDialog = new TwoButtonDialog(this.context);
                followDialog.setTitle("取消关注");
                followDialog.setMessage("取消关注将失去这位可爱的宝宝");
                followDialog.setButtonText("确定", "取消");
                followDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                    @Override
                    public void onOk(TwoButtonDialog dialog) {
                        dialog.dismiss();
                        reqFollowData(false, singerInfo.anchorId);
                    }

                    @Override
                    public void onCancel(TwoButtonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                followDialog.create().show();
            }else{
                reqFollowData(true, singerInfo.anchorId);
            }
        }else if(v == tvCancel){
            finish();
        }else if(v.getId() == R.id.spsend_picture){
            onPressPicture();
        }else if(v.getId() == R.id.spsend_takephoto){
            onTakePhoto();
        }
    }

    /**
     * isAtt true follows and false unfollows, sent as follow=1 or 0. The icon and
     * singerInfo.hasFollowed change only when the server returns code 0, so the local state tracks
     * what the server accepted.
     */
    public void reqFollowData(final boolean isAtt, int id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        params.put("otherId", String.valueOf(id));
        params.put("follow", String.valueOf(isAtt ? 1 : 0));
        GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(
                UtilText.httpBuildQuery(Urls.PL_FOLLOW, params),
                CommonRespObj.class, new Response.Listener<CommonRespObj>() {
            @Override
            public void onResponse(CommonRespObj response) {
                if (response.code == 0) {
                    if(isAtt){
                        ivIsFollow.setImageResource(R.drawable.show_btn_exfollow_down);
                        singerInfo.hasFollowed = 1;
                        UmengEvents.onEvent("show_follow");
                    }else{
                        ivIsFollow.setImageResource(R.drawable.show_btn_exfollow_up);
                        singerInfo.hasFollowed = 0;
                    }
                }else{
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
     * Both routes open EditShowPhotoActivity with a String[] under "picPath". The camera route
     * passes the single fixed capture path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case REQ_PHOTO:
                if(resultCode == Activity.RESULT_OK){
                    String[] picPath = new String[]{AppConsts.DuDuPaths.APP_IMAGE_SELECT};
                    Intent it = new Intent(ShowPhotoSingerActivity.this,EditShowPhotoActivity.class);
                    it.putExtra("picPath",picPath);
                    startActivity(it);
                }
                break;
            case REQ_PICTURE:
                // Only result code 1 is handled here, not RESULT_OK. The selected paths are then
                // read from the "imagePaths" extra of data.
                if (resultCode == 1) {
                    String[] picPath = data.getStringArrayExtra("imagePaths");
                    Intent it = new Intent(ShowPhotoSingerActivity.this,EditShowPhotoActivity.class);
                    it.putExtra("picPath",picPath);
                    startActivity(it);
                }
                break;
        }
    }

    /**
     * The dialog is created once and reused. Each show posts a new 15-second timeout.
     */
    void showDuduProgressDialog(){
        if(loadDialog == null){
            this.loadDialog = DuduProgressDialog.makeDuduProgressDialog(context, "玩命加载中,请稍后");
        }
        handler.postDelayed(autoDismissRunnable,15000);
        this.loadDialog.show();
    }

    void dismissDuduProgressDialog(){
        // Cancels the pending timeout before dismissing, so a later timer cannot show the
        // load-failure toast after a successful load.
        handler.removeCallbacks(autoDismissRunnable);
        if(this.loadDialog != null){
            this.loadDialog.dismiss();
        }
    }

    /**
     * Runs 15 seconds after a show. It acts only if the dialog is still up, then dismisses it and
     * shows a load-failure toast.
     */
    Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if(loadDialog.isShowing()){
                dismissDuduProgressDialog();
                DuduToast.show("加载失败,可能是网络异常,请稍后重试");
            }
        }
    };

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Alpha is the scroll offset over the info panel's height. For example, with a 400 px
        // panel, y = 200 gives 0.5. Any offset of 400 or more keeps the title fully opaque.
        float rate = (float) (y * 1.0 / rlInfo.getHeight());
        if(rate <= 1.0F){
            rlTitle.setAlpha(rate);
        }else{
            rlTitle.setAlpha(1.0F);
        }
    }
}
