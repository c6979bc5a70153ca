/*
 * Shows a popup summary when a broadcaster ends a recording: the cover, the title, the watcher
 * count and how many followers were gained. The constructor inflates the layout, then fills it,
 * and `getPlus` sends an asynchronous user-card request whose reply fills in the gained-follower
 * count later. Pressing the end button records an analytics event and then calls the callback
 * registered through `setOnEndCallback`.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.obj.publiclive.UserCardObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.Map;

public class RecordEndWidget extends PopupWindow implements OnClickListener {
	ImageView ivCover;
	TextView tvTitle;
	Button btnEnd;
	TextView watchNum;
	TextView plusAtten;
	
	Context context;
	LayoutInflater inflater;
	
	public RecordEndWidget(Context context, int userId, String title, int recordNum, int atten) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// `initView` must run first because `initInfo` writes into the views it looks up.
		initView();
		initInfo(userId, title, recordNum, atten);
	}
	
	void initView() {
		View v = inflater.inflate(R.layout.view_quanmin_publiclive_record_end, null);
		setContentView(v);
		
		ivCover = (ImageView) v.findViewById(R.id.iv_singer_pic);
		tvTitle = (TextView) v.findViewById(R.id.tv_title);
		btnEnd = (Button) v.findViewById(R.id.btn_cash_next);
		watchNum = (TextView) v.findViewById(R.id.tv_watcher_num);
		plusAtten = (TextView) v.findViewById(R.id.tv_xinzeng_attention);
		
		btnEnd.setOnClickListener(this);
	}
	
	void initInfo(int userId, String title, int recordNum, int atten) {
		
		getPlus(userId, atten);
		
		// The cover URL is `PL_COVER` with the user id appended.
		ImageCacheUtils.loadSquareImage(Urls.PL_COVER + userId, ivCover, R.drawable.ic_home_item_load2, false);
		tvTitle.setText(title);
		// The `recordNum` argument is what appears as the watcher count.
		watchNum.setText(String.valueOf(recordNum));
	}
	
	/**
	 * 新增关注
	 * @param userId
	 * @param atten
	 */
	void getPlus(int userId, final int atten) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("uid", CurrentUserInfo.getUID() + "");
		map.put("token", CurrentUserInfo.getToken() + "");
		map.put("otherId", userId + "");
		
		String url = UtilText.httpBuildQuery(Urls.PL_USER_CARD, map);
		GsonRequest<UserCardObj> request = new GsonRequest<UserCardObj>(url, UserCardObj.class, new Listener<UserCardObj>() {

			@Override
			public void onResponse(UserCardObj response) {
				// When the reply code is not 0, the gained-follower text keeps whatever the layout
				// shows.
				if (response.code == 0)  {
					// Gained followers are the current fan count minus the `atten` value passed
					// in. For example, 120 − 100 gives 20, while 90 − 100 gives −10, which is
					// clamped to 0.
					int num = response.data.myFansNum - atten;
					if(num < 0) {
						num = 0;
					}
					plusAtten.setText(String.valueOf(num));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		
		VolleyUtil.getInstance(context).getRequestQueue().add(request);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// The end button is the only view given this listener.
		if(v.getId() == R.id.btn_cash_next) {
			recordEnd();
		}
	}
	
	private void recordEnd() {
		UmengEvents.onEvent("live_record_end");
		// With no callback set, a click only records the analytics event.
		if(onEndCallback != null) {
			onEndCallback.onEnd();
		}
	}
	
	/**
	 * The receiver of the end action. It is optional and set after construction.
	 */
	OnEndCallback onEndCallback;
	public void setOnEndCallback(OnEndCallback onEndCallback) {
		this.onEndCallback = onEndCallback;
	}
	
	public interface OnEndCallback {
		void onEnd();
	}

}
