/*
 * Shows the current stage of a singing contest as a tabbed pager, with one SingerMatchFragment
 * page per group, plus a flipper that slides between the match view and a detail panel. While the
 * activity is resumed, autoRequstRunnable polls the stage through Java2Cpp (request 105) right
 * away and then every 60 seconds. When the reported stage differs from currentStage, addTitleData
 * rebuilds the tab titles, the page fragments and a fresh adapter. groupNum and currentStage are
 * shared between the response callback and addTitleData. Message 4003 closes the activity.
 */
package com.quadania.dudu.ui.singermatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.SimpleJsonReqData;
import com.quadania.dudu.bean.json.resp.match.CurSingerGameStageRespObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.McApplication;
import org.liushui.mycommons.android.annotation.OnMsg;
import org.liushui.mycommons.android.msg.MsgHelper;
import org.liushui.mycommons.android.msg.OnMsgCallback;

public class SingerMatchActivity extends DuduActivity{

	ViewFlipper vfSingerMatch;
	ImageView ivBack,ivInfoBack,ivDetail;
	
	ViewPagerIndicator vpiSingerMatch;
	private List<String> mTitles;
	List<Fragment> mTabContent;
	
	ViewPager vpSingerMatch;
	
	
	int screenWidth ;
	
	/**
	 * Passed as the second argument of the stage request and used nowhere else in this class.
	 */
	final int countEveryTime = 30;
	/**
	 * groupNum and currentStage stay at -1 until the first successful stage reply; while groupNum
	 * is -1, addTitleData builds no pages.
	 */
	int groupNum;
	int currentStage;
	Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_singer_match);
		
		screenWidth = McApplication.SCREEN_WIDTH;
		
		initView();
		init();
	}
	
	void initView(){
		vfSingerMatch = (ViewFlipper)findViewById(R.id.vf_singer_match);
		
		ivBack = (ImageView)findViewById(R.id.iv_singer_match_back);
		ivInfoBack = (ImageView)findViewById(R.id.iv_singer_match_info_back);
		ivDetail = (ImageView)findViewById(R.id.iv_singer_match_detail);
		
		vpiSingerMatch = (ViewPagerIndicator)findViewById(R.id.vpi_singer_match);
		vpSingerMatch = (ViewPager)findViewById(R.id.vp_singer_match);
		
		ivBack.setOnClickListener(ivClickListener); 
		ivInfoBack.setOnClickListener(ivClickListener);
		ivDetail.setOnClickListener(ivClickListener);
	}

	void init(){
		// Created here so onResume can post autoRequstRunnable; the no-argument constructor binds
		// it to the looper of the thread running onCreate.
		mHandler = new Handler();
		
		groupNum = -1;
		currentStage = -1;

	}
	/**
	 * Back closes the activity, detail flips forward with left-push animations, and info-back
	 * flips back with right-push ones. The animations are set before each flip because the two
	 * directions use different pairs.
	 */
	View.OnClickListener ivClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_singer_match_back:
				finish();
				break;
			case R.id.iv_singer_match_detail:
				vfSingerMatch.setInAnimation(SingerMatchActivity.this, R.anim.push_left_in);
				vfSingerMatch.setOutAnimation(SingerMatchActivity.this, R.anim.push_left_out);
				vfSingerMatch.showNext();
				break;
			case R.id.iv_singer_match_info_back:
				vfSingerMatch.setInAnimation(SingerMatchActivity.this, R.anim.push_right_in);
				vfSingerMatch.setOutAnimation(SingerMatchActivity.this, R.anim.push_right_out);
				vfSingerMatch.showPrevious();
				break;
			default:
				break;
			}
		}
		
	};

	
	@Override
	protected void onResume() {
		super.onResume();
		// Message registration and polling are active only between onResume and onPause, so
		// nothing is requested or handled while paused. Using post rather than postDelayed makes
		// the first request immediate.
		MsgHelper.getInstance().registMsg(this);
		mHandler.post(autoRequstRunnable);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MsgHelper.getInstance().unRegistMsg(this);
		mHandler.removeCallbacks(autoRequstRunnable);
	}
	
	/**
	 * Unsuccessful replies are ignored and the current tabs stay. groupNum is refreshed on every
	 * success, but pages are rebuilt only on the first reply or a stage change; e.g. stage 2
	 * followed by 2 rebuilds nothing, while 2 followed by 3 rebuilds.
	 */
	void doRequestCurSingerGameStage(){
		SimpleJsonReqData reqData = new SimpleJsonReqData(105, countEveryTime);
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
			
			@Override
			public void onRespJson(RespJson respJson) {
				if(respJson.isSuccess()){
					CurSingerGameStageRespObj respObj = DuduJsonUtils.respJson2JsonObj(respJson, CurSingerGameStageRespObj.class);
					Log.i("singermatch", respObj.toString());
					groupNum = respObj.groupNum;
					// Once this block sets currentStage, the next check compares equal, so a first
					// reply calls addTitleData once, not twice.
					if (currentStage == -1) {
						currentStage = respObj.curStage;
						addTitleData();
					}
					if(currentStage != respObj.curStage){
						currentStage = respObj.curStage;
						addTitleData();
					}
				}
			}
		});
	}
	
	/**
	 * Reuses both lists in place, picks the titles by stage, then installs a new adapter so the
	 * pager asks for every page again and returns to page 0.
	 */
	void addTitleData(){
		if(mTitles == null){
			mTitles = new ArrayList<String>();
		}else{
			mTitles.clear();
		}
			
		// Stages 0 to 2 give four titles, 3 to 6 give two, and 7 and 8 give one; any other stage
		// leaves the title list empty. The page count comes from groupNum, not from the number of
		// titles.
		if(currentStage == 0){
			mTitles.add("海选--A组");
			mTitles.add("B");
			mTitles.add("C");
			mTitles.add("D");
		}else if (currentStage == 1) {
			mTitles.add("120晋80--A组");
			mTitles.add("B");
			mTitles.add("C");
			mTitles.add("D");
		}else if (currentStage == 2) {
			mTitles.add("80晋40--A组");
			mTitles.add("B");
			mTitles.add("C");
			mTitles.add("D");
		}else if (currentStage == 3) {
			mTitles.add("红蓝分组--红组");
			mTitles.add("红蓝分组--蓝组");
		}else if (currentStage == 4) {
			mTitles.add("40晋30--红组");
			mTitles.add("40晋30--蓝组");
		}else if (currentStage == 5) {
			mTitles.add("30晋20--红组");
			mTitles.add("30晋20--蓝组");
		}else if (currentStage == 6) {
			mTitles.add("20晋10--红组");
			mTitles.add("20晋10--蓝组");
		}else if (currentStage == 7) {
			mTitles.add("10晋3");
		}else if (currentStage == 8) {
			mTitles.add("争夺冠军");
		}
		
		vpiSingerMatch.setTabItemTitles(mTitles, currentStage);
		
		if(mTabContent == null){
			mTabContent = new ArrayList<Fragment>();
		}else{
			mTabContent.clear();
		}
		
		// One fragment per group, given its index as the group it requests; with groupNum 4 the
		// pages ask for groups 0 to 3.
		if(groupNum != -1){
			for(int i=0;i<groupNum;i++){
				SingerMatchFragment fragment = SingerMatchFragment.newInstance(i);
				mTabContent.add(fragment);
			}
		}
		
		// The adapter constructor sets itself as the pager's page-change listener, so building one
		// here also replaces the previous listener.
		mAdapter = new MyFragmentPagerAdapter();
		
		vpSingerMatch.setAdapter(mAdapter);
		
		vpSingerMatch.setCurrentItem(0);
		
		vpiSingerMatch.setViewPager(vpSingerMatch);
		
	}
	
	MyFragmentPagerAdapter mAdapter;
	/**
	 * Serves each page as the root view of a fragment from mTabContent and forwards paging events
	 * to the indicator.
	 */
	class MyFragmentPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

		/**
		 * Page selected last, used to pause that fragment when another page is chosen.
		 */
		private int currentIndex = 0;
		
		public MyFragmentPagerAdapter(){
			vpSingerMatch.setOnPageChangeListener(this);
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
			vpiSingerMatch.scroll(position, offset);
		}

		@Override
		public void onPageSelected(int pos) {
			// The old page's fragment gets onPause and the new one onResume, called directly, so a
			// fragment schedules its list request again each time its tab is chosen.
			vpiSingerMatch.changeWidth(pos);
			vpiSingerMatch.changeText(pos);
			if(currentIndex>=0 && currentIndex < mTabContent.size()){
				mTabContent.get(currentIndex).onPause();
			}
			if(mTabContent.get(pos).isAdded()){
				mTabContent.get(pos).onResume();
			}
			currentIndex = pos;
		}

		
		@Override
		public int getCount() {
			return mTabContent.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Fragments are added without a container, and executePendingTransactions runs the add
			// at once so that the fragment's view exists before getView is read below.
			Fragment fragment = mTabContent.get(position);
			if(!fragment.isAdded()){
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(fragment, fragment.getClass().getSimpleName());
				ft.commitAllowingStateLoss();
				
				getSupportFragmentManager().executePendingTransactions();
			}
			// A view already in the pager is not added twice. The view itself is the page key,
			// which is why isViewFromObject compares identity.
			if(fragment.getView().getParent() == null)
				container.addView(fragment.getView());
			
			return fragment.getView();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is removed; the fragment stays added, so a later instantiateItem skips
			// the transaction and reattaches the same view.
			if(position < mTabContent.size()){
				if(null != mTabContent.get(position)){
					container.removeView(mTabContent.get(position).getView());
				}
			}
		}
		
	}
	
	
	/**
	 * Reposts itself every 60 seconds; the removeCallbacks call in onPause ends the loop.
	 */
	Runnable autoRequstRunnable = new Runnable() {
		
		@Override
		public void run() {
			doRequestCurSingerGameStage();
			mHandler.postDelayed(this, 60*1000);
		}
	};
	
	/**
	 * Message 4003 finishes the activity; handleMsg returns false in every case.
	 */
	@OnMsg(msg=4003)
	OnMsgCallback callback = new OnMsgCallback() {
		
		@Override
		public boolean handleMsg(Message msg) {
			switch (msg.what) {
			case 4003:
				finish();
				break;

			default:
				break;
			}
			return false;
		}
	};
}
