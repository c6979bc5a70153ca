/*
 * Binds a list of photo posts into list rows, handles every tap on a row, and sends like, comment,
 * support, follow and delete requests for those posts. getView fills a recycled row through a
 * ViewHolder that also remembers which post the row shows. Most tapped views carry either a
 * position or that ViewHolder in their tag, and the adapter's own onClick switches on the view id
 * to read it. Request callbacks apply a success to the post they captured when sent, then refresh
 * the row. currentPage picks a cover-only layout (0) or a grid-plus-comments layout (1), and the
 * constructor used decides whether author details are shown and how login is checked.
 */
package com.quadania.dudu.ui.showphoto.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo.CommentList;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.module.emoji.DuduAnchorHelper;
import com.quadania.dudu.module.emoji.ImEmojiUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.IMain;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.alipay.PayNumberActivity;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.home.model.GridViewImageAdapter;
import com.quadania.dudu.ui.showphoto.ShowPhotoDetailActivity;
import com.quadania.dudu.ui.showphoto.Widget.PhotoViewPager;
import com.quadania.dudu.ui.showphoto.Widget.PhotoViewPager.PhotoViewPagerRequestParam;
import com.quadania.dudu.ui.showphoto.activity.ShowSingerActivity;
import com.quadania.dudu.ui.showphoto.module.CommentInputModule;
import com.quadania.dudu.util.CircularAnimUtil;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.GridViewInScroll;
import com.quadania.dudu.widget.ListViewInScroll;
import com.quadania.dudu.widget.SquareImageView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog.OnDialogCallback;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ShowPhotoAdapter
 * @Description: ShowPhoto页面的适配器
 * 
 */
public class ShowPhotoAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * Used to inflate rows, load images, build dialogs and start activities.
	 */
	Context context;
	/**
	 * In feed mode it is cast to IMain for the login check, and it supplies the decor view for the
	 * support popup and the circular transition.
	 */
	Activity activity;
	OnShowPhotoItemCallback onShowPhotoItemCallback;
	/**
	 * Stored as given, so changes the caller makes to this list appear after notifyDataSetChanged;
	 * every position handled here indexes into it.
	 */
	List<ShowPhotoItemInfo> list;
	List<CommentList> commentList;// 当前操作帖子的评论列表
	/**
	 * Replaced on every page-1 bind, so it only ever holds the adapter of the last row bound;
	 * addCommentData reads the adapter from the row instead.
	 */
	CommentAdapter ca;
	/**
	 * Created only by the constructor that receives a comment panel; in singer-page mode it stays
	 * null.
	 */
	CommentInputModule inputModule;
	private LayoutInflater inflater; // 加载layout
	RequestQueue mQueue;
	/**
	 * Snapshot of the current user, refreshed at the start of the like, comment, support and
	 * delete requests; getView reads it for the delete button and the support popup reads it for
	 * the coin balance.
	 */
	GetMainCharInfoObj myInfo;

	private int currentPage; // 当前页面选择0.精选或者1.帮贡排行
	private boolean isSingerPage = false;

	/**
	 * Singer-page constructor: no comment input is built, and isSingerPage set to true makes
	 * getView hide the author block and checkLogin use UIHelper.
	 */
	public ShowPhotoAdapter(Context context, List<ShowPhotoItemInfo> list, int currentPage, Activity activity,
	        ListView view) {
		super();
		this.activity = activity;
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.currentPage = currentPage;
		// Each adapter gets its own Volley queue for like, comment, support and delete; following
		// goes through the shared VolleyUtil queue instead.
		mQueue = Volley.newRequestQueue(context);
		myInfo = CurrentUserInfo.getCurrentUserInfo();
		isSingerPage = true;
	}

	/**
	 * Feed constructor: also wires the comment panel so text typed there is posted for the row
	 * chosen when the panel was opened.
	 */
	public ShowPhotoAdapter(Context context, List<ShowPhotoItemInfo> list, int currentPage, Activity activity,
	        ListView view, ViewGroup inputCommentPanle, ViewGroup inpitHelper) {
		super();
		this.activity = activity;
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.currentPage = currentPage;
		mQueue = Volley.newRequestQueue(context);
		myInfo = CurrentUserInfo.getCurrentUserInfo();
		isSingerPage = false;

		// The input module keeps the receiver and ViewHolder set by setReceiverInfo and hands them
		// back with the typed text through this callback.
		inputModule = new CommentInputModule(inputCommentPanle, false);
		inputModule.init();
		inputModule.setHelper(inpitHelper);
		inputModule.setOnCommentInputCallback(new CommentInputModule.OnCommentInputCallback() {

			@Override
			public void onChatMsg(int receiverId, String receiverName, String text, ViewHolder holder) {
				// receiverId is 0 with an empty name when commenting on the post itself, or a
				// commenter's id and nickname when replying to them.
				reqCommentData(receiverId, receiverName, text, holder);
			}

		});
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
		// The position doubles as the id, so ids do not stay with a post once the list changes.
		return position;
	}

	/**
	 * Binds one post into a row, reusing the inflated row and its holder when the list recycles
	 * it; every branch below sets visibility both ways where it applies, because a recycled row
	 * keeps whatever the previous post left on it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// The holder is created once per inflated row and kept in the row's tag, where both the
		// row click and the holder-based buttons find it.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_show_photo, null);
			// initView
			vh.headImg = (CircleImageView) convertView.findViewById(R.id.sp_face);
			vh.nickName = (TextView) convertView.findViewById(R.id.sp_nickname);
			vh.sendTime = (TextView) convertView.findViewById(R.id.sp_time);
			vh.level = (LinearLayout) convertView.findViewById(R.id.sp_level);
			vh.isLive = (TextView) convertView.findViewById(R.id.sp_is_live);
			vh.followNum = (TextView) convertView.findViewById(R.id.sp_atten_singer);
			vh.content = (TextView) convertView.findViewById(R.id.sp_content);
			vh.contentMore = (TextView) convertView.findViewById(R.id.sp_content_more);
			vh.groundContainer = (RelativeLayout) convertView.findViewById(R.id.sp_ground_container);
			vh.followContainer = (GridViewInScroll) convertView.findViewById(R.id.sp_follow_container);
			vh.photo = (SquareImageView) convertView.findViewById(R.id.sp_first_photo);
			vh.totalSupport = (TextView) convertView.findViewById(R.id.sp_total_support);
			vh.totalPhoto = (TextView) convertView.findViewById(R.id.sp_total_photo);
			vh.addrContainer = (LinearLayout) convertView.findViewById(R.id.sp_addr_container);
			vh.addr = (TextView) convertView.findViewById(R.id.sp_addr);
			vh.delete = (TextView) convertView.findViewById(R.id.sp_delete);
			vh.bangContainer = (LinearLayout) convertView.findViewById(R.id.sp_bang_container);
			vh.totalSupportBang = (TextView) convertView.findViewById(R.id.sp_total_support_bang);
			vh.comment = (ListViewInScroll) convertView.findViewById(R.id.sp_comment);
			vh.commentMore = (TextView) convertView.findViewById(R.id.sp_comment_more);
			vh.llLike = (LinearLayout) convertView.findViewById(R.id.sp_btn_like);
			vh.llComment = (LinearLayout) convertView.findViewById(R.id.sp_btn_comment);
			vh.llSupport = (LinearLayout) convertView.findViewById(R.id.sp_btn_support);
			vh.tvLikeNum = (TextView) convertView.findViewById(R.id.sp_btn_like_num);
			vh.tvCommentNum = (TextView) convertView.findViewById(R.id.sp_btn_comment_num);
			vh.tvSupportNum = (TextView) convertView.findViewById(R.id.sp_btn_support_num);
			vh.ivLikeImg = (ImageView) convertView.findViewById(R.id.sp_btn_like_img);
			vh.llInfo = (LinearLayout) convertView.findViewById(R.id.sp_info);
			vh.sendTimeSinger = (TextView) convertView.findViewById(R.id.sp_time_singer);
			vh.officeFlag = (TextView) convertView.findViewById(R.id.tv_office_flag);
			vh.topFlag = (ImageView) convertView.findViewById(R.id.iv_top_flag);
			// store the holder with the view.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// itemBean is reassigned on each bind; request callbacks compare it with the post they
		// captured to learn whether the row has since been recycled.
		vh.itemView = convertView;
		vh.itemBean = list.get(position);

		// Reads the holder from the tag instead of capturing position, so the click always opens
		// the post the row currently shows.
		vh.itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder vh = (ViewHolder) v.getTag();
				gotoDetailFm(vh.itemBean.showInfoId);
			}
		});

		// Feed mode shows avatar, name, level, live badge and follow button; singer-page mode
		// shows only a standalone time line.
		if (!isSingerPage) {
			vh.sendTimeSinger.setVisibility(View.GONE);
			vh.llInfo.setVisibility(View.VISIBLE);
			ImageLoader.useGlide(context, list.get(position).headImageUrl, vh.headImg);
			// A new listener per bind, capturing this post's anchorId, so a recycled avatar never
			// opens the previous author.
			gotoSingerFmListener listener = new gotoSingerFmListener(list.get(position).anchorId);
			vh.headImg.setOnClickListener(listener);

			// Views that only need to find their post store the position in their tag; buttons
			// that must update their row store the ViewHolder.
			vh.nickName.setTag(position);
			vh.nickName.setText(list.get(position).nickName);
			vh.nickName.setOnClickListener(this);
			vh.sendTime.setText(UtilDateTime.formatTime2String(list.get(position).showTime));

			// Cleared first so a recycled row does not keep the previous post's level icons before
			// this post's icons are appended.
			vh.level.removeAllViews();
			List<Integer> icon = DuduAnchorHelper.parseLevel2Icon(list.get(position).level);
			for (int res : icon) {
				ImageView iv = new ImageView(context);
				iv.setBackgroundResource(res);
				vh.level.addView(iv);
			}

			// A livingChannelId of 0 hides the live badge (INVISIBLE keeps its space); any other
			// value makes it a link to that channel.
			if (list.get(position).livingChannelId == 0) {
				vh.isLive.setVisibility(View.INVISIBLE);
			} else {
				vh.isLive.setVisibility(View.VISIBLE);
				vh.isLive.setTag(position);
				vh.isLive.setOnClickListener(this);
			}

			// Followed authors get no follow button; otherwise the follower count is shown,
			// abbreviated from 10000 up, e.g. 12345 becomes 1.2345 and "#.#" prints "1.2万", 15000
			// prints "1.5万", 10000 prints "1万", and 9999 is shown as "9999".
			if (list.get(position).hasFollowed == 1) {
				vh.followNum.setVisibility(View.GONE);
			} else {
				vh.followNum.setVisibility(View.VISIBLE);
				if (list.get(position).followNumber >= 10000) {
					DecimalFormat df = new DecimalFormat("#.#");
					vh.followNum.setText(df.format(list.get(position).followNumber / 10000.0) + "万");
				} else {
					vh.followNum.setText("" + list.get(position).followNumber);
				}
			}

			// The tag is the holder so a successful follow can hide this button directly.
			vh.followNum.setTag(vh);
			vh.followNum.setOnClickListener(this);

		} else {
			// Singer page: the author is known from the page itself, so only the post time is
			// shown.
			vh.llInfo.setVisibility(View.GONE);
			vh.sendTimeSinger.setVisibility(View.VISIBLE);
			vh.sendTimeSinger.setText(UtilDateTime.formatTime2String(list.get(position).showTime));
		}

		// 内容
		CharSequence contentChar = ImEmojiUtil.parseFaceMessage2(list.get(position).showText);

		// The text is run through the emoji parser first, so the emptiness check below tests the
		// parsed text.
		vh.content.setText(contentChar);
		// 超过三行显示更多
		if (vh.content.getText().length() == 0) {
			vh.content.setVisibility(View.GONE);
			vh.contentMore.setVisibility(View.GONE);
		} else {
			vh.content.setVisibility(View.VISIBLE);
			vh.content.setTag(position);
			vh.content.setOnClickListener(this);
			// The body is given up to five lines first; when it counts more than three lines it is
			// clamped to three and the "more" link, which also opens the detail page, is shown.
			vh.content.setMaxLines(5);
			if (vh.content.getLineCount() > 3) {
				vh.content.setMaxLines(3);
				vh.contentMore.setVisibility(View.VISIBLE);
				vh.contentMore.setTag(position);
				vh.contentMore.setOnClickListener(this);
			} else {
				vh.contentMore.setVisibility(View.GONE);
			}
		}

		// 帮贡总数
		int sum = 0;
		// Totals every support entry's number, e.g. entries of 1, 10 and 1314 give 1325; the same
		// sum feeds the cover badge, the page-1 badge and the support button.
		for (int i = 0; i < list.get(position).supportList.size(); i++) {
			sum += list.get(position).supportList.get(i).number;
		}
		// 图片
		if (list.get(position).showImageUrls != null && list.get(position).showImageUrls.length > 0) {

			// Page 0 shows just the first image as a cover, with the image count ("3图" for three
			// urls) and the support total; tapping it opens the viewer at index 0.
			if (currentPage == 0) {
				vh.groundContainer.setVisibility(View.VISIBLE);
				vh.followContainer.setVisibility(View.GONE);

				vh.totalSupport.setText("x" + sum);
				vh.totalPhoto.setText(list.get(position).showImageUrls.length + "图");

				ImageLoader.useGlide(context, list.get(position).showImageUrls[0], vh.photo,
				        R.drawable.ic_home_item_load2);

				vh.groundContainer.setTag(position);
				vh.groundContainer.setOnClickListener(this);

			} else {
				vh.groundContainer.setVisibility(View.GONE);
				vh.followContainer.setVisibility(View.VISIBLE);

				// Page 1 shows every image in a grid, with a new grid adapter per bind; the grid's
				// tag holds the row position for its item clicks.
				GridViewImageAdapter adapter = new GridViewImageAdapter(context, list.get(position).showImageUrls);
				vh.followContainer.setAdapter(adapter);

				vh.followContainer.setTag(position);
				vh.followContainer.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The inner position is the tapped image's index, which becomes the
						// viewer's start page; the row's post comes from the grid's tag.
						gotoPhotoVP(list.get((int) parent.getTag()).showImageUrls, position, view);
					}

				});
			}
		} else {
			vh.groundContainer.setVisibility(View.GONE);
			vh.followContainer.setVisibility(View.GONE);
		}

		// 地点
		if (list.get(position).region.equals("未知")) {
			if (list.get(position).city.equals("未知")) {
				vh.addr.setText("未知");
				vh.addrContainer.setVisibility(View.GONE);
			} else {
				vh.addr.setText(list.get(position).city);
				vh.addrContainer.setVisibility(View.VISIBLE);
			}
		} else {
			vh.addr.setText(list.get(position).city + " · " + list.get(position).region);
			vh.addrContainer.setVisibility(View.VISIBLE);
		}

		// 如果是自己的，添加删除按钮 设置tag监听
		if (myInfo.isPerformer == 1 && myInfo.duDuId == list.get(position).anchorId) {
			vh.delete.setVisibility(View.VISIBLE);
			vh.delete.setTag(position);
			vh.delete.setOnClickListener(this);
		} else {
			vh.delete.setVisibility(View.GONE);
		}

		// Page 1 adds the support badge and an inline comment list under each post.
		if (currentPage == 1) {
			vh.bangContainer.setVisibility(View.VISIBLE);
			vh.comment.setVisibility(View.VISIBLE);
			// 粉丝帮贡总数
			vh.totalSupportBang.setText("x" + sum);
			// 评论
			vh.comment.setTag(vh);
			// The comment adapter reads the post's own comment list, so addCommentData can prepend
			// to that list and refresh this adapter through holder.comment.
			ca = new CommentAdapter(context, list.get(position).commentList);

			vh.comment.setAdapter(ca);
			// Tapping a comment makes its sender the reply target and opens the input with "回复
			// name" as its hint; the holder comes from the list's tag, so it follows recycling.
			vh.comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
					ViewHolder holder = (ViewHolder) parent.getTag();
					commentList = holder.itemBean.commentList;
					inputModule.setReceiverInfo(commentList.get(position).senderId,
					        commentList.get(position).senderNickName, holder);
					inputModule.showInputView("回复 " + commentList.get(position).senderNickName);
				}
			});

			// Four or more comments add a link to the detail page, e.g. 5 comments read "查看全部5条评论
			// >".
			if (list.get(position).commentList.size() >= 4) {
				vh.commentMore.setVisibility(View.VISIBLE);
				vh.commentMore.setText("查看全部" + list.get(position).commentList.size() + "条评论 >");
				vh.commentMore.setTag(position);
				vh.commentMore.setOnClickListener(this);
			} else {
				vh.commentMore.setVisibility(View.GONE);
			}
		}

		// 点赞评论帮贡参数设置
		if (list.get(position).likeList.size() != 0) {
			vh.tvLikeNum.setText("" + list.get(position).likeList.size());
		} else {
			vh.tvLikeNum.setText("点赞");
		}
		if (list.get(position).commentList.size() != 0) {
			vh.tvCommentNum.setText("" + list.get(position).commentList.size());
		} else {
			vh.tvCommentNum.setText("评论");
		}
		if (sum != 0) {
			vh.tvSupportNum.setText("" + sum);
		} else {
			vh.tvSupportNum.setText("赞赏");
		}

		// Any nonzero hasLiked shows the pressed like icon.
		if (list.get(position).hasLiked != 0) {
			vh.ivLikeImg.setImageResource(R.drawable.show_btn_like_down);
		} else {
			vh.ivLikeImg.setImageResource(R.drawable.show_btn_like);
		}

		// The three action buttons carry the holder so onClick can update their counts and read
		// the bound post.
		vh.llLike.setTag(vh);
		vh.llLike.setOnClickListener(this);

		vh.llComment.setTag(vh);
		vh.llComment.setOnClickListener(this);

		vh.llSupport.setTag(vh);
		vh.llSupport.setOnClickListener(this);

		// flag 2 shows the top mark, 4 the official mark, 6 both, and any other value neither.
		switch (list.get(position).flag) {
		case 2:
			vh.topFlag.setVisibility(View.VISIBLE);
			vh.officeFlag.setVisibility(View.GONE);
			break;
		case 4:
			vh.topFlag.setVisibility(View.GONE);
			vh.officeFlag.setVisibility(View.VISIBLE);
			break;
		case 6:
			vh.topFlag.setVisibility(View.VISIBLE);
			vh.officeFlag.setVisibility(View.VISIBLE);
			break;
		default:
			vh.topFlag.setVisibility(View.GONE);
			vh.officeFlag.setVisibility(View.GONE);
			break;
		}

		return convertView;
	}

	/**
	 * Besides cached views it records the row view and the post currently bound; it is public so
	 * the comment input module can carry it through its callback.
	 */
	public class ViewHolder {
		public View itemView;
		public ShowPhotoItemInfo itemBean;

		public CircleImageView headImg;
		public TextView nickName;
		public TextView sendTime;
		public TextView sendTimeSinger;
		public LinearLayout level;
		public TextView isLive;

		public TextView followNum;

		public TextView content;

		public TextView contentMore;

		public RelativeLayout groundContainer;
		public GridViewInScroll followContainer;

		public TextView totalSupport;
		public TextView totalPhoto;
		public SquareImageView photo;

		public LinearLayout addrContainer;
		public TextView addr;

		public TextView delete;

		public LinearLayout bangContainer;
		public ListViewInScroll comment;

		public TextView totalSupportBang;

		public TextView commentMore;
		public LinearLayout llInfo;

		public LinearLayout llLike;
		public LinearLayout llComment;
		public LinearLayout llSupport;

		public TextView tvLikeNum;
		public TextView tvCommentNum;
		public TextView tvSupportNum;

		public ImageView ivLikeImg;

		public ImageView topFlag;
		public TextView officeFlag;
	}

	/**
	 * Opens the author page for the anchorId captured when the row was bound.
	 */
	class gotoSingerFmListener implements OnClickListener {

		int anchorId;

		public gotoSingerFmListener(int anchorId) {
			super();
			this.anchorId = anchorId;
		}

		@Override
		public void onClick(View v) {
			gotoSingerFm(anchorId);
		}

	}

	/**
	 * Maps each option view in the support popup to its amount (1, 10 or 1314); built together
	 * with the popup on its first use.
	 */
	Map<View, Integer> supportMap;
	/**
	 * Created once and reused for every post; only its click handler's holder changes between
	 * showings.
	 */
	PopupWindow supportWindow;
	SupportItemClick supportClick;

	/**
	 * Dispatches every adapter-level click by view id; position-tagged views index into list,
	 * holder-tagged views act on holder.itemBean.
	 */
	@Override
	public void onClick(View v) {
		int position;
		ViewHolder holder;
		switch (v.getId()) {
		case R.id.sp_is_live:
			position = (int) v.getTag();
			gotoChannel(list.get(position).livingChannelId);
			break;
		case R.id.sp_atten_singer:
			// The follow button only ever sends a follow, never an unfollow, and only after the
			// login check passes.
			if (checkLogin()) {
				holder = (ViewHolder) v.getTag();
				reqFollowData(true, holder);
			}

			break;
		case R.id.sp_content:
			position = (int) v.getTag();
			gotoDetailFm(list.get(position).showInfoId);
			break;
		case R.id.sp_content_more:
			position = (int) v.getTag();
			gotoDetailFm(list.get(position).showInfoId);
			break;
		case R.id.sp_btn_like:
			if (checkLogin()) {
				holder = (ViewHolder) v.getTag();
				// hasLiked is set to 1 before the request is sent, so repeated taps while it is
				// pending send nothing more.
				if (holder.itemBean.hasLiked == 0) {
					holder.itemBean.hasLiked = 1;
					reqLikeData(holder);
				}
			}
			break;
		case R.id.sp_btn_comment:
			if (checkLogin()) {
				holder = (ViewHolder) v.getTag();
				// On page 0 the comment button opens the detail page instead of the inline input;
				// the return ends the click just as break would.
				if (currentPage == 0) {
					gotoDetailFm(holder.itemBean.showInfoId);
					return;
				}
				commentList = holder.itemBean.commentList;
				// Receiver 0 with an empty name marks a comment on the post itself rather than a
				// reply.
				inputModule.setReceiverInfo(0, "", holder);
				inputModule.showInputView("");
			}
			break;
		case R.id.sp_btn_support:
			if (checkLogin()) {
				holder = (ViewHolder) v.getTag();
				doSupportShow(v, holder);
			}
			break;
		case R.id.sp_ground_container:
			position = (int) v.getTag();
			gotoPhotoVP(list.get(position).showImageUrls, 0, v);
			break;
		case R.id.sp_delete:
			// Captured as final so the confirm callback still deletes the position tapped when the
			// dialog was opened.
			final int position1 = (int) v.getTag(); // 解析点击的item位置

			TwoButtonDialog dialog = new TwoButtonDialog(context);
			dialog.setButtonText("确定", "取消");
			dialog.setTitle("警告");
			dialog.setMessage("是否确认删除该条秀拍消息?");
			dialog.setOnDialogCalback(new OnDialogCallback() {

				@Override
				public void onOk(TwoButtonDialog dialog) {
					reqDelete(position1);
					dialog.dismiss();
				}

				@Override
				public void onCancel(TwoButtonDialog dialog) {
					dialog.dismiss();
				}
			});
			Dialog d = dialog.create();
			d.show();
			break;
		case R.id.sp_nickname:
			position = (int) v.getTag();
			gotoSingerFm(list.get(position).anchorId);
			break;
		case R.id.sp_comment_more:
			gotoDetailFm(list.get((int) v.getTag()).showInfoId);
			break;
		}
	}

	/**
	 * Feed mode delegates to the activity, which must implement IMain; singer-page mode asks
	 * UIHelper and shows its own toast when the user is not logged in.
	 */
	public boolean checkLogin() {
		if (!isSingerPage) {
			if (!((IMain) activity).checkLogin()) {
				return false;
			}
		} else {
			if (!UIHelper.checkLogin()) {
				DuduToast.shortShow("请先注册或登陆");
				return false;
			}
		}
		return true;
	}

	/**
	 * Prepends a local like by the current user and updates this row's count and icon; callers set
	 * holder.itemBean to the liked post first.
	 */
	private void addLikeData(ViewHolder holder) {
		ShowPhotoItemInfo.LikeList tempList = new ShowPhotoItemInfo.LikeList();
		tempList.senderId = myInfo.duDuId;
		tempList.senderNickName = myInfo.nickname;
		tempList.time = System.currentTimeMillis();
		holder.itemBean.likeList.add(0, tempList);

		holder.tvLikeNum.setText(String.valueOf(holder.itemBean.likeList.size()));
		holder.ivLikeImg.setImageResource(R.drawable.show_btn_like_down);
	}

	// 给所操作的listviewitem里添加comment
	private void addCommentData(int id, String name, String text, ViewHolder holder) {
		// Prepends the new comment, so the newest appears first; the row must have been bound on
		// page 1, because the comment list's adapter is cast to CommentAdapter here.
		ShowPhotoItemInfo.CommentList tempList = new ShowPhotoItemInfo.CommentList();
		tempList.senderId = myInfo.duDuId;
		tempList.senderNickName = myInfo.nickname;
		tempList.receiverId = id;
		tempList.receiverNickName = name;
		tempList.time = System.currentTimeMillis();
		tempList.text = text;
		holder.itemBean.commentList.add(0, tempList);
		CommentAdapter ca = (CommentAdapter) holder.comment.getAdapter();
		ca.notifyDataSetChanged();

		holder.tvCommentNum.setText("" + holder.itemBean.commentList.size());
	}

	/**
	 * Prepends the support and recomputes the total from every entry, e.g. an existing 10 plus a
	 * new 1 shows "11" on the button and "x11" on the badge of the current page.
	 */
	private void addSupportData(int num, ViewHolder holder) {
		ShowPhotoItemInfo.SupportList tempList = new ShowPhotoItemInfo.SupportList();
		tempList.senderId = myInfo.duDuId;
		tempList.senderNickName = myInfo.nickname;
		tempList.time = System.currentTimeMillis();
		tempList.number = num;
		holder.itemBean.supportList.add(0, tempList);
		int sum = 0;
		for (int i = 0; i < holder.itemBean.supportList.size(); i++) {
			sum += holder.itemBean.supportList.get(i).number;
		}
		holder.tvSupportNum.setText("" + sum);

		if (currentPage == 0) {
			holder.totalSupport.setText("x" + sum);
		} else {
			holder.totalSupportBang.setText("x" + sum);
		}

	}

	// 去歌手页面
	private void gotoSingerFm(int id) {
		// The author page receives the id under the "anchorId" extra.
		Intent intent = new Intent(context, ShowSingerActivity.class);
		intent.putExtra("anchorId", id);

		context.startActivity(intent);
	}

	// 去详情页面
	private void gotoDetailFm(int id) {
		// The detail page receives the post id under the "showInfoId" extra.
		Intent intent = new Intent(context, ShowPhotoDetailActivity.class);
		intent.putExtra("showInfoId", id);

		context.startActivity(intent);
	}

	private void gotoPayActivity() {
		Intent intent = new Intent(context, PayNumberActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Builds the support popup on first use, then points its click handler at this row and shows
	 * it just above the tapped button.
	 */
	private void doSupportShow(View v, ViewHolder holder) {
		if (supportWindow == null) {
			View view = View.inflate(context, R.layout.dialog_sp_support, null);
			LinearLayout tvSupport1 = (LinearLayout) view.findViewById(R.id.sp_support_1);
			LinearLayout tvSupport10 = (LinearLayout) view.findViewById(R.id.sp_support_10);
			LinearLayout tvSupport1314 = (LinearLayout) view.findViewById(R.id.sp_support_1314);

			supportClick = new SupportItemClick(holder);

			tvSupport1.setOnClickListener(supportClick);
			tvSupport10.setOnClickListener(supportClick);
			tvSupport1314.setOnClickListener(supportClick);

			supportMap = new HashMap<View, Integer>();

			supportMap.put(tvSupport1, 1);
			supportMap.put(tvSupport10, 10);
			supportMap.put(tvSupport1314, 1314);

			int w = LayoutParams.WRAP_CONTENT;
			supportWindow = new PopupWindow(view, w, w, true);
			supportWindow.setBackgroundDrawable(new ColorDrawable());
		}
		// 弹窗复用，赞赏对象为当前点击的帖子
		supportClick.holder = holder;

		Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);

		int[] location = new int[2];
		v.getLocationOnScreen(location);

		int x = location[0];
		// Offsets are measured up from the bottom-left of the decor view, so the popup's bottom
		// sits at the button's top, e.g. decor height 1920 and button top 1700 give y = 220.
		int y = activity.getWindow().getDecorView().getHeight() - location[1];

		supportWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.BOTTOM, x, y);

	}

	// 点击主播所在频道后去频道
	private void gotoChannel(int channelId) {
		// Navigation to the channel is left to whatever subscribes to this event on the bus.
		RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channelId));

		UmengEvents.onEvent("show_channel");
	}

	// 点击跳转到大图展示
	private void gotoPhotoVP(String[] showImageUrls, int selectItem, View view) {

		// Opens the image viewer fragment inside the generic fragment activity, passing the urls
		// and start index, with a circular transition from the tapped view.
		Intent it = new Intent(context, DuduCommonFragmentActivity.class);
		PhotoViewPagerRequestParam param = new PhotoViewPagerRequestParam();
		param.fragmentClass = PhotoViewPager.class;
		param.showImageUrls = showImageUrls;
		param.selectItem = selectItem;
		it.putExtra("request_param", param);
		CircularAnimUtil.startActivity(activity, it, view, R.color.black);
	}

	/**
	 * Handles a tap on a support amount for the row stored in holder, which doSupportShow replaces
	 * before each showing.
	 */
	class SupportItemClick implements OnClickListener {

		ViewHolder holder;

		public SupportItemClick(ViewHolder holder) {
			super();
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// The tapped option view is looked up in supportMap to get its amount.
			int count = supportMap.get(v);
			supportWindow.dismiss();

			// Each unit counts as 10 against duDuCoins, e.g. 10 needs 100 and 1314 needs 13140; a
			// shortfall offers the recharge page instead of sending, and the balance is not
			// lowered here after a send.
			if (count * 10 > myInfo.duDuCoins) {
				TwoButtonDialog dialog = new TwoButtonDialog(context);
				dialog.setButtonText("去充值", "取消");
				dialog.setTitle("提示");
				dialog.setMessage("您的嘟币余额不足");
				dialog.setOnDialogCalback(new OnDialogCallback() {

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
				return;
			}

			reqSupportData(count, holder);
		}
	}

	// 发送点赞请求
	public void reqLikeData(final ViewHolder holder) {
		// Refreshes the user snapshot so sender and token come from the current login; parameters
		// are appended to the URL as a query string.
		myInfo = CurrentUserInfo.getCurrentUserInfo();
		// Captured when sent so the like is recorded on the tapped post even if the row is
		// recycled before the reply.
		final ShowPhotoItemInfo bean = holder.itemBean;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("senderId", "" + myInfo.duDuId);
		params.put("senderNickName", myInfo.nickname);
		params.put("showInfoId", "" + holder.itemBean.showInfoId);
		params.put("time", "" + System.currentTimeMillis());
		params.put("uid", "" + myInfo.duDuId);
		params.put("token", "" + myInfo.strToken);
		GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(
		        Urls.SP_LIKE, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {

			@Override
			public void onResponse(CommonRespObj response) {
				// Only code 0 updates the UI; other codes change nothing and show nothing.
				if (response.code == 0) {
					UmengEvents.onEvent("show_like");
					// The row may now show another post; the like goes to the post it was sent
					// for, and the rows are rebound if the row has changed.
					ShowPhotoItemInfo shown = holder.itemBean;
					holder.itemBean = bean;
					addLikeData(holder);
					holder.itemBean = shown;
					// The swap wrote the other post's like into views now showing a different
					// post, so a rebind redraws them from that post's own data.
					if (shown != bean) {
						notifyDataSetChanged();
					}
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DuduToast.shortShow("失败");
			}
		});

		mQueue.add(gsonRequest);
	};

	// 发送评论请求
	public void reqCommentData(final int id, final String name, final String text, final ViewHolder holder) {
		// Follows the same send-then-apply pattern as the like request, with sender type fixed and
		// the receiver taken from the input module.
		myInfo = CurrentUserInfo.getCurrentUserInfo();
		final ShowPhotoItemInfo bean = holder.itemBean;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("senderId", "" + myInfo.duDuId);
		params.put("senderNickName", myInfo.nickname);
		params.put("senderType", "1");// 固定为1
		params.put("receiverId", "" + id);
		params.put("receiverNickName", name);
		params.put("showInfoId", "" + holder.itemBean.showInfoId);
		params.put("time", "" + System.currentTimeMillis());
		params.put("text", text);
		params.put("uid", "" + myInfo.duDuId);
		params.put("token", "" + myInfo.strToken);

		GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(
		        Urls.SP_COMMENT, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {

			@Override
			public void onResponse(CommonRespObj response) {
				if (response.code == 0) {
					UmengEvents.onEvent("show_comment");
					// The row may now show another post; the comment goes to the post it was
					// sent for, and the rows are rebound if the row has changed.
					ShowPhotoItemInfo shown = holder.itemBean;
					holder.itemBean = bean;
					addCommentData(id, name, text, holder);
					holder.itemBean = shown;
					if (shown != bean) {
						notifyDataSetChanged();
					}
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DuduToast.shortShow("失败");
			}
		});

		mQueue.add(gsonRequest);
	};

	// 发送帮贡请求
	public void reqSupportData(final int num, final ViewHolder holder) {
		myInfo = CurrentUserInfo.getCurrentUserInfo();
		// Same capture as the other requests: the amount is applied to the post tapped, not
		// whatever the row shows when the reply arrives.
		final ShowPhotoItemInfo bean = holder.itemBean;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("senderId", "" + myInfo.duDuId);
		params.put("senderNickName", myInfo.nickname);
		params.put("showInfoId", "" + holder.itemBean.showInfoId);
		params.put("time", "" + System.currentTimeMillis());
		params.put("number", "" + num);
		params.put("uid", "" + myInfo.duDuId);
		params.put("token", "" + myInfo.strToken);

		GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(
		        Urls.SP_SUPPORT, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {

			@Override
			public void onResponse(CommonRespObj response) {
				if (response.code == 0) {
					DuduToast.shortShow("赞赏成功");
					// Analytics events exist for the three popup amounts; any other amount sends
					// none.
					if (num == 1) {
						UmengEvents.onEvent("show_support_1");
					} else if (num == 10) {
						UmengEvents.onEvent("show_support_10");
					} else if (num == 1314) {
						UmengEvents.onEvent("show_support_1314");
					}
					// The row may now show another post; the support goes to the post it was
					// sent for, and the rows are rebound if the row has changed.
					ShowPhotoItemInfo shown = holder.itemBean;
					holder.itemBean = bean;
					addSupportData(num, holder);
					holder.itemBean = shown;
					if (shown != bean) {
						notifyDataSetChanged();
					}
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DuduToast.shortShow("失败");
			}
		});

		mQueue.add(gsonRequest);
	};

	/**
	 * Takes uid and token straight from CurrentUserInfo rather than myInfo; only a follow (isAtt
	 * true) updates local state, and network errors show nothing.
	 */
	public void reqFollowData(final boolean isAtt, final ViewHolder holder) {
		final ShowPhotoItemInfo bean = holder.itemBean;

		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
		params.put("token", String.valueOf(CurrentUserInfo.getToken()));
		params.put("otherId", String.valueOf(holder.itemBean.anchorId));
		params.put("follow", String.valueOf(isAtt ? 1 : 0));

		GsonRequest<CommonRespObj> followRequest = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(
		        Urls.PL_FOLLOW, params), CommonRespObj.class, new Listener<CommonRespObj>() {

			@Override
			public void onResponse(CommonRespObj response) {
				if (response.code == 0) {
					DuduToast.show(isAtt ? "关注成功" : "取消关注成功 ");
					if (isAtt) {
						bean.hasFollowed = 1;
						// When the row still shows the followed post, its button is hidden
						// directly; otherwise a rebind hides it wherever that post is shown.
						if (holder.itemBean == bean) {
							holder.followNum.setVisibility(View.GONE);
						} else {
							notifyDataSetChanged();
						}
						UmengEvents.onEvent("show_follow");
					}
				} else {
					DuduToast.shortShow("操作失败");
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});

		VolleyUtil.getInstance(context).getRequestQueue().add(followRequest);

	}

	// 删除
	public void reqDelete(final int position) {
		// The position is read when sending; on success the adapter does not remove the item
		// itself but reports the same position to the callback.
		myInfo = CurrentUserInfo.getCurrentUserInfo();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("duduId", "" + myInfo.duDuId);
		params.put("showInfoId", "" + list.get(position).showInfoId);
		params.put("uid", "" + myInfo.duDuId);
		params.put("token", "" + myInfo.strToken);

		GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(
		        Urls.SP_DELETE, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {

			@Override
			public void onResponse(CommonRespObj response) {
				if (response.code == 0) {
					DuduToast.shortShow("删除成功");

					// Without a registered callback the deleted post stays in the list.
					if (onShowPhotoItemCallback != null) {
						onShowPhotoItemCallback.onDelete(position);
					}

				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DuduToast.shortShow("删除失败");
			}
		});

		mQueue.add(gsonRequest);
	};

	public void setOnShowPhotoItemCallback(OnShowPhotoItemCallback onShowPhotoItemCallback) {
		this.onShowPhotoItemCallback = onShowPhotoItemCallback;
	}

	/**
	 * Implemented by the owner of the list, which is expected to remove the post at the given
	 * position.
	 */
	public interface OnShowPhotoItemCallback {

		public void onDelete(int position);
	}
}
