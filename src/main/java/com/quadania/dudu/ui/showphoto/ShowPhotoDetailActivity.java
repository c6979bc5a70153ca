/*
 * Shows the detail screen for one photo post. initInfo fetches the post by showInfoId, and each
 * successful response runs initView, which fills the header and opens the likes tab. The likes,
 * comments and supports tabs page in chunks of LENGTH through lists already held in info;
 * currentListKind and currentFrom record the open tab and the paging position. Like, comment and
 * support actions send a request and, on success, put a locally built entry at the front of both
 * the shown list and info's list. A follow/friend button changes its label and action using
 * info.hasFollowed and the IM friend list.
 */
package com.quadania.dudu.ui.showphoto;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.leakcanary.RefWatcher;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFriendsListObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.showphoto.ShowComment;
import com.quadania.dudu.bean.json.resp.showphoto.ShowDetailRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.module.emoji.DuduAnchorHelper;
import com.quadania.dudu.module.emoji.ImEmojiUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.alipay.PayNumberActivity;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.home.model.GridViewImageAdapter;
import com.quadania.dudu.ui.im.ImChatActivity;
import com.quadania.dudu.ui.im.ImChatModule;
import com.quadania.dudu.ui.im.ImMemberInfoActivity;
import com.quadania.dudu.ui.login.LoginDialogActivity;
import com.quadania.dudu.ui.module.ImModule;
import com.quadania.dudu.ui.showphoto.Widget.DetailScrollView;
import com.quadania.dudu.ui.showphoto.Widget.PhotoViewPager;
import com.quadania.dudu.ui.showphoto.activity.ShowSingerActivity;
import com.quadania.dudu.ui.showphoto.adapter.ShowPhotoAdapter;
import com.quadania.dudu.ui.showphoto.adapter.ShowPhotoCommentListAdapter;
import com.quadania.dudu.ui.showphoto.adapter.ShowPhotoLikeListAdapter;
import com.quadania.dudu.ui.showphoto.adapter.ShowPhotoSupportListAdapter;
import com.quadania.dudu.ui.showphoto.module.CommentInputModule;
import com.quadania.dudu.util.CircularAnimUtil;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.GridViewInScroll;
import com.quadania.dudu.widget.ListViewInScroll;
import com.quadania.dudu.widget.PullToRefreshWidget;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McDimenUtil;

public class ShowPhotoDetailActivity extends DuduActivity implements View.OnClickListener, DetailScrollView.ScrollViewListener{
	private static final String TAG = "ShowPhotoDetailActivity";
	/**
	 * Page size for the in-memory paging of all three tabs; each footer refresh reveals at most
	 * this many further entries.
	 */
	private static int LENGTH = 10;
	@ViewInject(R.id.spd_top)
	RelativeLayout top;
	@ViewInject(R.id.spd_scroll)
	DetailScrollView dsv;
	@ViewInject(R.id.spd_refresh)
	PullToRefreshWidget refreshWidget;
	/**
	 * Tab currently shown: 0 likes, 1 comments, 2 supports. The value 3 matches no tab, so the
	 * footer refresh switch does nothing for it and every init*Data guard passes.
	 */
	int currentListKind = 3;
	/**
	 * Index in the open tab's info list of the next entry to reveal. It is set to 0 on each tab
	 * switch and equals that list's size once every entry is shown.
	 */
	int currentFrom = 0;
	
	@ViewInject(R.id.spd_cancel)
	RelativeLayout tvCancel;
	
	@ViewInject(R.id.spd_face)
	CircleImageView cvFace;
	@ViewInject(R.id.spd_nickname)
	TextView tvNickName;
	@ViewInject(R.id.spd_btn_like_img)
	ImageView tvLikeImg;
	@ViewInject(R.id.spd_time)
	TextView tvTime;
	@ViewInject(R.id.spd_is_live)
	TextView tvIslive;
	@ViewInject(R.id.spd_content)
	TextView tvContent;
	@ViewInject(R.id.spd_gridview)
	GridViewInScroll gv;
	@ViewInject(R.id.spd_addr)
	TextView tvAddr;
	@ViewInject(R.id.spd_level)
	LinearLayout tvLevel;
	@ViewInject(R.id.spd_addr_container)
	LinearLayout llAddr;
	@ViewInject(R.id.spd_btn_like)
	LinearLayout llLike;
	@ViewInject(R.id.spd_btn_comment)
	LinearLayout llComment;
	@ViewInject(R.id.spd_btn_support)
	LinearLayout llSupport;
	@ViewInject(R.id.spd_ad)
	LinearLayout llAd;
	@ViewInject(R.id.btn_addFriendOrSendMsg)
	Button btnAddFriendOrSendMsg;
	
	@ViewInject(R.id.sp_ll_input_panel)
	LinearLayout inputPanel;
	/**
	 * Comment entry panel. Its callback forwards the text and the receiver last set through
	 * setReceiverInfo to reqCommentData.
	 */
	CommentInputModule inputModule;
	@ViewInject(R.id.spd_input_helper)
	LinearLayout inputHelper;
	
	@ViewInject(R.id.spd_gone)
	LinearLayout llGone;
	@ViewInject(R.id.spd_tab_like_g)
	TextView tvTabLikeG;
	@ViewInject(R.id.spd_tab_support_g)
	TextView tvTabSupportG;
	@ViewInject(R.id.spd_tab_comment_g)
	TextView tvTabCommentG;
	@ViewInject(R.id.spd_total_support_bang)
	TextView tvTotalSupport;
	@ViewInject(R.id.spd_first_face)
	CircleImageView cvFirstFace;
	@ViewInject(R.id.spd_first_num)
	TextView tvFirstNum;
	@ViewInject(R.id.spd_first_name)
	TextView tvFirstName;
	@ViewInject(R.id.spd_second_face)
	CircleImageView cvSecondFace;
	@ViewInject(R.id.spd_second_num)
	TextView tvSecondNum;
	@ViewInject(R.id.spd_second_name)
	TextView tvSecondName;
	@ViewInject(R.id.spd_third_face)
	CircleImageView cvThirdFace;
	@ViewInject(R.id.spd_third_num)
	TextView tvThirdNum;
	@ViewInject(R.id.spd_third_name)
	TextView tvThirdName;
	
	@ViewInject(R.id.spd_list_container)
	RelativeLayout listContainer;
	@ViewInject(R.id.spd_list)
	ListViewInScroll listView;
	
	@ViewInject(R.id.spd_none)
	LinearLayout llNone;
	@ViewInject(R.id.spd_none_image)
	ImageView ivNoneImg;
	@ViewInject(R.id.spd_none_text)
	TextView tvNoneText;
	@ViewInject(R.id.spd_none_btn)
	TextView tvNoneBtn;
	
	@ViewInject(R.id.spd_container)
	LinearLayout llContainer;
	
	@ViewInject(R.id.spd_tab_like)
	TextView tvTabLike;
	@ViewInject(R.id.spd_tab_comment)
	TextView tvTabComment;
	@ViewInject(R.id.spd_tab_support)
	TextView tvTabSupport;
	
	/**
	 * Created in onCreate; it only schedules and cancels autoDismissRunnable for the loading
	 * dialog.
	 */
	Handler handler;
	Dialog loadDialog;
	
	/**
	 * Read from the launching intent's extras; it is 0 when the intent carries none, because
	 * onCreate then reads from an empty Bundle.
	 */
	private int showInfoId;
	/**
	 * Built on the first doSupportShow call and reused afterwards, together with supportMap.
	 */
	PopupWindow supportWindow;
	
	/**
	 * Detail of the post. It stays null until the first response with code 0 and is replaced on
	 * every later reload. Most click handlers read it, and they are only attached once initView
	 * has run.
	 */
	ShowPhotoItemInfo info;
	GetMainCharInfoObj myInfo;
	
	ShowPhotoLikeListAdapter likeAdapter;
	ShowPhotoCommentListAdapter commentAdapter;
	ShowPhotoSupportListAdapter supportAdapter;
	/**
	 * These three Vectors back the adapters and hold the already revealed part of info's matching
	 * list, in the same order.
	 */
	List<ShowPhotoItemInfo.LikeList> likeList;
	List<ShowPhotoItemInfo.CommentList> commentList;
	List<ShowPhotoItemInfo.SupportList> supportList;
	
	List<SortSupportList> sortSupportList;
	
	/**
	 * Footer row that marks the end of the open tab's list. It is added once the last entry is
	 * revealed and removed before each switch or page load, so at most one copy is attached.
	 */
	View footView;
	
	/**
	 * Maps each of the three popup option views to the amount it sends: 1, 10 or 1314.
	 */
	Map<View,Integer> supportMap;
	
	/**
	 * Set to true by getAnchorData when the anchor appears in the friend list. No code here sets
	 * it back to false.
	 */
	Boolean isFriend = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// On KitKat and later the status bar is made translucent.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} 
    	setContentView(R.layout.fm_show_photo_detail);
    	// Binds the @ViewInject fields. It has to run after setContentView and before any of those
    	// fields is used below.
    	InjectHelper.init(this, this);
    	
    	// Starts from an empty Bundle, so that without extras getInt returns 0 rather than failing
    	// on null.
    	Bundle b = new Bundle();
    	handler = new Handler();
    	if (getIntent()!=null&&getIntent().getExtras()!=null){
    		b = getIntent().getExtras();
    	}
    	showInfoId = b.getInt("showInfoId");
    	
    	likeList = new Vector<ShowPhotoItemInfo.LikeList>();
    	commentList = new Vector<ShowPhotoItemInfo.CommentList>();
    	supportList = new Vector<ShowPhotoItemInfo.SupportList>();
    	
    	// The comment adapter is not built here because it needs info.anchorId. The initInfo
    	// response creates it.
    	likeAdapter = new ShowPhotoLikeListAdapter(context, likeList);
    	supportAdapter = new ShowPhotoSupportListAdapter(context, supportList);
    	
    	dsv.setScrollViewListener(this);
    	// A top-level comment passes receiver 0 with an empty name. A tap on a comment in the list
    	// sets that commenter as the receiver, so the message is sent as a reply.
    	inputModule = new CommentInputModule(inputPanel,true);
		inputModule.init();
		inputModule.setHelper(inputHelper);
		inputModule.setOnCommentInputCallback(new CommentInputModule.OnCommentInputCallback() {
			@Override
			public void onChatMsg(int receiverId, String receiverName, String msg,ShowPhotoAdapter.ViewHolder holder) {
				reqCommentData(receiverId, receiverName, msg);
			}
		});
    	
    	// Starts the asynchronous load; views that depend on info are filled when the response
    	// arrives.
    	initInfo();
    	
    	UmengEvents.onEvent("show_detail");
    	
    	// Posted so that it runs after layout, when top.getHeight() has a value. The list area
    	// gets a minimum height of the content height minus 103dp minus the top bar. For example,
    	// 1920px of content, 103dp at density 3 (309px) and a 150px bar give 1461px.
    	top.post(new Runnable() {
			@Override
			public void run() {
				Rect frame = new Rect();
				getWindow().findViewById(android.R.id.content).getDrawingRect(frame);
				listContainer.setMinimumHeight(frame.height() - McDimenUtil.dp2Px(103) - top.getHeight());
			}
		});
    	
    	// Inflated once and shared by the footer logic of all three tabs.
    	footView =  View.inflate(context, R.layout.view_show_photo_list_footer, null);
    }
	
    /**
     * Loads or reloads the whole post. It runs from onCreate, after a pull-down refresh and after
     * a successful follow. myInfo is re-read each time, so the coin balance and token used by
     * later requests come from the latest cached user.
     */
    private void initInfo(){
    	myInfo = CurrentUserInfo.getCurrentUserInfo();
    	showDuduProgressDialog();
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("duduId", ""+CurrentUserInfo.getUID());
    	params.put("showInfoId", ""+showInfoId);
    	GsonRequest<ShowDetailRespObj> gsonRequest = new GsonRequest<ShowDetailRespObj>(
    			UtilText.httpBuildQuery(Urls.SP_DETAIL,params),
    			ShowDetailRespObj.class,
				new Response.Listener<ShowDetailRespObj>() {
					@Override
					public void onResponse(ShowDetailRespObj response) {
						// Only code 0 fills the screen; any other code leaves the current views
						// and info as they were.
						if ( response.code == 0  ){
							info = response.data.data;
							dismissDuduProgressDialog();
							dsv.setVisibility(View.VISIBLE);
							// initView runs before commentAdapter is assigned, which works because
							// initView opens only the likes tab. The comment tab needs the adapter
							// only after a later tap, and each reload rebuilds it with the new
							// anchorId.
							initView();
							commentAdapter = new ShowPhotoCommentListAdapter(context,commentList, info.anchorId, tvTabComment);
						}
						// The refresh indicators are reset whether or not the load succeeded. The
						// error listener also closes the progress dialog and resets the indicators.
						onLoad();
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDuduProgressDialog();
						onLoad();
					}
				});
		VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
    }

    
    /**
     * Fills the header from info, attaches every click and refresh listener, switches to the likes
     * tab and updates the follow/friend button. It runs again on each reload.
     */
    private void initView(){
    	ImageLoader.useGlide(this,info.headImageUrl,cvFace);
    	tvNickName.setText(info.nickName);
    	tvTime.setText(UtilDateTime.formatTime2String(info.showTime));
    	// Old icons are removed first, so a reload does not append a second set of level icons.
    	tvLevel.removeAllViews();
    	List<Integer> icon = DuduAnchorHelper.parseLevel2Icon(info.level);
    	for(int ico:icon){
    		ImageView iv = new ImageView(context);
    		iv.setBackgroundResource(ico);
    		tvLevel.addView(iv);
    	}
    	if ( info.livingChannelId != 0 ){
    	}
    	CharSequence contentChar = ImEmojiUtil.parseFaceMessage2(info.showText);
    	tvContent.setText(contentChar);
    	// The grid is only filled when the post has images. A tap opens the full-screen pager at
    	// the tapped index.
    	if(info.showImageUrls!=null&&info.showImageUrls.length>0){
    		GridViewImageAdapter adapter = new GridViewImageAdapter(context , info.showImageUrls);
    		gv.setAdapter(adapter);
    		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,long arg3) {
					gotoPhotoVP(info.showImageUrls,pos,view);
				}
			});
    	}
    	// When the region is "未知" the city is shown alone, and it is hidden when it is also "未知".
    	// Otherwise "city · region" is shown, so a known region with an unknown city shows as "未知
    	// · region". region and city must be non-null because equals is called on them.
    	if(info.region.equals("未知")){
    		if(info.city.equals("未知")){
    			tvAddr.setText("未知");
    			llAddr.setVisibility(View.GONE);
    		}else{
    			tvAddr.setText(info.city);
    			llAddr.setVisibility(View.VISIBLE);
    		}
    	}else{
    		tvAddr.setText(info.city+" · "+info.region);
    		llAddr.setVisibility(View.VISIBLE);
    	}
    	// Each count is written to both tab bars: the one in the page and the sticky copy inside
    	// llGone.
    	if(info.likeList!=null){
    		tvTabLike.setText("点赞 "+info.likeList.size());
    		tvTabLikeG.setText("点赞 "+info.likeList.size());
    	}
    	if(info.commentList!=null){
    		tvTabComment.setText("评论 "+info.commentList.size());
    		tvTabCommentG.setText("评论 "+info.commentList.size());
    	}
    	// The supports tab shows the sum of the amounts, not the number of entries. For example,
    	// entries of 1, 10 and 1 show "x12" and "赞赏 12".
    	if(info.supportList != null ){
    		int sum = 0;
    		for(int i=0;i<info.supportList.size();i++){
    			sum += info.supportList.get(i).number;
    		}
    		tvTotalSupport.setText("x"+sum);
    		tvTabSupport.setText("赞赏 "+sum);
    		tvTabSupportG.setText("赞赏 "+sum);
    		updateBang();
    	}
    	if(info.hasLiked == 1 ){
			tvLikeImg.setImageResource(R.drawable.show_btn_like_down);
		}
    	// Listeners are attached only here, after info exists. This keeps handlers that read info
    	// from firing before the first successful load.
    	llAd.setOnClickListener(this);
    	tvTabLike.setOnClickListener(this);
    	tvTabComment.setOnClickListener(this);
    	tvTabSupport.setOnClickListener(this);
    	tvTabLikeG.setOnClickListener(this);
    	tvTabCommentG.setOnClickListener(this);
    	tvTabSupportG.setOnClickListener(this);
    	llLike.setOnClickListener(this);
    	llComment.setOnClickListener(this);
    	llSupport.setOnClickListener(this);
    	tvCancel.setOnClickListener(this);
    	tvNoneBtn.setOnClickListener(this);
    	tvIslive.setOnClickListener(this);
    	cvFace.setOnClickListener(this);
    	tvNickName.setOnClickListener(this);
    	refreshWidget.setOnFooterRefreshListener(footerRefreshListener);
    	refreshWidget.setOnHeaderRefreshListener(headerRefreshListener);
    	refreshWidget.setFootStrs("上拉加载更多…", "正在加载...…", "松开加载…");
		refreshWidget.setHeadStrs("下拉刷新…", "正在刷新...…", "放手吧...再拉就断了…");
		// Taps only act on the comments tab. The footer sits at the position equal to the number
		// of revealed comments, and it is only attached when all comments are revealed. The
		// position < size check therefore skips it.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
            	if(currentListKind == 1){
            		if(position<info.commentList.size()){
            			inputModule.setReceiverInfo(info.commentList.get(position).senderId,info.commentList.get(position).senderNickName);
            			inputModule.showInputView("回复 "+info.commentList.get(position).senderNickName);
            		}
            	}
            }
    	});
		// Setting 3 first makes the following initLikeData always switch to likes, even after a
		// reload that happens while the likes tab is open.
		currentListKind = 3;
		initLikeData();
		getAnchorData();
    }
    /**
     * Stops both pull indicators. Which refresh started is not tracked, so both are always reset.
     */
    void onLoad(){
		refreshWidget.onFooterRefreshComplete();
		refreshWidget.onHeaderRefreshComplete();
	}
    
    /**
     * After a 200ms delay, a pull-up reveals the next page of whichever tab is open. When
     * currentListKind is 3, nothing is loaded and the indicator is not reset.
     */
    PullToRefreshWidget.OnFooterRefreshListener footerRefreshListener = new PullToRefreshWidget.OnFooterRefreshListener() {
		@Override
		public void onFooterRefresh(PullToRefreshWidget view) {
			refreshWidget.postDelayed(new Runnable(){
				@Override
				public void run() {
					 switch (currentListKind) {
					 case 0:
						loadLikeData(true);
						break;
					 case 1:
						loadCommentData(true);
						 break;
					 case 2:
						loadSupportData(true);
						 break;
					default:
						break;
					}
				}
			},200);
		}
	};
	
	 /**
	  * A pull-down does not page; after 200ms it reloads the whole post through initInfo, and that
	  * resets the tab to likes.
	  */
	 PullToRefreshWidget.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshWidget.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshWidget view) {
				refreshWidget.postDelayed(new Runnable() {
					@Override
					public void run() {
						initInfo();
					}
				}, 200);
			}
	 };
		
	/**
	 * The main tabs and their sticky G copies call the same init methods. Like, comment and
	 * support check login through UIHelper and only show a toast when it fails, unlike checkLogin
	 * below.
	 */
	@Override
	public void onClick(View v) {
		if( v == tvTabLike){
			initLikeData();
		}else if( v == tvTabComment){
			initCommentData();
		}else if( v == tvTabSupport){
			initSupportData();
		}else if( v == tvTabLikeG){
			initLikeData();
		}else if( v == tvTabCommentG){
			initCommentData();
		}else if( v == tvTabSupportG){
			initSupportData();
		}else if( v == llLike){
			if(UIHelper.checkLogin()){
				// hasLiked and the icon change before the request is sent, so a second tap while
				// the request is pending sends nothing.
				if(info.hasLiked == 0 ){
					tvLikeImg.setImageResource(R.drawable.show_btn_like_down);
					info.hasLiked = 1;
					reqLikeData();
				}
			}else{
				DuduToast.shortShow("请先注册或登陆");
			}
		}else if( v == llComment){
			if(UIHelper.checkLogin()){
				// Receiver 0 with an empty name makes the comment go to the post itself rather
				// than to a reply.
				inputModule.setReceiverInfo(0,"");
				inputModule.showInputView("");
			}else{
				DuduToast.shortShow("请先注册或登陆");
			}
		}else if( v == llSupport){
			if(UIHelper.checkLogin()){
				doSupportShow(v);
			}else{
				DuduToast.shortShow("请先注册或登陆");
			}
		}else if(v == tvIslive){
		}
		else if(v == tvCancel){
			finish();
		}else if( v == llAd){
			if(UIHelper.checkLogin()){
				doSupportShow(v);
			}else{
				DuduToast.shortShow("请先注册或登陆");
			}
		}else if(v == tvNoneBtn){
			// The empty-state button performs the action that belongs to the open tab: like,
			// comment or support.
			if(currentListKind == 0 ){
				if(UIHelper.checkLogin()){
					if(info.hasLiked == 0 ){
						tvLikeImg.setImageResource(R.drawable.show_btn_like_down);
						info.hasLiked = 1;
						reqLikeData();
					}
				}else{
					DuduToast.shortShow("请先注册或登陆");
				}
			}else if (currentListKind == 1){
				if(UIHelper.checkLogin()){
					inputModule.setReceiverInfo(0,"");
					inputModule.showInputView("");
				}else{
					DuduToast.shortShow("请先注册或登陆");
				}
			}else if (currentListKind == 2){
				if(UIHelper.checkLogin()){
					doSupportShow(v);
				}else{
					DuduToast.shortShow("请先注册或登陆");
				}
			}
		}else if(v == cvFace){
			gotoSingerFm(info.anchorId);
		}else if(v == tvNickName){
			gotoSingerFm(info.anchorId);
		}
	}
	
	/**
	 * Shows the three largest supporters after merging entries by nickname. A slot is only written
	 * when that many supporters exist, so slots past the list size keep whatever they showed
	 * before. Avatars are loaded from PL_HEADIMG with the sender id appended.
	 */
	private void updateBang(){
		sortSupportList = getSortSupportList(info.supportList);
		if(sortSupportList.size()>0){
			ImageLoader.useGlide(this,Urls.PL_HEADIMG+sortSupportList.get(0).id,cvFirstFace);
			tvFirstNum.setVisibility(View.VISIBLE);
			tvFirstName.setText(sortSupportList.get(0).name);
			tvFirstNum.setText("x"+sortSupportList.get(0).num);
    	}
    	if(sortSupportList.size()>1){
    		ImageLoader.useGlide(this,Urls.PL_HEADIMG+sortSupportList.get(1).id,cvSecondFace);
    		tvSecondNum.setVisibility(View.VISIBLE);
    		tvSecondName.setText(sortSupportList.get(1).name);
    		tvSecondNum.setText("x"+sortSupportList.get(1).num);
    	}
    	if(sortSupportList.size()>2){
    		ImageLoader.useGlide(this,Urls.PL_HEADIMG+sortSupportList.get(2).id,cvThirdFace);
    		tvThirdNum.setVisibility(View.VISIBLE);
    		tvThirdName.setText(sortSupportList.get(2).name);
    		tvThirdNum.setText("x"+sortSupportList.get(2).num);
    	}
	}
	
	/**
	 * Opens the amount picker above the tapped view. The popup and supportMap are built once and
	 * reused.
	 */
	private void doSupportShow(View v){
		if (supportWindow == null) {
			View view = View.inflate(context, R.layout.dialog_sp_support, null);
			LinearLayout tvSupport1 = (LinearLayout) view.findViewById(R.id.sp_support_1);
			LinearLayout tvSupport10 = (LinearLayout) view.findViewById(R.id.sp_support_10);
			LinearLayout tvSupport1314 = (LinearLayout) view.findViewById(R.id.sp_support_1314);
		    
			SupportItemClick supportClick = new SupportItemClick();
			tvSupport1.setOnClickListener(supportClick);
    		tvSupport10.setOnClickListener(supportClick);
    		tvSupport1314.setOnClickListener(supportClick);
    		
    		supportMap = new HashMap<View, Integer>();
    		supportMap.put(tvSupport1,1);
    		supportMap.put(tvSupport10,10);
    		supportMap.put(tvSupport1314,1314);
			supportWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so that the focusable popup also closes on an outside
			// touch.
			supportWindow.setBackgroundDrawable(new ColorDrawable());
		}
		Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int x =location[0];
		// The y value is an offset from the bottom edge under BOTTOM gravity, so the popup's
		// bottom lines up with the view's top. For example, a 1920px decor view and a view top at
		// 1800 give y = 120.
		int y =activity.getWindow().getDecorView().getHeight()- location[1];
		supportWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.LEFT, x, y);
	}
	
	/**
	 * Sets all six tab labels to the unselected grey style. Each init*Data method calls this
	 * before it highlights its own pair.
	 */
	private void clearTextColor(){
		tvTabLike.setTextColor(0xff8f8f8f);
		tvTabComment.setTextColor(0xff8f8f8f);
		tvTabSupport.setTextColor(0xff8f8f8f);
		tvTabLikeG.setTextColor(0xff8f8f8f);
		tvTabCommentG.setTextColor(0xff8f8f8f);
		tvTabSupportG.setTextColor(0xff8f8f8f);
		tvTabLike.setBackgroundResource(R.drawable.show_btn_list_up);
		tvTabComment.setBackgroundResource(R.drawable.show_btn_list_up);
		tvTabSupport.setBackgroundResource(R.drawable.show_btn_list_up);
		tvTabLikeG.setBackgroundResource(R.drawable.show_btn_list_up);
		tvTabCommentG.setBackgroundResource(R.drawable.show_btn_list_up);
		tvTabSupportG.setBackgroundResource(R.drawable.show_btn_list_up);
	}
	
	private void gotoSingerFm(int id){
		Intent intent = new Intent(context,ShowSingerActivity.class);
		intent.putExtra("anchorId", id);
		context.startActivity(intent);
		activity.overridePendingTransition(R.anim.hold, R.anim.fade);
	}
	
	/**
	 * Opens the shared fragment host with a request param that names PhotoViewPager, the image
	 * URLs and the start index. The transition is a circular reveal from the tapped cell.
	 */
	private void gotoPhotoVP(String[] showImageUrls, int selectItem,View view){
		Intent it = new Intent(context, DuduCommonFragmentActivity.class);
		PhotoViewPager.PhotoViewPagerRequestParam param = new PhotoViewPager.PhotoViewPagerRequestParam();
		param.fragmentClass = PhotoViewPager.class;
		param.showImageUrls = showImageUrls;
		param.selectItem = selectItem;
		it.putExtra("request_param", param);
		CircularAnimUtil.startActivity(activity, it, view,
				R.color.black);
	}
	
	private void gotoPayActivity(){
		Intent intent = new Intent(context,PayNumberActivity.class);
		context.startActivity(intent);
		activity.overridePendingTransition(R.anim.hold, R.anim.fade);
	}
	
	/**
	 * Once the scroll offset reaches llContainer's height, the sticky tab bar llGone appears above
	 * the content. For example, with a 600px container it appears at y = 600 and hides again at y
	 * = 599.
	 */
	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		if( y >= llContainer.getHeight() ){
			llGone.setVisibility(View.VISIBLE);
			llGone.bringToFront();
		}else{
			llGone.setVisibility(View.GONE);
		}
	}

	/**
	 * Reveals the next likes page. With 23 likes, the first page shows indices 0–9 and sets
	 * currentFrom to 10. The next call adds 10–19 and sets it to 20. The call after that adds
	 * 20–22, sets it to 23 and attaches the footer. Later calls add nothing and attach the footer
	 * again after removing it. info.likeList is non-null here because this only runs while the
	 * likes tab, which requires it, is open.
	 */
	public void loadLikeData(boolean isExpire){
		if(likeList != null){
			listView.removeFooterView(footView);
			if(currentFrom+LENGTH <= info.likeList.size()){
				for (int i = currentFrom; i < currentFrom+LENGTH ; i++) {
					likeList.add(info.likeList.get(i));
				}
				currentFrom +=LENGTH;
				listView.removeFooterView(footView);
				likeAdapter.notifyDataSetChanged();
			}else{
				for (int i = currentFrom; i < info.likeList.size() ; i++) {
					likeList.add(info.likeList.get(i));
				}
				currentFrom =info.likeList.size();
				listView.addFooterView(footView);
				likeAdapter.notifyDataSetChanged(); 
			}
			onLoad();
		}
	}
	/**
	 * Same paging as loadLikeData, applied to comments. It depends on commentAdapter, which the
	 * first successful load creates.
	 */
	public void loadCommentData(boolean isExpire){
		if(commentList != null){
			listView.removeFooterView(footView);
			if(currentFrom+LENGTH <= info.commentList.size()){
				for (int i = currentFrom; i < currentFrom+LENGTH ; i++) {
					commentList.add(info.commentList.get(i));
				}
				currentFrom +=LENGTH;
				listView.removeFooterView(footView);
				commentAdapter.notifyDataSetChanged();
			}else{
				for (int i = currentFrom; i < info.commentList.size() ; i++) {
					commentList.add(info.commentList.get(i));
				}
				currentFrom =info.commentList.size();
				listView.addFooterView(footView);
				commentAdapter.notifyDataSetChanged(); 
			}
			onLoad();
		}
	}
	/**
	 * Same paging applied to supports. The full-page branch relies on the single footer removal at
	 * the start.
	 */
	public void loadSupportData(boolean isExpire){
		if(supportList != null){
			listView.removeFooterView(footView);
			if(currentFrom+LENGTH <= info.supportList.size()){
				for (int i = currentFrom; i < currentFrom+LENGTH ; i++) {
					supportList.add(info.supportList.get(i));
				}
				currentFrom +=LENGTH;
				supportAdapter.notifyDataSetChanged();
			}else{
				for (int i = currentFrom; i < info.supportList.size() ; i++) {
					supportList.add(info.supportList.get(i));
				}
				currentFrom =info.supportList.size();
				listView.addFooterView(footView);
				supportAdapter.notifyDataSetChanged(); 
			}
			onLoad();
		}
	}
	
	public void initLikeData(){
		// Switching is skipped when this tab is already selected, so repeated taps do not reset
		// paging. initView sets currentListKind to 3, a value none of the three tabs use, so its
		// initLikeData call always runs.
		if( currentListKind != 0 && info.likeList != null ){
			currentListKind = 0;
			clearTextColor();
			listView.removeFooterView(footView);
			tvTabLike.setTextColor(0xff000000);
			tvTabLikeG.setTextColor(0xff000000);
			tvTabLike.setBackgroundResource(R.drawable.show_btn_list_down);
			tvTabLikeG.setBackgroundResource(R.drawable.show_btn_list_down);
			currentFrom = 0;
			// Resets the shown list so the first page is rebuilt from the start of info.likeList,
			// which already holds any locally added likes.
			if(likeList!=null){
				likeList.clear();
			}
			// With no likes the list is hidden, and the empty state offers the like action through
			// tvNoneBtn.
			if(info.likeList.size() == 0){
				listView.setVisibility(View.GONE);
				llNone.setVisibility(View.VISIBLE);
				ivNoneImg.setImageResource(R.drawable.show_image_nolike);
				tvNoneText.setText("还没有人点赞哦");
				tvNoneBtn.setText("为TA点个赞！");
			}else{
				llNone.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if(currentFrom+LENGTH <= info.likeList.size()){
					for (int i = currentFrom; i < currentFrom+LENGTH ; i++) {
						likeList.add(info.likeList.get(i));
					}
					currentFrom +=LENGTH;
					listView.setAdapter(likeAdapter);
					likeAdapter.notifyDataSetChanged();
				}else{
					for (int i = currentFrom; i < info.likeList.size() ; i++) {
						likeList.add(info.likeList.get(i));
					}
					currentFrom =info.likeList.size();
					// The footer is attached before setAdapter. ListView before KitKat only
					// accepts a footer that is added before the adapter is set.
					listView.addFooterView(footView);
					listView.setAdapter(likeAdapter);
					likeAdapter.notifyDataSetChanged(); 
				}
			}
		}
	}
	
	/**
	 * Switches to the comments tab using the same guard, reset and first-page logic as
	 * initLikeData. It uses commentAdapter, so it only works after a successful load.
	 */
	public void initCommentData(){
		if( currentListKind != 1 && info.commentList != null){
			currentListKind = 1;
			clearTextColor();
			listView.removeFooterView(footView);
			tvTabComment.setTextColor(0xff000000);
			tvTabCommentG.setTextColor(0xff000000);
			tvTabComment.setBackgroundResource(R.drawable.show_btn_list_down);
			tvTabCommentG.setBackgroundResource(R.drawable.show_btn_list_down);
			currentFrom = 0;
			if(commentList!=null){
				commentList.clear();
			}
			if(info.commentList.size() == 0){
				listView.setVisibility(View.GONE);
				llNone.setVisibility(View.VISIBLE);
				ivNoneImg.setImageResource(R.drawable.show_image_nocomment);
				tvNoneText.setText("还没有人评论哦");
				tvNoneBtn.setText("快抢占沙发！");
			}else{
				llNone.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if(currentFrom+LENGTH <= info.commentList.size()){
					for (int i = currentFrom; i < currentFrom+LENGTH ; i++) {
						commentList.add(info.commentList.get(i));
					}
					currentFrom +=LENGTH;
					listView.setAdapter(commentAdapter);
					commentAdapter.notifyDataSetChanged();
				}else{
					for (int i = currentFrom; i < info.commentList.size() ; i++) {
						commentList.add(info.commentList.get(i));
					}
					currentFrom =info.commentList.size();
					listView.addFooterView(footView);
					listView.setAdapter(commentAdapter);
					commentAdapter.notifyDataSetChanged(); 
				}
			}
		}
	}
	
	/**
	 * Switches to the supports tab in the same way. Each entry is listed separately here, unlike
	 * the merged leaderboard in updateBang.
	 */
	public void initSupportData(){
		if( currentListKind != 2 && info.supportList != null ){
			currentListKind = 2;
			clearTextColor();
			listView.removeFooterView(footView);
			tvTabSupport.setTextColor(0xff000000);
			tvTabSupportG.setTextColor(0xff000000);
			tvTabSupport.setBackgroundResource(R.drawable.show_btn_list_down);
			tvTabSupportG.setBackgroundResource(R.drawable.show_btn_list_down);
			currentFrom = 0;
			if(supportList!=null){
				supportList.clear();
			}
			if(info.supportList.size() == 0){
				listView.setVisibility(View.GONE);
				llNone.setVisibility(View.VISIBLE);
				ivNoneImg.setImageResource(R.drawable.show_image_nosupport);
				tvNoneText.setText("还没有人赞赏哦");
				tvNoneBtn.setText("给TA点动力吧!");
			}else{
				llNone.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if(currentFrom+LENGTH <= info.supportList.size()){
					for (int i = currentFrom; i < currentFrom+LENGTH ; i++) {
						supportList.add(info.supportList.get(i));
					}
					currentFrom +=LENGTH;
					listView.setAdapter(supportAdapter);
					supportAdapter.notifyDataSetChanged();
				}else{
					for (int i = currentFrom; i < info.supportList.size() ; i++) {
						supportList.add(info.supportList.get(i));
					}
					currentFrom =info.supportList.size();
					listView.addFooterView(footView);
					listView.setAdapter(supportAdapter);
					supportAdapter.notifyDataSetChanged(); 
				}
			}
		}
	}

	/**
	 * Sends the like as myInfo's user, with a timestamp and token. Only code 0 adds the local
	 * entry; any other code does nothing, and a network error shows a toast.
	 */
	public void reqLikeData(){
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("senderId", ""+myInfo.duDuId);
     	params.put("senderNickName", myInfo.nickname);
     	params.put("showInfoId", ""+info.showInfoId);
    	params.put("time", ""+System.currentTimeMillis());
     	params.put("uid", ""+myInfo.duDuId);
     	params.put("token", ""+myInfo.strToken);
    	GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(
    			UtilText.httpBuildQuery(Urls.SP_LIKE,params),
    			CommonRespObj.class,
				new Response.Listener<CommonRespObj>() {
					@Override
					public void onResponse(CommonRespObj response) {
						if ( response.code == 0  ){
							UmengEvents.onEvent("show_like");
							addLikeData();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DuduToast.shortShow("失败");
					}
				});
		VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
    }

    /**
     * Sends a comment or reply. id and name are the receiver, 0 and "" for a top-level comment.
     */
    public void reqCommentData(final int id, final String name, final String text){
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("senderId", ""+myInfo.duDuId);
     	params.put("senderNickName", myInfo.nickname);
    	params.put("senderType", "1");
    	params.put("receiverId",""+id);
     	params.put("receiverNickName", name);
     	params.put("showInfoId", ""+info.showInfoId);
    	params.put("time", ""+System.currentTimeMillis());
    	params.put("text", text);
     	params.put("uid", ""+myInfo.duDuId);
     	params.put("token", ""+myInfo.strToken);
    	GsonRequest<ShowComment> gsonRequest = new GsonRequest<ShowComment>(
    			UtilText.httpBuildQuery(Urls.SP_COMMENT,params),
    			ShowComment.class,
				new Response.Listener<ShowComment>() {
					@Override
					public void onResponse(ShowComment response) {
						if ( response.getCode() == 0  ){
							UmengEvents.onEvent("show_comment");
							// The server's comment id is parsed as an int; Integer.parseInt throws
							// NumberFormatException if it is not a decimal integer.
							addCommentData(id, name, text, Integer.parseInt(response.getData().getCommentId()));
						}
						// The server's error text is shown after both success and failure codes.
						DuduToast.shortShow(response.getError());
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DuduToast.shortShow("失败");
					}
				});
		VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
    }
    
    /**
     * Sends a support of num. On code 0 it logs an analytics event for each of the three known
     * amounts and adds the entry locally.
     */
    public void reqSupportData(final int num){
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("senderId", ""+myInfo.duDuId);
     	params.put("senderNickName", myInfo.nickname);
     	params.put("showInfoId", ""+info.showInfoId);
    	params.put("time", ""+System.currentTimeMillis());
    	params.put("number", ""+num);
     	params.put("uid", ""+myInfo.duDuId);
     	params.put("token", ""+myInfo.strToken);
    	GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(
    			UtilText.httpBuildQuery(Urls.SP_SUPPORT,params),
    			CommonRespObj.class,
				new Response.Listener<CommonRespObj>() {
					@Override
					public void onResponse(CommonRespObj response) {
						if ( response.code == 0  ){
							DuduToast.shortShow("赞赏成功");
							if(num == 1){
								UmengEvents.onEvent("show_support_1");
							}else if(num == 10){
								UmengEvents.onEvent("show_support_10");
							}else if(num == 1314){
								UmengEvents.onEvent("show_support_1314");
							}
							addSupportData(num);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DuduToast.shortShow("失败");
					}
				});
		VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
    }
    
    /**
     * Adds the current user's like at the top without reloading. The size check runs before the
     * insert: if the likes tab is open and was showing the empty state, the list is shown again.
     */
    private void addLikeData(){
    	if(currentListKind == 0 && info.likeList.size() == 0){
			llNone.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(likeAdapter);
		}
    	ShowPhotoItemInfo.LikeList tempList = new ShowPhotoItemInfo.LikeList();
        tempList.senderId = myInfo.duDuId;
        tempList.senderNickName = myInfo.nickname;
        tempList.time = System.currentTimeMillis();
        // The entry goes into both lists. The shown list displays it now, and info.likeList keeps
        // it for a later tab switch, which rebuilds from info, and for the count below.
        likeList.add(0,tempList);
        likeAdapter.notifyDataSetChanged();
		info.likeList.add(0,tempList);
		tvTabLike.setText("点赞 "+info.likeList.size());
        tvTabLikeG.setText("点赞 "+info.likeList.size());
    }
    
    /**
     * Adds the posted comment locally at the top, including the server's commentId, and updates
     * both comment tab labels.
     */
    private void addCommentData(int id, String name, String text, int commentId){
    	if(currentListKind == 1 && info.commentList.size() == 0){
			llNone.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(commentAdapter);
		}
    	ShowPhotoItemInfo.CommentList tempList = new ShowPhotoItemInfo.CommentList();
        tempList.senderId = myInfo.duDuId;
        tempList.senderNickName = myInfo.nickname;
        tempList.receiverId = id;
        tempList.commentId = commentId;
        tempList.receiverNickName = name;
        tempList.time = System.currentTimeMillis();
        tempList.text = text;
        commentList.add(0,tempList);
        commentAdapter.notifyDataSetChanged();
		info.commentList.add(0,tempList);
		tvTabComment.setText("评论 "+info.commentList.size());
        tvTabCommentG.setText("评论 "+info.commentList.size());
    }
    
    /**
     * Adds the support locally, then recomputes the total and the leaderboard from the whole
     * info.supportList.
     */
    private void addSupportData(int num){
    	if(currentListKind == 2 && info.supportList.size() == 0){
			llNone.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(supportAdapter);
		}
    	ShowPhotoItemInfo.SupportList tempList = new ShowPhotoItemInfo.SupportList();
        tempList.senderId = myInfo.duDuId;
        tempList.senderNickName = myInfo.nickname;
        tempList.time = System.currentTimeMillis();
        tempList.number = num;
        supportList.add(0,tempList);
        supportAdapter.notifyDataSetChanged();
		info.supportList.add(0,tempList);
		int sum = 0;
		for(int i=0;i<info.supportList.size();i++){
			sum += info.supportList.get(i).number;
		}
		tvTotalSupport.setText("x"+sum);
		tvTabSupport.setText("赞赏 "+sum);
		tvTabSupportG.setText("赞赏 "+sum);
		
		updateBang();
    }
    
    /**
     * Handles a tap on an amount in the support popup. The popup is closed first. Each unit costs
     * 10 coins of the cached balance: 1314 needs 13140 coins, and 5000 coins covers 1 or 10 only.
     * When the balance is short, a dialog offers the recharge screen instead of sending the
     * request.
     */
    class SupportItemClick implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		int count=supportMap.get(v);
    		supportWindow.dismiss();
    		if(count*10>myInfo.duDuCoins){
    			TwoButtonDialog dialog = new TwoButtonDialog(context);
    			dialog.setButtonText("去充值", "取消");
    			dialog.setTitle("提示");
    			dialog.setMessage("您的嘟币余额不足");
    			dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
    				@Override
    				public void onOk(TwoButtonDialog dialog) {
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
    		}else{
        		reqSupportData(count);
    		}
    	}
    }
    
    /**
     * Unlike UIHelper.checkLogin on its own, this opens the login dialog activity when the user is
     * not logged in. The follow/friend button uses it.
     */
    public boolean checkLogin(){
		if(UIHelper.checkLogin()){
			return true;
		}
		Intent it = new Intent(context, LoginDialogActivity.class);
		startActivity(it);
		UIHelper.doGotoAnim(activity);
		return false;
	}
    
    /**
     * The dialog is created once. Each show schedules a 25-second timeout, and
     * dismissDuduProgressDialog cancels every pending instance of it.
     */
    void showDuduProgressDialog() {
 		if (loadDialog == null) {
 			loadDialog = DuduProgressDialog.makeDuduProgressDialog(context,"玩命加载中,请稍后");
 		}
 		handler.postDelayed(autoDismissRunnable, 25000);
 		loadDialog.show();
 	}
 	void dismissDuduProgressDialog() {
 		handler.removeCallbacks(autoDismissRunnable);
 		if (loadDialog != null) {
 			loadDialog.dismiss();
 		}
 	}
 	/**
 	 * If the dialog is still showing when the timeout fires, it is closed and a network failure
 	 * toast is shown.
 	 */
 	Runnable autoDismissRunnable = new Runnable() {
		public void run() {
			if (loadDialog.isShowing()) {
				dismissDuduProgressDialog();
				DuduToast.show("加载失败,可能是网络异常,请稍后重试");
			}
		}
	};
 	
 	/**
 	 * Builds the supporter ranking. Entries are merged by nickname, adding up their amounts and
 	 * keeping the first sender id seen. A descending bubble sort follows, and it swaps only on
 	 * strictly smaller totals, so ties keep their order of first appearance. For example, [A 1, B
 	 * 10, A 10] becomes [A 11, B 10]. Every senderNickName must be non-null.
 	 */
 	public List<SortSupportList> getSortSupportList(List<ShowPhotoItemInfo.SupportList>list){
 		List<SortSupportList> newList = new Vector<SortSupportList>();
 		for(int i=0;i<list.size();i++){
 			boolean isNew = true;
 			for(int j=0;j<newList.size();j++){
 				if(list.get(i).senderNickName.equals(newList.get(j).name)){
 					SortSupportList ssl =newList.get(j);
 					int num = ssl.num;
 					ssl.num = num+list.get(i).number;
 					isNew = false;
 					break;
 				}
 			}
 			if(isNew){
 				SortSupportList item = new SortSupportList(); 
				item.id = list.get(i).senderId;
	 			item.name = list.get(i).senderNickName;
	 			item.num = list.get(i).number;
	 			newList.add(item);
 			}
 		}
 		SortSupportList ssl = new SortSupportList();
 		for(int i=0;i<newList.size()-1;i++){
 			for(int j=0;j<newList.size()-i-1;j++){
 				if(newList.get(j).num < newList.get(j+1).num){
 					ssl = newList.get(j);
 					newList.set(j, newList.get(j+1));
 					newList.set(j+1, ssl);
 				}
 			}
 		}
 		return newList;
 	}
 	
 	/**
 	 * One merged supporter row: sender id, nickname and total amount.
 	 */
 	public static class SortSupportList{
		public int id;
		public String name;
		public int num;
	}
 	
 	
 	/**
 	 * Updates the follow/friend button. When the anchor is not followed, the label becomes "加关注"
 	 * and nothing else happens. When followed, the label becomes "加好友", and the IM friend list is
 	 * searched for the anchor; a match sets isFriend, builds chatBundle and relabels the button
 	 * "私信". Any other hasFollowed value reaches the search without changing the label.
 	 */
 	private void getAnchorData(){
 		if(info!=null&&info.hasFollowed == 0){
			btnAddFriendOrSendMsg.setText("加关注");
			return;
		}else if(info!=null&&info.hasFollowed == 1){
			btnAddFriendOrSendMsg.setText("加好友");
		}else if (info==null){
			return;
		}

 		ReturnFriendsListObj friendsListObj = ImModule.getInstance().getFriendsListObj();
 		ReturnFriendsListObj.FriendsListItem[] friendsLists = null;
         
         if(friendsListObj!=null){
         	friendsLists = friendsListObj.friendsLists;
         }
         if ( null == friendsLists || friendsLists.length < 1 ){
        	 return;
         }

        if(info==null){
        	return;
        }
 		
         ReturnFriendsListObj.FriendsListItem friend;
         String nick;
         long duDuId;
         int length = friendsLists.length;
         for(int i=0;i<length;i++){
         	friend = friendsLists[i];
         	if(friend.duDuId==info.anchorId){
         		isFriend = true;
         		nick = friend.displayName;
         		duDuId = friend.duDuId;
         		chatBundle = new Bundle();
         		chatBundle.putInt("chatType", 1);
 				chatBundle.putString("nick", nick);
 				chatBundle.putLong("duDuId", duDuId);
 				chatBundle.putString("facefile", friend.faceFile);

 				btnAddFriendOrSendMsg.setText("私信");
				return;
         	}
         }
     }

 	/**
 	 * Extras for the chat screen: chat type 1, nickname, id and face file of the matched friend.
 	 * It stays null until getAnchorData finds a match.
 	 */
 	Bundle chatBundle;
 	
 	
	/**
	 * The button label is refreshed on every resume, so a friendship added on another screen shows
	 * up on return. The click listener is attached again each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume: 执行");
		getAnchorData();
		btnAddFriendOrSendMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!checkLogin()) {
					return;
				}
				if (info!=null&&info.hasFollowed == 0){
					UmengEvents.onEvent("show_detail_follwed");//关注主播
					followSinger();
				}else{
					// The friend list is checked once more before choosing between the chat screen
					// and the member info page used to add a friend.
					if(!isFriend){
						getAnchorData();
					}
					if(isFriend){
						UmengEvents.onEvent("show_detail_mail");
						Intent chatIntent = new Intent(activity,
								ImChatActivity.class);
						if ( null != chatBundle ){
							chatIntent.putExtras(chatBundle);
							activity.startActivity(chatIntent);
							activity.overridePendingTransition(
									R.anim.push_left_in, R.anim.push_left_out);
						}
					}else{
						UmengEvents.onEvent("show_detail_make_friend");
						ImChatModule.gotoMemberInfoActivity(activity,
								ImMemberInfoActivity.class, info.anchorId, 0L, 0L, "", 0L, "", 1, 0);
					}
				}
			}
		});
	}
 	/**
 	 * Follows the anchor with the current uid and token. On code 0 the whole post is reloaded
 	 * through initInfo, which refreshes hasFollowed and the button label. Other codes show the
 	 * server's error, and network errors are ignored.
 	 */
 	private void followSinger() {
 		HashMap<String, String> params = new HashMap<String, String>();
 		params.put("uid", "" + CurrentUserInfo.getUID());
 		params.put("token", "" + CurrentUserInfo.getToken());
 		params.put("otherId", "" + info.anchorId);
 		params.put("follow", "1");
 		GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(
 				UtilText.httpBuildQuery(Urls.PL_FOLLOW, params),
 				CommonRespObj.class, new Response.Listener<CommonRespObj>() {
 					@Override
 					public void onResponse(CommonRespObj response) {
 						if (response.code == 0) {
 							DuduToast.shortShow("关注成功");
 							UmengEvents.onEvent("live_follow_singer_card");
 							initInfo();
 						} else {
 							DuduToast.shortShow(response.error);
 						}
 					}

 				}, new Response.ErrorListener() {
 					@Override
 					public void onErrorResponse(VolleyError error) {
 					}
 				});
 		VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
 	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// LeakCanary's RefWatcher reports if this destroyed activity stays reachable.
		RefWatcher refWatcher = AppContext.getRefWatcher(context);
		refWatcher.watch(this);
	}
	
 	
}
