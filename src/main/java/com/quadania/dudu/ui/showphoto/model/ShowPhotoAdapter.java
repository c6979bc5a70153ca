/*
 * Binds a list of ShowPhotoItemInfo posts to list rows and handles every tap on them: opening
 * profiles, channels, detail pages and a photo pager, and sending like, comment, support, follow
 * and delete requests. getView fills a ViewHolder per row, tags each clickable view with its
 * Integer row position and routes clicks to the single onClick, which records the row in
 * currentItemPosition. Like, comment, support and delete go over HTTP through the adapter's Volley
 * queue, while follow and channel entry go through Java2Cpp as JSON commands. When a request
 * succeeds, the add methods insert a new entry into the model lists and patch that row's on-screen
 * views, found through mCacheViews, without rebinding the whole list. currentPage picks the
 * layout: 0 shows a square first photo, other values a photo grid, and 1 also shows the top-three
 * support board and inline comments.
 */
package com.quadania.dudu.ui.showphoto.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo.CommentList;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo.LikeList;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo.SupportList;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.channel.EnterChannelReqData;
import com.quadania.dudu.bean.json.req.inner.FollowSingerReqData;
import com.quadania.dudu.bean.json.resp.channel.EnterChannelResutlRespObj;
import com.quadania.dudu.bean.json.resp.inner.FollowSingerRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.module.emoji.DuduAnchorHelper;
import com.quadania.dudu.ui.IMain;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.home.ChannelActivity;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.home.model.GridViewImageAdapter;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.ui.showphoto.ShowPhotoDetailActivity;
import com.quadania.dudu.ui.showphoto.ShowPhotoSingerActivity;
import com.quadania.dudu.ui.showphoto.model.PhotoViewPager.PhotoViewPagerRequestParam;
import com.quadania.dudu.ui.showphoto.model.ShowPhotoHttpConfig.ReturnCodeResult;
import com.quadania.dudu.ui.showphoto.module.CommentInputModule;
import com.quadania.dudu.ui.showphoto.module.CommentInputModule.OnCommentInputCallback;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Acts as its own click listener; every clickable view in a row carries its Integer position as
 * tag, so onClick can map the view id and tag back to an item in list.
 */
public class ShowPhotoAdapter extends BaseAdapter implements android.view.View.OnClickListener{

	private LayoutInflater inflater;
	Context context;
	Activity activity;
	List<ShowPhotoItemInfo> list;
	List<HashMap<String, Object>> photoList;
	/**
	 * 0 selects the square-photo layout and 1 adds the support board and inline comments; any
	 * other value shows only the grid, without making the page-1 sections visible.
	 */
	private int currentPage;
	PopupWindow supportWindow;
	/**
	 * Created per adapter instance; every HTTP request this adapter makes is queued here.
	 */
	RequestQueue mQueue;
	ListView listView;
	/**
	 * Logged-in user's info, used for the delete-button check and for the entries added locally;
	 * the HTTP request methods reload it before building each URL.
	 */
	GetMainCharInfoObj myInfo;
	/**
	 * Row targeted by the last like, comment, support or follow tap. The request methods and their
	 * response callbacks read it when they run, not when the tap happened, so it must be set
	 * before a request is sent.
	 */
	int currentItemPosition;
	OnShowPhotoItemCallback onShowPhotoItemCallback;
	/**
	 * Maps each amount button in the support popup to its amount (1, 10 or 1314); filled once,
	 * when the popup is first built.
	 */
	Map<View, Integer> supportMap;
	// 此View是专门用来缓存的。
	private Map<Integer, View> mCacheViews = new HashMap<Integer, View>();
	/**
	 * true only through the first constructor; decides which login check checkLogin uses.
	 */
	private boolean isSingerPage;
	/**
	 * Overwritten on every page-1 bind, so it holds the comment adapter of the last bound row
	 * rather than of any particular item.
	 */
	CommentAdapter ca;
	/**
	 * Comment list of the row whose comment input was last opened.
	 */
	List<CommentList> commentList;
	/**
	 * Created only by the second constructor; stays null for the singer page.
	 */
	CommentInputModule inputModule;

	/**
	 * Singer-page constructor: no comment input panel is set up, and login is checked through
	 * UIHelper.
	 */
	public ShowPhotoAdapter(Context context, List<ShowPhotoItemInfo> list,
			int currentPage, Activity activity, ListView listView) {
		super();
		this.activity = activity;
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.currentPage = currentPage;
		// Each adapter builds its own Volley queue from the context.
		mQueue = Volley.newRequestQueue(context);
		myInfo = UserModule.getInstance().getMainCharInfoObj();

		isSingerPage = true;

	}

	/**
	 * Constructor for pages with a comment input panel; the panel's send callback forwards
	 * receiver and text to reqCommentData, which posts against the row in currentItemPosition.
	 */
	public ShowPhotoAdapter(Context context, List<ShowPhotoItemInfo> list,
			int currentPage, Activity activity, ListView listView,
			ViewGroup inputPanel, ViewGroup inputHelper) {
		super();
		this.activity = activity;
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.currentPage = currentPage;
		mQueue = Volley.newRequestQueue(context);
		myInfo = UserModule.getInstance().getMainCharInfoObj();

		isSingerPage = false;
		
		inputModule = new CommentInputModule(inputPanel);
		inputModule.init();
		inputModule.setHelper(inputHelper);
		inputModule.setOnCommentInputCallback(new OnCommentInputCallback() {

			@Override
			public void onChatMsg(int receiverId, String receiverName, String msg) {
				// The receiver is whatever setReceiverInfo stored before the panel was shown: a
				// comment's sender for a reply, or 0 and an empty name from the comment button.
				reqCommentData(receiverId, receiverName, msg);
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
		return position;
	}

	/**
	 * Looks up the row's child views once per inflated view and then rebinds every field from
	 * list.get(position) on each call, because a recycled view still shows the previous row's
	 * state; that is why most branches that hide a view have a matching branch that shows it
	 * again. The bound view is finally recorded under its position in mCacheViews.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_show_photo, null);
			vh.headImg = (CircleImageView) convertView
					.findViewById(R.id.sp_face);
			vh.nickName = (TextView) convertView
					.findViewById(R.id.sp_nickname);
			vh.sendTime = (TextView) convertView.findViewById(R.id.sp_time);
			vh.level = (LinearLayout) convertView.findViewById(R.id.sp_level);
			vh.isLive = (TextView) convertView.findViewById(R.id.sp_is_live);
			vh.followNum = (TextView) convertView
					.findViewById(R.id.sp_atten_singer);
			vh.content = (TextView) convertView.findViewById(R.id.sp_content);
			vh.contentMore = (TextView) convertView
					.findViewById(R.id.sp_content_more);
			vh.groundContainer = (RelativeLayout) convertView
					.findViewById(R.id.sp_ground_container);
			vh.followContainer = (GridViewInScroll) convertView
					.findViewById(R.id.sp_follow_container);
			vh.photo = (ImageView) convertView.findViewById(R.id.sp_first_photo);
			vh.totalSupport = (TextView) convertView
					.findViewById(R.id.sp_total_support);
			vh.totalPhoto = (TextView) convertView
					.findViewById(R.id.sp_total_photo);
			vh.addrContainer = (LinearLayout) convertView
					.findViewById(R.id.sp_addr_container);
			vh.addr = (TextView) convertView.findViewById(R.id.sp_addr);
			vh.delete = (TextView) convertView.findViewById(R.id.sp_delete);
			vh.bangContainer = (LinearLayout) convertView
					.findViewById(R.id.sp_bang_container);
			vh.supportContainer = (LinearLayout) convertView
					.findViewById(R.id.sp_support_container);
			vh.totalSupportBang = (TextView) convertView
					.findViewById(R.id.sp_total_support_bang);
			vh.firstHeadImg = (CircleImageView) convertView
					.findViewById(R.id.sp_first_face);
			vh.firstSupportName = (TextView) convertView
					.findViewById(R.id.sp_first_name);
			vh.firstSupportNum = (TextView) convertView
					.findViewById(R.id.sp_first_num);
			vh.secondHeadImg = (CircleImageView) convertView
					.findViewById(R.id.sp_second_face);
			vh.secondSupportName = (TextView) convertView
					.findViewById(R.id.sp_second_name);
			vh.secondSupportNum = (TextView) convertView
					.findViewById(R.id.sp_second_num);
			vh.thirdHeadImg = (CircleImageView) convertView
					.findViewById(R.id.sp_third_face);
			vh.thirdSupportName = (TextView) convertView
					.findViewById(R.id.sp_third_name);
			vh.thirdSupportNum = (TextView) convertView
					.findViewById(R.id.sp_third_num);
			vh.llAd = (LinearLayout) convertView.findViewById(R.id.sp_ad);
			vh.comment = (ListViewInScroll) convertView
					.findViewById(R.id.sp_comment);
			vh.commentMore = (TextView) convertView
					.findViewById(R.id.sp_comment_more);

			vh.llLike = (LinearLayout) convertView
					.findViewById(R.id.sp_btn_like);
			vh.llComment = (LinearLayout) convertView
					.findViewById(R.id.sp_btn_comment);
			vh.llSupport = (LinearLayout) convertView
					.findViewById(R.id.sp_btn_support);

			vh.tvLikeNum = (TextView) convertView
					.findViewById(R.id.sp_btn_like_num);
			vh.tvCommentNum = (TextView) convertView
					.findViewById(R.id.sp_btn_comment_num);
			vh.tvSupportNum = (TextView) convertView
					.findViewById(R.id.sp_btn_support_num);

			vh.ivLikeImg = (ImageView) convertView
					.findViewById(R.id.sp_btn_like_img);

			// The holder is stored as the tag, so later calls that receive this convertView skip
			// the findViewById lookups.
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 头像
		vh.headImg.setTag(list.get(position).headImageUrl);
		ImageCacheUtils.loadImage(list.get(position).headImageUrl, vh.headImg,
				R.drawable.im_pic_failed, false);

		// 昵称
		vh.nickName.setTag(position);
		vh.nickName.setText(list.get(position).nickName);
		vh.nickName.setOnClickListener(this);

		vh.sendTime
				.setText(UtilDateTime.formatTime2String(list.get(position).showTime));

		// 等级
		vh.level.removeAllViews();
		List<Integer> icon = DuduAnchorHelper
				.parseLevel2Icon(list.get(position).level);
		for (int res : icon) {
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(res);
			vh.level.addView(iv);
		}

		// 直播
		if (list.get(position).livingChannelId == 0) {
			vh.isLive.setVisibility(View.INVISIBLE);
		} else {
			vh.isLive.setVisibility(View.VISIBLE);
			vh.isLive.setTag(position);
			vh.isLive.setOnClickListener(this);
		}

		// hasFollowed 1 selects the pressed follow background; any other value selects the normal
		// one.
		if (list.get(position).hasFollowed == 1) {
			vh.followNum
					.setBackgroundResource(R.drawable.show_btn_follow_down);
		} else {
			vh.followNum.setBackgroundResource(R.drawable.show_btn_follow_up);
		}
		vh.followNum.setTag(position);
		// Counts of 10000 or more are shown in units of 万 with at most one decimal: 12345 /
		// 10000.0 = 1.2345, which "#.#" formats as "1.2万"; exactly 10000 gives "1万", because "#.#"
		// drops a zero fraction.
		if (list.get(position).followNumber >= 10000) {
			DecimalFormat df = new DecimalFormat("#.#");
			vh.followNum
					.setText(df.format(list.get(position).followNumber / 10000.0)
							+ "万");
		} else {
			vh.followNum.setText(list.get(position).followNumber + "");
		}
		vh.followNum.setOnClickListener(this);

		// 动态文字内容
		vh.content.setText(list.get(position).showText);
		// An empty showText hides the text block entirely.
		if (vh.content.getText().length() == 0) {
			vh.content.setVisibility(View.GONE);
		} else {
			vh.content.setVisibility(View.VISIBLE);
		}

		vh.content.setTag(position);
		vh.content.setOnClickListener(this);

		// The limit is reset to 5 on each bind, so a recycled row that was clamped to 3 lines is
		// measured again; if more than 3 lines are reported, the text is cut to 3 and the more
		// link is shown.
		vh.content.setMaxLines(5);
		if (vh.content.getLineCount() > 3) {
			vh.content.setMaxLines(3);
			vh.contentMore.setVisibility(View.VISIBLE);
		} else {
			vh.contentMore.setVisibility(View.GONE);
		}

		vh.contentMore.setTag(position);
		vh.contentMore.setOnClickListener(this);

		// A post with no image URLs hides both the square photo area and the grid.
		if (list.get(position).showImageUrls == null
				|| list.get(position).showImageUrls.length <= 0) {
			vh.groundContainer.setVisibility(View.GONE);
			vh.followContainer.setVisibility(View.GONE);
		} else {
			if (currentPage == 0) {
				vh.groundContainer.setVisibility(View.VISIBLE);
				vh.followContainer.setVisibility(View.GONE);
				// Sets the height to the window's decor view width, which makes the photo area a
				// square as wide as the window.
				LayoutParams rl = (LayoutParams) vh.groundContainer.getLayoutParams();
				rl.height = activity.getWindow().getDecorView().getWidth();
				vh.groundContainer.setLayoutParams(rl);

				// Total is the sum of number over all support entries: entries of 1, 10 and 1314
				// give "x1325".
				int sum = 0;
				for (int i = 0; i < list.get(position).supportList.size(); i++) {
					sum += list.get(position).supportList.get(i).number;
				}
				vh.totalSupport.setText("x" + sum);
				vh.totalPhoto
						.setText(list.get(position).showImageUrls.length + "图");

				vh.photo.setTag(list.get(position).showImageUrls[0]);
				ImageCacheUtils.loadSquareImage(
						list.get(position).showImageUrls[0], vh.photo, R.drawable.im_pic_failed, false);

				vh.groundContainer.setTag(position);
				vh.groundContainer.setOnClickListener(this);

			} else {
				vh.groundContainer.setVisibility(View.GONE);
				vh.followContainer.setVisibility(View.VISIBLE);

				// A new grid adapter is made on each bind. The row position goes on the grid as
				// its tag, and the item click listener reads that tag to find the current row.
				GridViewImageAdapter adapter = new GridViewImageAdapter(context,
						list.get(position).showImageUrls);
				vh.followContainer.setAdapter(adapter);
				vh.followContainer.setTag(position);

				vh.followContainer
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View itemView, int pos, long id) {
								gotoPhotoVP(
										list.get((Integer) parent.getTag()).showImageUrls,
										pos);
							}
						});
			}

		}

		// Both region and city equal to 未知 hide the address row. When only region is 未知, the city
		// is shown alone; otherwise the text is "city · region".
		if ((list.get(position).region).equals("未知")) {
			if ((list.get(position).city).equals("未知")) {
				vh.addr.setText("未知");
				vh.addrContainer.setVisibility(View.GONE);
			} else {
				vh.addr.setText(list.get(position).city);
				vh.addrContainer.setVisibility(View.VISIBLE);
			}
		} else {
			vh.addr.setText(list.get(position).city + " · "
					+ list.get(position).region);
			vh.addrContainer.setVisibility(View.VISIBLE);
		}

		// Delete is offered only when the user is a performer and the post's anchorId is the
		// user's own duDuId.
		if (myInfo.isPerformer == 1
				&& myInfo.duDuId == list.get(position).anchorId) {
			vh.delete.setVisibility(View.VISIBLE);
			vh.delete.setTag(position);
			vh.delete.setOnClickListener(this);
		} else {
			vh.delete.setVisibility(View.GONE);
		}

		// Page 1 only: the top-three support board, the support total and the inline comments.
		if (currentPage == 1) {
			vh.bangContainer.setVisibility(View.VISIBLE);
			vh.supportContainer.setVisibility(View.VISIBLE);
			vh.comment.setVisibility(View.VISIBLE);

			int sum = 0;
			for (int i = 0; i < list.get(position).supportList.size(); i++) {
				sum += list.get(position).supportList.get(i).number;
			}
			vh.totalSupportBang.setText("x" + sum);

			// The second and third slots follow the same rule: a slot is filled from supportList
			// index 0, 1 or 2 when the list is long enough; otherwise its count is hidden and a
			// default face is shown.
			if (list.get(position).supportList.size() > 0) {
				FaceCacheModule.doGetMemberFace(vh.firstHeadImg,
						list.get(position).supportList.get(0).senderId);
				vh.firstSupportNum.setVisibility(View.VISIBLE);
				vh.firstSupportName
						.setText(list.get(position).supportList.get(0).senderNickName);
				vh.firstSupportNum.setText("x"
						+ list.get(position).supportList.get(0).number);
			} else {
				vh.firstSupportNum.setVisibility(View.GONE);
				vh.firstHeadImg.setImageResource(R.drawable.ic_contact_defalut);
			}

			if (list.get(position).supportList.size() > 1) {
				FaceCacheModule.doGetMemberFace(vh.secondHeadImg,
						list.get(position).supportList.get(1).senderId);
				vh.secondSupportNum.setVisibility(View.VISIBLE);
				vh.secondSupportName
						.setText(list.get(position).supportList.get(1).senderNickName);
				vh.secondSupportNum.setText("x"
						+ list.get(position).supportList.get(1).number);
			} else {
				vh.secondSupportNum.setVisibility(View.GONE);
				vh.secondHeadImg.setImageResource(R.drawable.ic_contact_defalut);
			}

			if (list.get(position).supportList.size() > 2) {
				FaceCacheModule.doGetMemberFace(vh.thirdHeadImg,
						list.get(position).supportList.get(2).senderId);
				vh.thirdSupportNum.setVisibility(View.VISIBLE);
				vh.thirdSupportName
						.setText(list.get(position).supportList.get(2).senderNickName);
				vh.thirdSupportNum.setText("x"
						+ list.get(position).supportList.get(2).number);

			} else {
				vh.thirdSupportNum.setVisibility(View.GONE);
				vh.thirdHeadImg.setImageResource(R.drawable.ic_contact_defalut);
			}

			// comment
			vh.comment.setTag(position);

			// A fresh CommentAdapter is built on this item's commentList. addCommentData later
			// gets this adapter back from the cached row's list view and notifies it after adding
			// to the same model list.
			ca = new CommentAdapter(context, list.get(position).commentList);
			vh.comment.setAdapter(ca);

			vh.comment
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						// Tapping a comment sets up a reply. The row comes from the list view's
						// tag, the receiver is that comment's sender, and the prompt reads 回复 plus
						// the sender's nickname. The inner position parameter is the comment index
						// and shadows the row position.
						@Override
						public void onItemClick(AdapterView<?> parent, View itemView,
								int position, long id) {
							currentItemPosition = (Integer) parent.getTag();
							commentList = list.get((Integer) parent.getTag()).commentList;
							inputModule
									.setReceiverInfo(
											list.get((Integer) parent.getTag()).commentList
													.get(position).senderId,
											list.get((Integer) parent.getTag()).commentList
													.get(position).senderNickName);
							inputModule
									.showInputView("回复 "
											+ list.get((Integer) parent.getTag()).commentList
													.get(position).senderNickName);
						}
					});

			// With 4 or more comments the see-all link shows the total; 7 comments give "查看全部7条评论
			// >".
			if (list.get(position).commentList.size() >= 4) {
				vh.commentMore.setVisibility(View.VISIBLE);
				vh.commentMore.setText("查看全部"
						+ list.get(position).commentList.size() + "条评论 >");
				vh.commentMore.setTag(position);
			} else {
				vh.commentMore.setVisibility(View.GONE);
			}
		}

		// Each action button shows its list's size, or a text label when the list is empty; the
		// add methods later check for these labels so they can start counting from 1.
		if (list.get(position).likeList.size() != 0) {
			vh.tvLikeNum.setText(list.get(position).likeList.size() + "");
		} else {
			vh.tvLikeNum.setText("点赞");
		}

		if (list.get(position).commentList.size() != 0) {
			vh.tvCommentNum.setText(list.get(position).commentList.size() + "");
		} else {
			vh.tvCommentNum.setText("评论");
		}

		if (list.get(position).supportList.size() != 0) {
			vh.tvSupportNum.setText(list.get(position).supportList.size() + "");
		} else {
			vh.tvSupportNum.setText("赞赏");
		}

		// Any nonzero hasLiked shows the pressed like icon.
		if (list.get(position).hasLiked != 0) {
			vh.ivLikeImg.setImageResource(R.drawable.show_btn_like_down);

		} else {
			vh.ivLikeImg.setImageResource(R.drawable.show_btn_like);
		}

		// Every action button carries the row position, so onClick can set currentItemPosition
		// from the tag.
		vh.llAd.setTag(position);
		vh.llAd.setOnClickListener(this);
		vh.llLike.setTag(position);
		vh.llLike.setOnClickListener(this);
		vh.llComment.setTag(position);
		vh.llComment.setOnClickListener(this);
		vh.llSupport.setTag(position);
		vh.llSupport.setOnClickListener(this);

		// Recorded after binding, so the add methods and the follow callback can find this row's
		// views by position.
		cacheView(position, convertView);
		return convertView;
	}

	/**
	 * If this recycled view was cached under an older position, that entry is removed first, so
	 * the old position, which now belongs to another item, no longer points at it. For example,
	 * view V cached as 2 and rebound to 9: the entry 2 → V is removed and 9 → V is stored. The
	 * loop breaks right after the remove, so the iterator is not advanced over the changed map.
	 */
	private void cacheView(int position, View view) {
		Iterator<Entry<Integer, View>> entries = mCacheViews.entrySet()
				.iterator();
		while (entries.hasNext()) {
			Entry<Integer, View> entry = entries.next();
			if (entry.getValue() == view) {
				if (entry.getKey() != position) {
					mCacheViews.remove(entry.getKey());
					break;
				}
			}
		}
		mCacheViews.put(position, view);
	}

	/**
	 * Holds the child views of one row view, so rebinding needs no findViewById.
	 */
	public class ViewHolder {
		public CircleImageView headImg;
		public TextView nickName;
		public TextView sendTime;
		public LinearLayout level;
		public TextView isLive;
		public TextView followNum;
		public TextView content;
		public TextView contentMore;
		public RelativeLayout groundContainer;
		public GridViewInScroll followContainer;
		public ImageView photo;
		public TextView totalSupport;
		public TextView totalPhoto;
		public LinearLayout addrContainer;
		public TextView addr;
		public TextView delete;
		public LinearLayout bangContainer;
		public LinearLayout supportContainer;
		public TextView totalSupportBang;
		public CircleImageView firstHeadImg;
		public TextView firstSupportName;
		public TextView firstSupportNum;
		public CircleImageView secondHeadImg;
		public TextView secondSupportName;
		public TextView secondSupportNum;
		public CircleImageView thirdHeadImg;
		public TextView thirdSupportName;
		public TextView thirdSupportNum;
		public LinearLayout llAd;
		public ListViewInScroll comment;
		public TextView commentMore;

		public LinearLayout llLike;
		public LinearLayout llComment;
		public LinearLayout llSupport;
		public TextView tvLikeNum;
		public TextView tvCommentNum;
		public TextView tvSupportNum;
		public ImageView ivLikeImg;
	}

	/**
	 * Dispatches on the clicked view's id, and every case reads the row from the view's Integer
	 * tag set in getView. Actions that change server data first pass checkLogin, then store the
	 * row in currentItemPosition for the request and its callback.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sp_nickname:
			gotoSingerFm(list.get((Integer) v.getTag()).anchorId);
			break;

		case R.id.sp_is_live:
			gotoChannel(list.get((Integer) v.getTag()).livingChannelId);
			break;

		case R.id.sp_atten_singer:
			if (checkLogin()) {
				// Follow toggles: a row not yet followed sends a follow, otherwise an unfollow,
				// both for the post's anchorId.
				currentItemPosition = (Integer) v.getTag();
				if (list.get(currentItemPosition).hasFollowed == 0) {
					reqFollowData(true,
							list.get(currentItemPosition).anchorId);
				} else {
					reqFollowData(false,
							list.get(currentItemPosition).anchorId);
				}
			}
			break;

		case R.id.sp_content:
			gotoDetailFm(list.get((Integer) v.getTag()).showInfoId);
			break;

		case R.id.sp_content_more:
			gotoDetailFm(list.get((Integer) v.getTag()).showInfoId);
			break;

		case R.id.sp_ground_container:
			gotoPhotoVP(list.get((Integer) v.getTag()).showImageUrls, 0);
			break;

		// Sent without checkLogin; getView shows this button only on the user's own posts.
		case R.id.sp_delete:
			reqDelete(list.get((Integer) v.getTag()).showInfoId);
			break;

		case R.id.sp_ad:
			if (checkLogin()) {
				currentItemPosition = (Integer) v.getTag();
				// Opens the amount popup anchored to the tapped view; the chosen amount is sent
				// for currentItemPosition.
				doSupportShow(v);
			}
			break;

		case R.id.sp_comment_more:
			gotoDetailFm(list.get((Integer) v.getTag()).showInfoId);
			break;

		case R.id.sp_btn_like:
			if (checkLogin()) {
				currentItemPosition = (Integer) v.getTag();
				// hasLiked is set to 1 before the request is sent, so further taps on this row
				// send nothing, whether or not the server accepts; the counter and icon change
				// only in addLikeData, on success.
				if (list.get(currentItemPosition).hasLiked == 0) {
					// 发起点赞请求
					list.get(currentItemPosition).hasLiked = 1;
					reqLikeData();
				}
			}
			break;

		case R.id.sp_btn_comment:
			if (checkLogin()) {
				currentItemPosition = (Integer) v.getTag();
				// Page 0 has no inline comment list, so commenting opens the detail page.
				// Otherwise the input opens with receiver 0 and an empty name, unlike a tap on a
				// comment row, which targets that comment's sender.
				if (currentPage == 0) {
					gotoDetailFm(list.get((Integer) v.getTag()).showInfoId);
				} else {
					commentList = list.get((Integer) v.getTag()).commentList;
					inputModule.setReceiverInfo(0, "");
					inputModule.showInputView("");
				}
			}
			break;

		case R.id.sp_btn_support:
			if (checkLogin()) {
				currentItemPosition = (Integer) v.getTag();
				doSupportShow(v);
			}
			break;

		default:
			break;
		}

	}
	

	/**
	 * Singer pages use UIHelper.checkLogin and show their own toast; other pages delegate to the
	 * activity, which must implement IMain or the cast throws ClassCastException.
	 */
	public boolean checkLogin() {
		if (!isSingerPage) {
			IMain im = (IMain) activity;
			if (!im.checkLogin()) {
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
	 * Runs on a successful like response. It prepends an entry for the current user to the model's
	 * likeList, then patches the cached row's counter and icon. If no view is cached for
	 * currentItemPosition, it returns after the model update; the next getView shows the new size
	 * anyway.
	 */
	private void addLikeData() {
		LikeList tempList = new LikeList();
		tempList.senderId = myInfo.duDuId;
		tempList.senderNickName = myInfo.nickName;
		tempList.time = System.currentTimeMillis();

		list.get(currentItemPosition).likeList.add(0, tempList);
		View cached = mCacheViews.get(currentItemPosition);
		if (cached == null) {
			return;
		}
		ImageView iv = (ImageView) cached
				.findViewById(R.id.sp_btn_like_img);
		TextView tv = (TextView) cached
				.findViewById(R.id.sp_btn_like_num);

		// The counter text is compared with the label getView sets for an empty list; in that case
		// it becomes 1, otherwise the shown number is parsed and incremented, so 4 becomes 5.
		if (tv.getText() == "点赞") {
			tv.setText("1");
		} else {
			int temp = Integer.parseInt((String) tv.getText());
			tv.setText((temp + 1) + "");
		}

		iv.setImageResource(R.drawable.show_btn_like_down);
	}

	/**
	 * Runs on a successful comment response. It prepends the comment, with the receiver id and
	 * name given to reqCommentData, to the row's commentList, notifies the row's comment adapter
	 * and bumps the comment counter. It expects a cached view for currentItemPosition.
	 */
	private void addCommentData(int id, String name, String text) {
		CommentList tempList = new CommentList();
		tempList.senderId = myInfo.duDuId;
		tempList.senderNickName = myInfo.nickName;
		tempList.receiverId = id;
		tempList.receiverNickName = name;
		tempList.time = System.currentTimeMillis();
		tempList.text = text;

		// Index 0 puts the new comment at the front of the list.
		list.get(currentItemPosition).commentList.add(0, tempList);
		ListViewInScroll lv = (ListViewInScroll) mCacheViews.get(currentItemPosition)
				.findViewById(R.id.sp_comment);

		// The adapter is taken from the row's own list view rather than from the ca field, since
		// ca belongs to the last bound row.
		CommentAdapter ca = (CommentAdapter) lv.getAdapter();
		ca.notifyDataSetChanged();

		TextView tv = (TextView) mCacheViews.get(currentItemPosition)
				.findViewById(R.id.sp_btn_comment_num);
		if (tv.getText() == "评论") {
			tv.setText("1");
		} else {
			int temp = Integer.parseInt((String) tv.getText());
			tv.setText((temp + 1) + "");
		}
	}

	/**
	 * Runs on a successful support response. It prepends an entry with the chosen amount and bumps
	 * the support counter, which counts entries rather than amounts. It then rewrites the total
	 * amount in the view that currentPage shows: the photo overlay on page 0, the board total
	 * otherwise. For example, existing amounts 10 and 1 plus a new 1314 move the counter from 2 to
	 * 3 and the total to x1325.
	 */
	private void addSupportData(int num) {
		SupportList tempList = new SupportList();
		tempList.senderId = myInfo.duDuId;
		tempList.senderNickName = myInfo.nickName;
		tempList.time = System.currentTimeMillis();
		tempList.number = num;

		list.get(currentItemPosition).supportList.add(0, tempList);

		TextView tv = (TextView) mCacheViews.get(currentItemPosition)
				.findViewById(R.id.sp_btn_support_num);
		if (tv.getText() == "赞赏") {
			tv.setText("1");
		} else {
			int temp = Integer.parseInt((String) tv.getText());
			tv.setText((temp + 1) + "");
		}

		int sum = 0;
		for (int i = 0; i < list.get(currentItemPosition).supportList.size(); i++) {
			sum += list.get(currentItemPosition).supportList.get(i).number;
		}
		if (currentPage == 0) {
			TextView total = (TextView) mCacheViews.get(currentItemPosition)
					.findViewById(R.id.sp_total_support);
			total.setText("x" + sum);
		} else {
			TextView totalBang = (TextView) mCacheViews.get(currentItemPosition)
					.findViewById(R.id.sp_total_support_bang);
			totalBang.setText("x" + sum);
		}

	}

	/**
	 * Opens the singer page, passing the id as the anchorId extra.
	 */
	private void gotoSingerFm(int id) {
		Intent intent = new Intent(context, ShowPhotoSingerActivity.class);
		intent.putExtra("anchorId", id);
		context.startActivity(intent);
	}

	/**
	 * Opens the post detail page, passing the id as the showInfoId extra.
	 */
	private void gotoDetailFm(int id) {
		Intent intent = new Intent(context, ShowPhotoDetailActivity.class);
		intent.putExtra("showInfoId", id);
		context.startActivity(intent);
	}

	/**
	 * The popup is built once and reused, so later taps only reposition it. With Gravity.BOTTOM
	 * the y offset counts up from the window bottom, so decor height minus the view's top puts the
	 * popup's bottom edge on the view's top: a 1920 px window and a view top at 1500 give y = 420.
	 */
	private void doSupportShow(View v) {
		if (supportWindow == null) {
			View view = View.inflate(context, R.layout.dialog_sp_support, null);
			int position = (Integer) v.getTag();

			LinearLayout tvSupport1 = (LinearLayout) view
					.findViewById(R.id.sp_support_1);
			LinearLayout tvSupport10 = (LinearLayout) view
					.findViewById(R.id.sp_support_10);
			LinearLayout tvSupport1314 = (LinearLayout) view
					.findViewById(R.id.sp_support_1314);

			SupportItemClick supportClick = new SupportItemClick(position);
			tvSupport1.setOnClickListener(supportClick);
			tvSupport10.setOnClickListener(supportClick);
			tvSupport1314.setOnClickListener(supportClick);

			supportMap = new HashMap<View, Integer>();
			supportMap.put(tvSupport1, 1);
			supportMap.put(tvSupport10, 10);
			supportMap.put(tvSupport1314, 1314);

			int wrap = WindowManager.LayoutParams.WRAP_CONTENT;
			supportWindow = new PopupWindow(view, wrap, wrap, true);
			// A background is set so that touches outside the focusable popup dismiss it.
			supportWindow.setBackgroundDrawable(new ColorDrawable());
		}

		Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);

		int[] location = new int[2];
		v.getLocationOnScreen(location);

		int x = location[0];
		int y = activity.getWindow().getDecorView().getHeight() - location[1];

		supportWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.LEFT | Gravity.BOTTOM, x, y);
	}

	/**
	 * Asks the core, through Java2Cpp, to enter the channel with sub-channel 0 and not as a game
	 * channel. Only a successful reply opens ChannelActivity, with a ChannelParam built from the
	 * reply's id, name and show id, followed by the transition animation; a failed reply does
	 * nothing.
	 */
	private void gotoChannel(int channelId) {

		// get channel show id
		EnterChannelReqData reqData = new EnterChannelReqData();
		reqData.channelId = channelId;
		reqData.subChannelId = 0;
		reqData.isGameChannel = 0;

		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {

					@Override
					public void onRespJson(RespJson respJson) {
						if (respJson.isSuccess()) {
							EnterChannelResutlRespObj respObj = DuduJsonUtils
									.respJson2JsonObj(respJson,
											EnterChannelResutlRespObj.class);

							ChannelParam cp = new ChannelParam();
							cp.channelId = respObj.channelId;
							cp.name = respObj.channelName;
							cp.showId = respObj.channelShowId;

							Intent it = new Intent(context, ChannelActivity.class);
							it.putExtra("channel_param", cp);
							context.startActivity(it);
							UIHelper.doGotoAnim(activity);
						}
					}
				});
	}

	/**
	 * Opens the photo pager inside DuduCommonFragmentActivity. The request_param extra names the
	 * fragment class to host, the URLs and the index to start at: 0 from the square photo, the
	 * tapped cell from the grid.
	 */
	private void gotoPhotoVP(String[] showImageUrls, int selectItem) {
		Intent it = new Intent(context, DuduCommonFragmentActivity.class);

		PhotoViewPagerRequestParam param = new PhotoViewPagerRequestParam();
		param.fragmentClass = PhotoViewPager.class;
		param.showImageUrls = showImageUrls;
		param.selectItem = selectItem;

		it.putExtra("request_param", param);
		context.startActivity(it);
	}

	/**
	 * Sends a like for the post at currentItemPosition as a GET with query parameters; the
	 * nickname goes through UtilText.string2utf8, and uid and token are appended last. Volley
	 * delivers the reply on the main thread: code 0 toasts and calls addLikeData, other codes are
	 * ignored, and a Volley error only toasts.
	 */
	public void reqLikeData() {
		myInfo = UserModule.getInstance().getMainCharInfoObj();

		String url = "http://show-api.example/mobile/show/like?";
		url += "senderId=" + myInfo.duDuId;
		url += "&senderNickName=" + (UtilText.string2utf8(myInfo.nickName));
		url += "&showInfoId="
				+ list.get(currentItemPosition).showInfoId;
		url += "&time=" + System.currentTimeMillis();
		url += "&uid=" + myInfo.duDuId;
		url += "&token=" + myInfo.strToken;

		GsonRequest<ReturnCodeResult> gsonRequest = new GsonRequest<ReturnCodeResult>(
				url, ReturnCodeResult.class,
				new Response.Listener<ReturnCodeResult>() {
					@Override
					public void onResponse(ReturnCodeResult response) {
						if (response.code == 0) {
							DuduToast.shortShow("点赞成功");
							addLikeData();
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
	 * Follows the same request pattern as reqLikeData, adding receiver id, receiver name and text;
	 * the name and text also go through string2utf8. id, name and text are final so the success
	 * listener can pass them to addCommentData.
	 */
	public void reqCommentData(final int id, final String name ,final String text) {
		myInfo = UserModule.getInstance().getMainCharInfoObj();

		String url = "http://show-api.example/mobile/show/comment?";
		url += "senderId=" + myInfo.duDuId;
		url += "&senderNickName=" + (UtilText.string2utf8(myInfo.nickName));
		url += "&receiverId=" + id;
		url += "&receiverNickName=" + (UtilText.string2utf8(name));
		url += "&showInfoId="
				+ list.get(currentItemPosition).showInfoId;
		url += "&time=" + System.currentTimeMillis();
		url += "&text=" + (UtilText.string2utf8(text));
		url += "&uid=" + myInfo.duDuId;
		url += "&token=" + myInfo.strToken;

		GsonRequest<ReturnCodeResult> gsonRequest = new GsonRequest<ReturnCodeResult>(
				url, ReturnCodeResult.class,
				new Response.Listener<ReturnCodeResult>() {
					@Override
					public void onResponse(ReturnCodeResult response) {
						if (response.code == 0) {
							DuduToast.shortShow("评论成功");
							addCommentData(id, name, text);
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
	 * Sends a support of num for the post at currentItemPosition; num is one of 1, 10 or 1314 from
	 * the popup and is passed on to addSupportData on success.
	 */
	public void reqSupportData(final int num) {
		myInfo = UserModule.getInstance().getMainCharInfoObj();

		String url = "http://show-api.example/mobile/show/support?";
		url += "senderId=" + myInfo.duDuId;
		url += "&senderNickName=" + (UtilText.string2utf8(myInfo.nickName));
		url += "&showInfoId="
				+ list.get(currentItemPosition).showInfoId;
		url += "&time=" + System.currentTimeMillis();
		url += "&number=" + num;
		url += "&uid=" + myInfo.duDuId;
		url += "&token=" + myInfo.strToken;

		GsonRequest<ReturnCodeResult> gsonRequest = new GsonRequest<ReturnCodeResult>(
				url, ReturnCodeResult.class,
				new Response.Listener<ReturnCodeResult>() {
					@Override
					public void onResponse(ReturnCodeResult response) {
						if (response.code == 0) {
							DuduToast.shortShow("赞赏成功");
							addSupportData(num);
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
	 * Sends a follow (isAtt true) or an unfollow for singer id over Java2Cpp. On success it
	 * refreshes the user's follow list, then updates the cached row's follow button and the
	 * model's hasFollowed and followNumber from the reply's isFollow, not from isAtt.
	 */
	public void reqFollowData(final boolean isAtt, int id) {
		FollowSingerReqData reqData = new FollowSingerReqData();
		reqData.isFollow = isAtt ? 1 : 0;
		reqData.singerId = id;

		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {

					@Override
					public void onRespJson(RespJson respJson) {
						if (respJson.isSuccess()) {
							FollowSingerRespObj respObj = DuduJsonUtils
									.respJson2JsonObj(respJson,
											FollowSingerRespObj.class);

							DuduToast
									.show(respObj.isFollow == 1 ? "关注成功"
											: "取消关注成功 ");

							UserModule.getInstance().updateMyFollowList();

							TextView tvf = (TextView) mCacheViews
									.get(currentItemPosition).findViewById(
											R.id.sp_atten_singer);

							// The text is rewritten only below 10000, since getView shows larger
							// counts abbreviated, while the model count always changes. For
							// example, 41 becomes "42", but 12345 keeps its shown "1.2万" while the
							// model becomes 12346.
							if (respObj.isFollow == 1) {
								if (list.get(currentItemPosition).followNumber < 10000) {
									tvf.setText((list
											.get(currentItemPosition).followNumber + 1)
											+ "");
								}
								tvf.setBackgroundResource(R.drawable.show_btn_follow_down);
								list.get(currentItemPosition).hasFollowed = 1;
								list.get(currentItemPosition).followNumber++;
							} else {
								if (list.get(currentItemPosition).followNumber < 10000) {
									tvf.setText((list
											.get(currentItemPosition).followNumber - 1)
											+ "");
								}
								tvf.setBackgroundResource(R.drawable.show_btn_follow_up);
								list.get(currentItemPosition).hasFollowed = 0;
								list.get(currentItemPosition).followNumber--;
							}

						} else {
							DuduToast.show("关注失败 ");
						}
					}
				});
	}

	/**
	 * Asks the server to delete the post with itemId; success only shows a toast, and list is left
	 * unchanged.
	 */
	public void reqDelete(final int itemId) {
		myInfo = UserModule.getInstance().getMainCharInfoObj();

		String url = "http://show-api.example/mobile/show/delete?";
		url += "duduId=" + myInfo.duDuId;
		url += "&showInfoId=" + itemId;
		url += "&uid=" + myInfo.duDuId;
		url += "&token=" + myInfo.strToken;

		GsonRequest<ReturnCodeResult> gsonRequest = new GsonRequest<ReturnCodeResult>(
				url, ReturnCodeResult.class,
				new Response.Listener<ReturnCodeResult>() {
					@Override
					public void onResponse(ReturnCodeResult response) {
						if (response.code == 0) {
							DuduToast.shortShow("删除成功");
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

	public void setOnShowPhotoItemCallback(
			OnShowPhotoItemCallback onShowPhotoItemCallback) {
		this.onShowPhotoItemCallback = onShowPhotoItemCallback;
	}

	/**
	 * Row-level callback for like, comment and support, the last with the support amount.
	 */
	public interface OnShowPhotoItemCallback {
		void onLike(int position);

		void onComment(int position);

		void onSupport(int position, int num);
	}

	/**
	 * Shared by the three amount buttons: it looks up the tapped button's amount in supportMap,
	 * sends it for currentItemPosition and closes the popup.
	 */
	class SupportItemClick implements View.OnClickListener {
		int position;

		public SupportItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int count = supportMap.get(v);
			reqSupportData(count);
			supportWindow.dismiss();
		}
	}

}
