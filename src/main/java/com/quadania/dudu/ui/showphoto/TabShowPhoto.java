/*
 * Hosts two photo feeds in a ViewPager (position 0 is the ground feed, position 1 the follow
 * feed), with header tabs, a filter picker, a button to the user's own profile and a new-message
 * banner. VpShowPhotoAdapter creates each ShowPhotoVpFm and also listens for page changes. It
 * records the page fragments in groudFm and attenFm so tab clicks, the filter result and
 * scrollToTop can reach them. Tab text colours and currentPage are set in the same way from tab
 * clicks and from swipes. On every resume it reloads the current user, shows the profile button
 * for performers and, when logged in, asks the server for the unread-message count.
 */
package com.quadania.dudu.ui.showphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.showphoto.ShowNewMessageRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.showphoto.activity.ShowSingerActivity;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class TabShowPhoto extends DuduV4Fragment implements View.OnClickListener {
	RequestQueue mQueue;
	GetMainCharInfoObj myInfo;
	/* 已选好,地面,关注 */
	@ViewInject(R.id.sp_ground)
	TextView tvGround;
	@ViewInject(R.id.sp_atten)
	TextView tvAtten;

	@ViewInject(R.id.sp_choose)
	TextView tvChoose;
	/* 动态监听ViewPager切换 */
	@ViewInject(R.id.sp_vp)
	ViewPager vpShowPhoto;

	VpShowPhotoAdapter vpSPAdapter;
	@ViewInject(R.id.sp_mine)
	ImageView ivMine;

	@ViewInject(R.id.sp_new_message)
	LinearLayout llNewMsg;
	@ViewInject(R.id.sp_new_message_img)
	ImageView ivNewMsgImg;
	@ViewInject(R.id.sp_new_message_text)
	TextView tvNewMsgText;

	/**
	 * Page constants start at 1, one above the pager positions 0 and 1 they stand for.
	 */
	private static final int PAGE_GROUND = 1;
	private static final int PAGE_ATTEN = PAGE_GROUND + 1;
	int currentPage = PAGE_GROUND;

	/**
	 * Both stay null until the pager creates its pages; handlers that use them assume the pages
	 * exist.
	 */
	ShowPhotoVpFm groudFm, attenFm;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_show_photo;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		InjectHelper.init(this, contentView);
		mQueue = VolleyUtil.getInstance(context).getRequestQueue();
		initView();
	}

	void initView() {
		vpSPAdapter = new VpShowPhotoAdapter(getChildFragmentManager());
		vpShowPhoto.setAdapter(vpSPAdapter);
		// The same adapter object serves as the page-change listener.
		vpShowPhoto.setOnPageChangeListener(vpSPAdapter);
		/* 设置监听器 */
		tvGround.setOnClickListener(this);
		tvAtten.setOnClickListener(this);
		tvChoose.setOnClickListener(this);
		ivMine.setOnClickListener(this);
		llNewMsg.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		/* 初始化我的信息 */
		myInfo = CurrentUserInfo.getCurrentUserInfo();

		if (myInfo != null) {
			// The profile button shows only when isPerformer is 1.
			if (myInfo.isPerformer == 1) {
				ivMine.setVisibility(View.VISIBLE);
			} else {
				ivMine.setVisibility(View.GONE);
			}
			/* 加载新消息 */
			if (UIHelper.checkLogin()) {
				// Runs only when a current user exists and checkLogin also passes.
				reqNewMsgInfo();
			}
		}
	}

	private void reqNewMsgInfo() {
		// Reads the user again; the caller has already checked it is not null.
		myInfo = CurrentUserInfo.getCurrentUserInfo();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("duduId", myInfo.duDuId + "");
		GsonRequest<ShowNewMessageRespObj> gsonRequest = new GsonRequest<ShowNewMessageRespObj>(UtilText.httpBuildQuery(Urls.SP_MESSAGE_NUM, params), ShowNewMessageRespObj.class,
				new Response.Listener<ShowNewMessageRespObj>() {
					@Override
					public void onResponse(ShowNewMessageRespObj response) {

						// With messageNumber 3, the banner loads the sender's face and reads
						// "3条新消息"; a count of 0 hides the banner.
						if (response.data.messageNumber != 0) {
							FaceCacheModule.doGetMemberFace(ivNewMsgImg, response.data.senderId);
							tvNewMsgText.setText(response.data.messageNumber + "条新消息");
							llNewMsg.setVisibility(View.VISIBLE);
						} else {
							llNewMsg.setVisibility(View.GONE);
						}
					}

				}, new Response.ErrorListener() {

					// A failed request leaves the banner as it was.
					@Override
					public void onErrorResponse(VolleyError error) {
				
					}
				});
		mQueue.add(gsonRequest);
	}

	class VpShowPhotoAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

		public VpShowPhotoAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the ViewPager to rebuild every page whenever
			// notifyDataSetChanged is called.
			return FragmentPagerAdapter.POSITION_NONE;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can reuse a fragment it already holds instead of calling
			// getItem, so the page references are captured here as well.
			Object item = super.instantiateItem(container, position);
			if (position == 0)
				groudFm = (ShowPhotoVpFm) item;
			else if (position == 1)
				attenFm = (ShowPhotoVpFm) item;
			return item;
		}

		@Override
		public Fragment getItem(int pos) {
			ShowPhotoVpFm fm = new ShowPhotoVpFm();
			Bundle bundle = new Bundle();
			// The pager position becomes the feed "type": 0 for ground, 1 for follow.
			bundle.putInt("type", pos);
			fm.setArguments(bundle);
			// Gives the page the pager its "go to ground" link switches.
			fm.setViewPage(vpShowPhoto);
			if (pos == 0)
				groudFm = fm;
			else if (pos == 1)
				attenFm = fm;
			return fm;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int page) {
			// The selected tab gets the highlight colour and the other gets the plain one.
			if (page == 0) {
				tvGround.setTextColor(Color.parseColor("#ff6029"));
				tvAtten.setTextColor(Color.parseColor("#333f48"));
				currentPage = PAGE_GROUND;
			} else {
				tvGround.setTextColor(Color.parseColor("#333f48"));
				tvAtten.setTextColor(Color.parseColor("#ff6029"));
				currentPage = PAGE_ATTEN;

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sp_ground: {
			tvGround.setTextColor(Color.parseColor("#ff6029"));
			tvAtten.setTextColor(Color.parseColor("#333f48"));
			vpShowPhoto.setCurrentItem(0);
			currentPage = PAGE_GROUND;
			// Ground refreshes only if its list is null; follow below refreshes when its list is
			// empty, and that is what triggers the follow feed's first load.
			if (groudFm.getList() == null) {
				groudFm.onRefresh();
			}
			break;
		}

		case R.id.sp_atten: {
			tvGround.setTextColor(Color.parseColor("#333f48"));
			tvAtten.setTextColor(Color.parseColor("#ff6029"));
			vpShowPhoto.setCurrentItem(1);
			currentPage = PAGE_ATTEN;
			if (attenFm.getList().size() == 0) {
				attenFm.onRefresh();
			}

			break;
		}

		case R.id.sp_choose: {
			Intent intent = new Intent();
			intent.setClass(context, LocationShowPhotoActivity.class);
			// Request code 0 is the value onActivityResult checks as CHOOSE_RESULT.
			startActivityForResult(intent, 0);
			/* 启动预选Activity */
			break;
		}
		case R.id.sp_mine: {
			myInfo = CurrentUserInfo.getCurrentUserInfo();
			gotoSingerActivity(myInfo.duDuId);
			break;
		}
		case R.id.sp_new_message: {
			gotoMessageActivity();
			break;
		}
		default:
			break;
		}
	}

	private static final int CHOOSE_RESULT = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHOOSE_RESULT && resultCode == Activity.RESULT_OK) {
			
			// The chosen sex and city filter only the ground feed, which then refreshes from the
			// first page.
			LocationShowPhotoActivity.ChooseResult result = (LocationShowPhotoActivity.ChooseResult) data.getSerializableExtra("choose_result");
			groudFm.setSex(result.spSex);
			groudFm.setCity(result.spCity);
			groudFm.onRefresh();
		}
	}
	void gotoSingerActivity(int id) {
		Intent intent = new Intent(activity, ShowSingerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("anchorId", id);
		intent.putExtras(bundle);
		startActivity(intent);
		// Plays a slide-from-the-left transition into the profile screen.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	void gotoMessageActivity() {
		Intent intent = new Intent(activity, ShowPhotoMessageActivity.class);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void scrollToTop() {
		// currentPage 1 is PAGE_GROUND, so the ground list scrolls; otherwise the follow list
		// scrolls.
		if (currentPage == 1)
			groudFm.scrollToTop();
		else
			attenFm.scrollToTop();

	}
}
