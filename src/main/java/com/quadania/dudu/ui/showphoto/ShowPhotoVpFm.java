/*
 * Shows one photo-post feed as a pull-to-refresh list, with the feed picked by the "type"
 * argument, and loads it from the server in pages of LENGTH items through Volley. A refresh
 * (isExpire false) clears the list and resets the cursor to 0. A load-more (isExpire true) sends
 * the showInfoId of the last item received as "fromId" and appends the new page. The list is
 * shared by reference with an adapter that updateUI creates on the first response. A progress
 * dialog shown on the first load closes on the first successful response, or after 15 seconds
 * through autoDismissRunnable. When a refresh returns nothing, the list is swapped for an empty
 * panel whose underlined links refresh or switch pages.
 */
package com.quadania.dudu.ui.showphoto;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.showphoto.ShowIndexRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.home.model.XListView;
import com.quadania.dudu.ui.showphoto.adapter.ShowPhotoAdapter;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class ShowPhotoVpFm extends DuduV4Fragment implements XListView.IXListViewListener, View.OnClickListener {
	/**
	 * The adapter built in updateUI shows this same list object, so every change here must be
	 * followed by notifyDataSetChanged to appear on screen.
	 */
	List<ShowPhotoItemInfo> list;

	/**
	 * Page size, sent as "number"; a response shorter than this turns off further load-more.
	 */
	static private int LENGTH = 8;

	ShowPhotoAdapter adapter;
	RequestQueue mQueue;
	@ViewInject(R.id.sp_listview)
	XListView listView;
	@ViewInject(R.id.sp_nocondition)
	LinearLayout ivNoCondition;
	@ViewInject(R.id.sp_nofollow)
	LinearLayout ivNoFollow;
	@ViewInject(R.id.sp_ll_input_panel)
	LinearLayout inputPanel;
	@ViewInject(R.id.sp_input_helper)
	LinearLayout inputHelper;

	@ViewInject(R.id.sp_nofollow_text)
	TextView tvNoText;
	@ViewInject(R.id.sp_nofollow_refresh)
	TextView tvNoRefresh;
	@ViewInject(R.id.sp_nocondition_refresh)
	TextView tvNoRefreshh;

	Handler handler;
	GetMainCharInfoObj myInfo;
	/**
	 * Paging cursor sent as "fromId": 0 asks for the first page, and after each non-empty page it
	 * holds that page's last showInfoId.
	 */
	private int currentStartId = 0;
	/* 0 地面 1 关注 */
	private int type = 0;
	/**
	 * Filter sent as "sex"; setSex changes it, and the no-condition refresh link puts it back to
	 * 2.
	 */
	private int sex = 2;
	private String city = "";

	/**
	 * Stays true until the first successful response, so the progress dialog is only shown and
	 * dismissed around the first load.
	 */
	private boolean isFirstLoad = true;

	Dialog loadDialog;

	ViewPager vpShowPhoto;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_view_page_show_photo;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		InjectHelper.init(this, contentView);
		mQueue = VolleyUtil.getInstance(context).getRequestQueue();
		handler = new Handler();
		list = new ArrayList<ShowPhotoItemInfo>();
		// adapter is still null here, so the list has no adapter until updateUI runs after the
		// first response.
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		tvNoText.setOnClickListener(this);
		tvNoRefresh.setOnClickListener(this);
		tvNoRefreshh.setOnClickListener(this);
		// getArguments must carry "type"; TabShowPhoto sets it to the pager position.
		type = getArguments().getInt("type");
		listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				/* position 0 is the list header */
				gotoDetailFm(list.get(position - 1).showInfoId);
			}
		});
		// Only feed 0 loads at once; feed 1 waits for onRefresh, which the follow tab triggers
		// when its list is empty.
		if (type == 0) {
			doShowPhotoListRequest(false);
		}
	}

	private void gotoDetailFm(int id) {
		Intent intent = new Intent(context, ShowPhotoDetailActivity.class);
		intent.putExtra("showInfoId", id);
		context.startActivity(intent);
	}

	/**
	 * isExpire false means refresh from the start, and true means append the next page after
	 * currentStartId.
	 */
	void doShowPhotoListRequest(final boolean isExpire) {
		if (!isExpire) {
			currentStartId = 0;
			if (list != null) {
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			/* 首次进来加载弹出 */
			if (isFirstLoad) {
				showDuduProgressDialog();
			}

		}
		myInfo = CurrentUserInfo.getCurrentUserInfo();

		// With no current user nothing is sent and onLoad never runs, so pull indicators keep
		// spinning and the first-load dialog only closes through its 15-second timer.
		if (myInfo != null) {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("duduId", myInfo.duDuId + "");
			params.put("type", type + "");
			params.put("sex", sex + "");
			params.put("city", city);
			params.put("fromId", currentStartId + "");
			params.put("number", LENGTH + "");
			GsonRequest<ShowIndexRespObj> gsonRequest = new GsonRequest<ShowIndexRespObj>(UtilText.httpBuildQuery(Urls.SP_INDEX, params), ShowIndexRespObj.class, new Response.Listener<ShowIndexRespObj>() {
				@Override
				public void onResponse(ShowIndexRespObj response) {
					// The empty panels appear only for a refresh that returns nothing; an empty
					// load-more leaves the list showing.
					if (response.data.list.size() == 0 && type == 1 && !isExpire) {
						listView.setVisibility(View.GONE);
						ivNoFollow.setVisibility(View.VISIBLE);
						tvNoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
						tvNoRefresh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					} else if (response.data.list.size() == 0 && type == 0 && !isExpire) {
						listView.setVisibility(View.GONE);
						ivNoCondition.setVisibility(View.VISIBLE);
						tvNoRefreshh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					} else {
						listView.setVisibility(View.VISIBLE);
						ivNoFollow.setVisibility(View.GONE);
						ivNoCondition.setVisibility(View.GONE);
						if (response.data.list.size() != 0) {
							// A page of 8 ending in showInfoId 120 makes the next load-more send
							// fromId=120.
							currentStartId = response.data.list.get(response.data.list.size() - 1).showInfoId;
						} else if (!isExpire) {
							currentStartId = 0;
						}
					}
					// For example, 5 items when LENGTH is 8 marks the end of the feed.
					if (response.data.list.size() < LENGTH) {
						listView.setLoadDisabled();
					}
					for (int i = 0; i < response.data.list.size(); i++) {
						list.add(response.data.list.get(i));
					}

					if (isFirstLoad) {
						dismissDuduProgressDialog();
					}

					isFirstLoad = false;
					onLoad();
					updateUI();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed request only stops the indicators; list and cursor stay as they
					// were, and the first-load dialog waits for its timer.
					onLoad();
				}
			});
			mQueue.add(gsonRequest);
		}
	}

	/**
	 * The first call creates the adapter over the shared list and attaches it; later calls only
	 * notify it.
	 */
	void updateUI() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (adapter.isEmpty()) {
			}
		} else {
			adapter = new ShowPhotoAdapter(context, list, type, activity, listView, inputPanel, inputHelper);
			listView.setAdapter(adapter);
			adapter.setOnShowPhotoItemCallback(new ShowPhotoAdapter.OnShowPhotoItemCallback() {
				@Override
				public void onDelete(int position) {
					// The adapter reports the position to remove, and it is taken from the shared
					// list so the adapter and the list stay in step.
					list.remove(position);
					adapter.notifyDataSetChanged();
				}
			});
		}

	}

	void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Labels the pull header with the current clock time as HH:mm:ss.
		String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
		listView.setRefreshTime(time);
		listView.setPullLoadEnable(true);
	}

	@Override
	public void onRefresh() {
		// Refresh runs after 500 ms and turns load-more back on, since the previous feed may have
		// reached its end.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setPullLoadEnable(true);
				doShowPhotoListRequest(false);
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		// Load-more runs after 200 ms and turns off pull-load while it is in flight; onLoad turns
		// it on again.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setPullLoadEnable(false);
				doShowPhotoListRequest(true);
			}
		}, 200);
	}

	void showDuduProgressDialog() {
		if (loadDialog == null) {
			loadDialog = DuduProgressDialog.makeDuduProgressDialog(context, "玩命加载中,请稍后");
		}
		// Each show posts another 15-second timeout; removeCallbacks in dismiss clears every
		// pending one.
		handler.postDelayed(autoDismissRunnable, 1000 * 15);
		loadDialog.show();
	}

	void dismissDuduProgressDialog() {
		handler.removeCallbacks(autoDismissRunnable);
		// Skips dismissing once the host activity is finishing.
		if (loadDialog != null && !activity.isFinishing()) {
			loadDialog.dismiss();
		}
	}

	public void setViewPage(ViewPager vpShowPhoto) {
		this.vpShowPhoto = vpShowPhoto;
	}

	public void scrollToTop() {
		// Jumps to row 5 first, so the smooth scroll never has to cover more than five rows.
		if (listView.getFirstVisiblePosition() > 5) {
			listView.setSelection(5);
		}
		listView.smoothScrollToPosition(0);
	}

	@Override
	public void onClick(View v) {
		if (v == tvNoText) {
			// Switches to pager page 0 and needs setViewPage to have been called first.
			vpShowPhoto.setCurrentItem(0);
		} else if (v == tvNoRefresh) {
			onRefresh();
		} else if (v == tvNoRefreshh) {
			// Clears the filters to their defaults before refreshing.
			sex = 2;
			city = "";
			onRefresh();
		}
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public List<ShowPhotoItemInfo> getList() {
		return list;
	}

	Runnable autoDismissRunnable = new Runnable() {
		@Override
		public void run() {
			// The toast only appears if the dialog is still up when the timer fires, meaning no
			// response closed it first.
			if (loadDialog.isShowing()) {
				dismissDuduProgressDialog();
				DuduToast.show("加载失败,可能是网络异常,请稍后重试");
			}
		}
	};
}
