/*
 * Shows a ranked contest list under a strip of group tabs for the current stage. When a root view
 * is given, the constructor injects views, requests the first window of ranks, builds the tabs and
 * pager pages for mStage, and starts a timer that polls the current stage while the user is logged
 * in. Every list request goes through doGetDianfengList, and its successful reply reaches mHandler
 * as MSG_LOAD_DATA. The tab clicks, pull-to-refresh, load-more and stage changes each set
 * startIndex and mPosition before issuing a request. Callers must call stopTimer to end the
 * polling.
 */
package com.quadania.dudu.ui.module;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.match.CurSingerGameStageReqData;
import com.quadania.dudu.bean.json.req.match.SingerContestInfoReqData;
import com.quadania.dudu.bean.json.resp.match.CurSingerGameStageRespObj;
import com.quadania.dudu.bean.json.resp.match.SingerContestInfoRespObj;
import com.quadania.dudu.bean.json.resp.match.SingerContestInfoRespObj.RankList;
import com.quadania.dudu.bean.json.resp.match.SingerGameSingerInfoRespObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.model.DianfengHJAdapter;
import com.quadania.dudu.ui.home.model.XListView;
import com.quadania.dudu.ui.home.model.XListView.IXListViewListener;
import com.quadania.dudu.ui.singermatch.ViewPagerIndicator;
import com.quadania.dudu.ui.singermatch.ViewPagerIndicator.onClickListener;
import com.quadania.dudu.ui.singermatch.widget.MatchVoteWidget;
import com.quadania.dudu.ui.singermatch.widget.MatchVoteWidget.OnClickCallBack;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.liushui.mycommons.android.annotation.OnItemClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class DianfengJHModule implements IXListViewListener, onClickListener {

	private ArrayList<Fragment> fragmentList;
	/**
	 * This is the 1-based rank where the next requested window starts; each request spans
	 * startIndex to startIndex + countEveryLoad.
	 */
	int startIndex = 1;

	@ViewInject(id = R.id.dian_feng_viewpager)
	ViewPager mViewPager;
	@ViewInject(id = R.id.dian_feng_viewPagerIndicator)
	ViewPagerIndicator mPagerIndicator;
	@ViewInject(id = R.id.dianfeng_list)
	XListView mXListView;

	List<RankList> mDianfengHJDatas = new ArrayList<RankList>();

	private boolean mFirst = true;

	// 当前阶段titles
	ArrayList<String> mTitles = new ArrayList<String>();
	/**
	 * This is the offset from a window's start to its end, so startIndex 1 requests ranks 1 to 15.
	 */
	static final int countEveryLoad = 14;
	/**
	 * The value is -1 until a stage is known, and then addRadioView builds no pages and no titles.
	 */
	int mStage = -1;

	/**
	 * The handler is bound to the thread that constructs the module, so reply callbacks reach the
	 * list views only through it.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_LOAD_DATA:
				SingerContestInfoRespObj obj = (SingerContestInfoRespObj) msg.obj;
				RankList[] randList = obj.randList;
				// A non-empty reply replaces the whole list rather than appending to it, so
				// load-more shows only the new window.
				if (randList.length > 0) {
					mDianfengHJDatas.clear();
					for (int j = 0; j < randList.length; j++) {
						RankList rankList = randList[j];
						// Ranks are numbered from the reply's start index; for example, indexStart
						// 16 gives the entries ranks 16, 17, 18 and so on.
						rankList.rank = mSingerContestInfoRespObj.indexStart + j;
						mDianfengHJDatas.add(rankList);
					}

					// This resets the highlight and then finds the first entry whose singerId
					// matches the singer passed to the constructor.
					index = -1;
					// 找到当前歌手的位置
					for (int i = 0; i < mDianfengHJDatas.size(); i++) {
						RankList rankList = mDianfengHJDatas.get(i);
						if (mSingerGameSingerInfoRespObj != null && rankList.singerId == mSingerGameSingerInfoRespObj.singerId) {
							index = i;
							break;
						}
					}

					if (index != -1) {
						// The selection is posted so it runs after the list has processed the
						// adapter change queued below; the runnable reads the index field when it
						// runs.
						mXListView.post(new Runnable() {
							@Override
							public void run() {
								mXListView.requestFocus();
								mXListView.setItemChecked(index, true);
								mXListView.setSelection(index);
							}
						});
					}

					// The adapter also receives -1 when no entry matches.
					mAdapter.onSelectChanged(index);
					mAdapter.notifyDataSetChanged();
					onLoad();
				} else {
					onLoad();
					// An empty reply ends the refresh and turns off further load-more.
					mXListView.setLoadDisabled();
				}
				mXListView.showOrHide(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};
	private SingerContestInfoRespObj mSingerContestInfoRespObj;
	/**
	 * 榜单数据请求返回后发给handler的消息
	 */
	private static final int MSG_LOAD_DATA = 0;
	private int mPosition;
	private boolean isCheckLogin;
	private SingerGameSingerInfoRespObj mSingerGameSingerInfoRespObj;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * This is the position of the matched singer in mDianfengHJDatas, or -1, and it is shared
	 * between the handler and its posted runnable.
	 */
	private int index;
	Land mLand;
	private CurSingerGameStageRespObj mCurSingerGameStageRespObj;
	private FragmentActivity mActivity;
	public interface Land{
		public void onLand();
	}
	
	View root;
	DianfengHJAdapter mAdapter;
	Context mContext;
	public DianfengJHModule(FragmentActivity duduActivity, boolean checkLogin,SingerGameSingerInfoRespObj mSingerGameSingerInfoRespObj, View root ) {
		this.root = root;
		isCheckLogin = checkLogin;
		this.mSingerGameSingerInfoRespObj = mSingerGameSingerInfoRespObj;
		if (mSingerGameSingerInfoRespObj != null) {
			mStage = mSingerGameSingerInfoRespObj.curStatge;
		}
		
		// With a null root nothing is injected, no request is sent and no timer is started, so the
		// view fields stay null.
		isEnable = root == null ? false : true;
		if(isEnable){
			mContext = root.getContext();
			mActivity = duduActivity;
			init();
			addRadioView();
			startTimer();
		}
	}
	
	boolean isEnable;
	
	private void init() {
		InjectHelper.init(this, root);
		// The request is sent before the adapter exists, which works because the reply is handled
		// later through mHandler.
		doGetDianfengList(startIndex, startIndex + countEveryLoad);
		mAdapter = new DianfengHJAdapter(mDianfengHJDatas, mContext);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		mPagerIndicator.setItemOnClickListener(this);
	}

	/**
	 * This stops both pull indicators and stamps the current time as HH:mm:ss in the header.
	 */
	void onLoad() {

		mXListView.stopRefresh();
		mXListView.stopLoadMore();

		String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
				.format(new Date());
		mXListView.setRefreshTime(time);
	}

	@Override
	public void onRefresh() {
		mFirst = false;
		// After a 2000 ms delay the window is reset to start at rank 1 and load-more is enabled
		// again.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mXListView.setPullLoadEnable(true);
				startIndex = 1;
				doGetDianfengList(startIndex, startIndex + countEveryLoad);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mFirst = false;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The next window starts one past the previous end; for example, 1 becomes 16,
				// which requests 16 to 30.
				startIndex = startIndex + countEveryLoad + 1;
				doGetDianfengList(startIndex, startIndex + countEveryLoad);
			}
		}, 1000);
	}

	/**
	 * 添加ViewPager页面
	 */
	void addViewPager(int size) {
		// Fresh fragments are created on each call, one for each page.
		fragmentList = new ArrayList<Fragment>();
		for (int i = 0; i < size; i++) {
			fragmentList.add(TriangleFragment.newInstance());
		}

		// The adapter is not set once the activity is finishing, so fragment transactions are not
		// started for it.
		if (!mActivity.isFinishing()) {
			mViewPager.setAdapter(new MyFragmentPagerAdapter());
		}
	}

	void addRadioView() {
		mPagerIndicator.removeAllViews();

		int size = 0;
		// The page count follows the stage: 4 pages for stages 0 to 2, 2 for stages 3 to 7, 1 for
		// stage 8, and 0 for any other value.
		switch (mStage) {
		case 0:// 海选阶段A-D
			size = 4;
			break;
		case 1:// 120晋80A-D
			size = 4;
			break;
		case 2:// 80晋40A-D
			size = 4;
			break;
		case 3:// 红蓝分组
			size = 2;
			break;
		case 4:// 40晋30
			size = 2;
			break;
		case 5:// 30晋20
			size = 2;
			break;
		case 6:// 20晋10
			size = 2;
			break;
		case 7:// 10晋3
			size = 2;
			break;
		case 8:// 争夺冠军
			size = 1;
			break;
		default:
			break;
		}
		
		// The titles must be filled before they are handed to the indicator below.
		getCurrentStage();

		addViewPager(size);
		// The indicator is bound only after the pager has its adapter.
		mPagerIndicator.setViewPager(mViewPager);
		mPagerIndicator.setTabItemTitles(mTitles, mStage);
	}

	private void getCurrentStage() {
		// This rebuilds mTitles in place for mStage, and any stage outside 0 to 8 leaves the list
		// empty.
		int currentStage = mStage;
		if (mTitles == null) {
			mTitles = new ArrayList<String>();
		} else {
			mTitles.clear();
		}
		if (currentStage == 0) {
			mTitles.add("海选--A组");
			mTitles.add( "B");
			mTitles.add( "C");
			mTitles.add( "D");
		} else if (currentStage == 1) {
			mTitles.add( "120晋80--A组");
			mTitles.add("B");
			mTitles.add("C");
			mTitles.add("D");
		} else if (currentStage == 2) {
			mTitles.add("80晋40--A组");
			mTitles.add("B");
			mTitles.add("C");
			mTitles.add("D");
		} else if (currentStage == 3) {
			mTitles.add("红蓝分组--红组");
			mTitles.add("红蓝分组--蓝组");
		} else if (currentStage == 4) {
			mTitles.add("40晋30--红组");
			mTitles.add("40晋30--蓝组");
		} else if (currentStage == 5) {
			mTitles.add("30晋20--红组");
			mTitles.add("30晋20--蓝组");
		} else if (currentStage == 6) {
			mTitles.add( "20晋10--红组");
			mTitles.add( "20晋10--蓝组");
		} else if (currentStage == 7) {
			mTitles.add( "10晋3");
		} else if (currentStage == 8) {
			mTitles.add("争夺冠军");
		}
	}
	
	
	/**
	 * 检查当前轮的接口
	 */
	void getCurrentGroup(){
		// This runs on the timer's thread. On a successful reply with a different stage, it resets
		// the group to 0 and the window to rank 1, rebuilds the tabs and reloads the list; the
		// same stage changes nothing.
		CurSingerGameStageReqData mReqData = new CurSingerGameStageReqData ( );
		Java2Cpp.getInstance().sendJsonObj(mReqData.makeReqJson(),new OnCmdAccptCallback2() {
			
			@Override
			public void onRespJson(RespJson respJson) {
				if(respJson.isSuccess()){
					mCurSingerGameStageRespObj = DuduJsonUtils.respJson2JsonObj ( respJson, CurSingerGameStageRespObj.class );
					if(mCurSingerGameStageRespObj.curStage!=mStage){
						mStage = mCurSingerGameStageRespObj.curStage ;
						mPosition = 0;
						startIndex = 1;
						addRadioView();
						doGetDianfengList(startIndex, startIndex + countEveryLoad);
					}
				}
			}
		});
	}
	
	private void startTimer() {
		// The timer and task are created lazily and reused if they already exist.
		if (mTimer == null)
			mTimer = new Timer();
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					getCurrentGroup();
				}
			};
		}
		// The first poll runs at once and then every 60 000 ms, but only if the user is logged in
		// when this is called.
		if(mTimer!=null&&mTimerTask!=null&&UIHelper.checkLogin()){
			mTimer.schedule(mTimerTask, 0, 60*1000);
		}
	}

	public void stopTimer() {
		if (mTimer != null)
			mTimer.cancel();
		if (mTimerTask != null)
			mTimerTask.cancel();
	}

	/**
	 * Only a successful reply is parsed, stored in mSingerContestInfoRespObj and passed to
	 * mHandler; on failure nothing is posted.
	 */
	void doGetDianfengList(final int startIndex, int endIndex) {
		SingerContestInfoReqData mReqData = new SingerContestInfoReqData();
		// The group comes from the tab index last chosen in onClick, 0 until a tab is clicked or
		// after the stage changes.
		mReqData.curGroup = mPosition;
		mReqData.indexStart = startIndex;
		mReqData.indexEnd = endIndex;
		Java2Cpp.getInstance().sendJsonObj(mReqData.makeReqJson(),
				new OnCmdAccptCallback2() {
					@Override
					public void onRespJson(RespJson respJson) {
						if (respJson.isSuccess()) {
							mSingerContestInfoRespObj = DuduJsonUtils
									.respJson2JsonObj(respJson,
											SingerContestInfoRespObj.class);
							Message msg = Message.obtain();
							msg.what = MSG_LOAD_DATA;
							msg.obj = mSingerContestInfoRespObj;
							msg.arg1 = startIndex;
							mHandler.sendMessage(msg);
						}
					}
				});
	}
	
	/**
	 * This adapter shows each page as the view of its fragment and registers itself as the pager's
	 * page listener.
	 */
	class MyFragmentPagerAdapter extends PagerAdapter implements
			OnPageChangeListener {
		private int currentIndex = 0; // 当前页卡编号
		public MyFragmentPagerAdapter() {
			mViewPager.setOnPageChangeListener(this);
		}

		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			mPagerIndicator.scroll(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			mPagerIndicator.changeWidth(position);
			mPagerIndicator.changeText(position);

			// The page that was showing, which starts at 0, is paused before the newly selected
			// page is resumed.
			if (currentIndex >= 0 && currentIndex < fragmentList.size()) {

				// fragment切换流程为当前page的fragment onPause() -> 即将显示page的fragment
				// onResume()
				fragmentList.get(currentIndex).onPause(); // 调用页面1的onPause
			}

			if (fragmentList.get(position).isAdded()) {
				fragmentList.get(position).onResume(); // 调用页面2的onResume
			}

			currentIndex = position;

		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fragment that is not yet added is added without a container. Its pending
			// transactions are executed at once so that getView below is not empty.
			Fragment fragment = fragmentList.get(position);
			if (!fragment.isAdded()) { // 如果fragment还没有added
				FragmentTransaction ft = mActivity.getSupportFragmentManager()
						.beginTransaction();
				ft.add(fragment, fragment.getClass().getSimpleName());
				ft.commitAllowingStateLoss();
				/**
				 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
				 * 会在进程的主线程中，用异步的方式来执行。 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
				 * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
				 */
				mActivity.getSupportFragmentManager().executePendingTransactions();
			}

			// The fragment view is attached only when it has no parent, so a page that is
			// instantiated again is not added twice.
			if (fragment.getView().getParent() == null) {
				container.addView(fragment.getView()); // 为viewpager增加布局
			}

			return fragment.getView();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed only when the position is still inside the current fragment
			// list.
			if (position < fragmentList.size()
					&& fragmentList.get(position) != null) {
				container.removeView(fragmentList.get(position).getView());
			}
		}
	}
	
	@Override
	public void onClick(int position) {
		// Clicking the tab that is already selected does nothing.
		if (mPosition != position) {
			mFirst = true;
			mPosition = position;
			startIndex = 1;
			// 隐藏listview
			mXListView.showOrHide(View.GONE);
			mDianfengHJDatas.clear();
			doGetDianfengList(startIndex, startIndex + countEveryLoad);
			// The indicators stop right away because the new request's reply is not awaited here.
			onLoad();
			mXListView.setPullLoadEnable(true);
		} 
	}
	
	/**
	 * The list positions are one ahead of mDianfengHJDatas, so position 1 maps to entry 0;
	 * position 0 and positions past the end are ignored.
	 */
	@OnItemClick(R.id.dianfeng_list )
	OnItemClickListener confirmClickListener = new OnItemClickListener( )
	{
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
		{
			if (isCheckLogin) {
				if (mDianfengHJDatas.size() > 0
						&& position - 1 >= 0
						&& position - 1 < mDianfengHJDatas.size()) {
					final RankList mRankList = mDianfengHJDatas.get(position - 1);
					MatchVoteWidget mWidget = new MatchVoteWidget(mContext,
							mRankList.singerId);
					mWidget.create();
					mWidget.setOnClickCallBack(new OnClickCallBack() {
						@Override
						public void onVoteResult(MatchVoteWidget mvt,
								boolean isSuccess, int count) {
							if (isSuccess) {
								DuduToast.shortShow("赠送成功！");
								// A successful vote adds the returned count to the entry's local
								// total without reloading the list.
								mDianfengHJDatas.get(position - 1).num = mDianfengHJDatas
										.get(position - 1).num + count;
								mAdapter.notifyDataSetChanged();
								mvt.dismiss();
							}
						}

						@Override
						public void onOk(MatchVoteWidget mvt) {
							mvt.dismiss();
						}
					});
					mWidget.setContent(mRankList.singerId, mRankList.rank,
							mRankList.name, mRankList.faceName, mRankList.num);
					mWidget.show();
				}
			} else {
				// A user who is not logged in is handed to the Land callback instead, if one is
				// set.
				if (mLand != null)
					mLand.onLand();
			}
		}
	};
	public void setLand(Land mLand) {
		this.mLand = mLand;
	}

	/**
	 * This adds one to the first entry with a matching singerId and refreshes the list only when a
	 * match is found.
	 */
	public void notifyStarNum(int singerId) {
		boolean isNofity = false;
		for (int i = 0; i < mDianfengHJDatas.size(); i++) {
			RankList rank = mDianfengHJDatas.get(i);
			if (rank.singerId == singerId) {
				mDianfengHJDatas.get(i).num = mDianfengHJDatas.get(i).num + 1;
				isNofity = true;
				break;
			}
		}

		if (isNofity) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
