/*
 * Shows a popup to a viewer after a live show ends. It offers up to three other live rooms, a
 * button back to the lobby and, depending on `isFollowed`, a follow button for the broadcaster.
 * The constructor builds the views, then `doRequest` starts two asynchronous loads. One puts the
 * broadcaster's cover into the background image. The other fetches the live list and fills the
 * three suggestion slots in order, skipping rooms of the current broadcaster. Each filled slot
 * stores its room id as a view tag, which `onClick` reads back and passes to `onNextChannel`. The
 * follow button sends a follow request and hides itself on success.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.http.obj.home.PublicLivingListObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.image.OnImageLoadCallback;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.Map;

public class WatchEndWidget extends PopupWindow implements OnClickListener {
	/**
	 * The broadcaster whose show ended. It builds the cover URL, is excluded from suggestions and
	 * is the target of the follow request.
	 */
	int singerId;
	Context context;
	LayoutInflater inflater;
	
	ImageView bg;
	
	RelativeLayout more1;
	RelativeLayout more2;
	RelativeLayout more3;
	ImageView cover1;
	ImageView cover2;
	ImageView cover3;
	TextView title1;
	TextView title2;
	TextView title3;
	
	Button close;
	Button follow;
	
	/**
	 * These flags record which suggestion slots are filled. Slots fill in order 1, 2, 3, and once
	 * all three are set, later list entries are ignored.
	 */
	boolean haveMore1 = false;
	boolean haveMore2 = false;
	boolean haveMore3 = false;
	
	/**
	 * A value of 0 hides the follow button in `initView`. Any other value leaves it visible.
	 */
	int isFollowed;
	
	public WatchEndWidget(Context context, int singerId, int isFollowed) {
		this.context = context;
		this.singerId = singerId;
		this.isFollowed = isFollowed;
		inflater = LayoutInflater.from(context);
		
		initView();
		// The requests are sent after `initView` because their callbacks write into the views
		// found there.
		doRequest();
	}
	
	void initView() {
		View v = inflater.inflate(R.layout.view_quanmin_publiclive_end, null);
		setContentView(v);
		
		bg = (ImageView) v.findViewById(R.id.end_bg);
		more1 = (RelativeLayout) v.findViewById(R.id.rl_more1);
		more2 = (RelativeLayout) v.findViewById(R.id.rl_more2);
		more3 = (RelativeLayout) v.findViewById(R.id.rl_more3);
		cover1 = (ImageView) v.findViewById(R.id.iv_more_pic1);
		cover2 = (ImageView) v.findViewById(R.id.iv_more_pic2);
		cover3 = (ImageView) v.findViewById(R.id.iv_more_pic3);
		title1 = (TextView) v.findViewById(R.id.tv_more_title1);
		title2 = (TextView) v.findViewById(R.id.tv_more_title2);
		title3 = (TextView) v.findViewById(R.id.tv_more_title3);
		close = (Button) v.findViewById(R.id.btn_back_dating);
		follow = (Button) v.findViewById(R.id.btn_end_follow);
		
		more1.setOnClickListener(this);
		more2.setOnClickListener(this);
		more3.setOnClickListener(this);
		close.setOnClickListener(this);
		follow.setOnClickListener(this);
		
		if(isFollowed == 0) {
			follow.setVisibility(View.GONE);
		}
	}
	
	void doRequest() {
		// The background uses the same `PL_COVER` plus broadcaster-id URL that the recording-end
		// popup uses for its cover.
		ImageLoader.getInstance().loadImage(new ImageLoaderItem(Urls.PL_COVER + singerId), new OnImageLoadCallback() {
			@Override
			public void onCallback(ImageLoaderItem item, Bitmap bmp) {
				bg.setImageBitmap(bmp);
			}
		});
		
		Map<String, String> map = new HashMap<String, String>();

		// Asks for the first five list entries. Suggestions therefore come only from those five,
		// minus any rooms of the current broadcaster.
		map.put("from", String.valueOf(0));
		map.put("num", String.valueOf(5));
		
		String url = UtilText.httpBuildQuery(Urls.PL_LIVE_LIST, map);
		GsonRequest<PublicLivingListObj> request = new GsonRequest<PublicLivingListObj>(url, PublicLivingListObj.class, new Listener<PublicLivingListObj>() {

			@Override
			public void onResponse(PublicLivingListObj response) {
				if (response.code == 0 && response.data != null && response.data.list != null)  {
					// Example: with five entries where index 1 belongs to the current broadcaster,
					// slots 1 to 3 get indexes 0, 2 and 3, and index 4 is ignored. With fewer than
					// three other rooms, the unfilled slots keep their layout state.
					for(int i = 0; i < response.data.list.size(); i++) {
						if(response.data.list.get(i).singerId != singerId) {
							if(!haveMore1) {
								haveMore1 = true;
								more1.setVisibility(View.VISIBLE);
								title1.setText(response.data.list.get(i).title);
								
								// The cover URL is the response's base URL joined with each
								// entry's picture path.
								ImageCacheUtils.loadImage(response.data.coverBaseUrl + response.data.list.get(i).coverpic, cover1);
								
								// The room id is boxed as a Long because `onClick` casts the tag
								// back to Long before passing it on as a `long`.
								more1.setTag(Long.valueOf(response.data.list.get(i).roomId));
							} else if(!haveMore2) {
								haveMore2 = true;
								more2.setVisibility(View.VISIBLE);
								title2.setText(response.data.list.get(i).title);
								
								ImageCacheUtils.loadImage(response.data.coverBaseUrl + response.data.list.get(i).coverpic, cover2);
								
								more2.setTag(Long.valueOf(response.data.list.get(i).roomId));
							} else if(!haveMore3) {
								haveMore3 = true;
								more3.setVisibility(View.VISIBLE);
								title3.setText(response.data.list.get(i).title);
								
								ImageCacheUtils.loadImage(response.data.coverBaseUrl + response.data.list.get(i).coverpic, cover3);
								
								more3.setTag(Long.valueOf(response.data.list.get(i).roomId));
							}
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		
		VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
	}
	
	@Override
	public void onClick(View v) {
		if(v == more1) {
			if(onEndCallback != null) {
				onEndCallback.onNextChannel((Long) more1.getTag());
			}
		} else if(v == more2) {
			if(onEndCallback != null) {
				onEndCallback.onNextChannel((Long) more2.getTag());
			}
		} else if(v == more3) {
			if(onEndCallback != null) {
				onEndCallback.onNextChannel((Long) more3.getTag());
			}
		} else if(v == close) {
			// The analytics event is logged before the callback, and it is logged whether or not a
			// callback is set.
			UmengEvents.onEvent("live_watch_end");
			if(onEndCallback != null) {
				onEndCallback.onEnd();
			}
		} else if(v == follow) {
			doFollow();
		}
	}
	
	
	void doFollow() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", CurrentUserInfo.getUID() + "");
		map.put("token", CurrentUserInfo.getToken() + "");
		map.put("otherId", singerId + "");
		// `follow` set to 1 requests a follow, not an unfollow.
		map.put("follow", "1");
		
		String url = UtilText.httpBuildQuery(Urls.PL_FOLLOW, map);
		GsonRequest<CommonRespObj> request = new GsonRequest<CommonRespObj>(url, CommonRespObj.class, new Listener<CommonRespObj>() {

			@Override
			public void onResponse(CommonRespObj response) {
				if (response.code == 0)  {
					DuduToast.shortShow("关注成功");
					// The button is hidden only on success. On failure it stays visible and the
					// server's error text is shown.
					follow.setVisibility(View.GONE);
					UmengEvents.onEvent("live_follow_singer_card");
				} else {
					DuduToast.shortShow(response.error);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		
		VolleyUtil.getInstance(context).getRequestQueue().add(request);
	}
	
	
	/**
	 * The receiver of the close and room-switch actions, set after construction.
	 */
	OnEndCallback onEndCallback;
	public void setOnEndCallback(OnEndCallback onEndCallback) {
		this.onEndCallback = onEndCallback;
	}
	
	public interface OnEndCallback {
		void onEnd();
		void onNextChannel(long roomId);
	}
}
