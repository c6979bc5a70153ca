/*
 * Home tab showing channel lists in a ViewPager with four pages, one per group name, tied to a
 * radio-group menu whose sliding indicator follows the pager. Each onResume fetches the room list
 * over HTTP and stores the response. It then notifies the pager adapter, and because
 * getItemPosition returns POSITION_NONE the pages are re-added. Pages can read cover URLs through
 * getChannelImageUrl. Search and QR-scan activities report a channel back through
 * onActivityResult, and gotoChannel hands it to the host activity as message 203 after 150 ms.
 */
package com.quadania.dudu.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zbar.lib.CaptureActivity;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.bean.http.obj.JsonObjHttpResponse;
import com.quadania.dudu.bean.http.obj.home.GetHomeRoomObj;
import com.quadania.dudu.bean.http.resp.JsonStrHttpResponse;
import com.quadania.dudu.core.http.HttpControl;
import com.quadania.dudu.core.http.SimpleHttpReqCallback;
import com.quadania.dudu.ui.IMain;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.UtilDemin;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * 首页频道列表
 */
public class TabChannelListFragment extends DuduV4Fragment {

	public static final String EXTRA_HOME_PARAM = "home_param";

	static final int REQ_SEARCH = 101;//搜索请求码
	static final int REQ_FIESTA = 102;//派对
	// 扫描二维码
	static final int QR_SCAN = 103;
	boolean isAccountChange = false;

	@ViewInject(R.id.vpChannleList)
	ViewPager vpChannleList;
	//ViewPager适配器
	VpChannleListAdapter vpChannleListAdapter;

	@ViewInject(R.id.rbMenuOffical)
	RadioButton rbMenuOffical;
	@ViewInject(R.id.rg_home_menu)
	RadioGroup rgHomeMenu;
	@ViewInject(id = R.id.fl_scroll_menu)
	RelativeLayout flScrollMenu;

	@ViewInject(R.id.logoZX2)
	Button logoZX2;//扫一扫按钮
	@ViewInject(R.id.logoSearch2)
	Button logoSearch2;//搜索按钮

	TitleModule titleModule;

	static final int SCREEN_WIDTH = AppContext.SCREEN_WIDTH;
	static final int DP_8 = McDimenUtil.dp2Px(8);//8dp的像素
	static final float ITEM_RATE_2 = 1.8461539F;

	/**
	 * Page indices follow the order of groupNames. OFFICE_IDX matches the "3 == pos" test in
	 * getItem.
	 */
	static final int VIDEO_IDX = 0;
	static final int VIOCE_IDX = 1;
	static final int GAME_IDX = 2;
	static final int OFFICE_IDX = 3;

	/**
	 * Filled once when the class loads. Its order sets the page order and its length sets the page
	 * count.
	 */
	static String[] groupNames = { Rewards.getGroupidVideo(),
			Rewards.getGroupidAudio(), Rewards.getGroupidGame(),
			Rewards.getGroupidOfficial() };

	/**
	 * Pixel distance the indicator moves per page. It stays 0 until the first layout pass, so
	 * scrolling before that leaves the indicator in place.
	 */
	int topMenuAvg;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_home2;
	}
	@Override
	protected void init(Bundle savedInstanceState) {
		McLog.e("TabChannelListFragment ------------ init");
		InjectHelper.init(this, contentView);//注入
		initView();//初始化View
		initLogoBanner();//初始化搜索和扫一扫按钮

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list refreshes each time the tab comes back.
		McLog.e("TabChannelListFragment ----------- onResume");
		//请求频道列表
	    doRequest();
	}
	void initView() {
		rgHomeMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {//自动滚动
				View v =group.findViewById(checkedId);
				// Radio buttons sit at odd child indices, with other views between them. Halving
				// maps child 1, 3, 5, 7 to pages 0 to 3, so child 5 gives page 2.
				int idx =group.indexOfChild(v) / 2;
				vpChannleList.setCurrentItem(idx);
			}
		});
		//动态改变控件的位置的操作。
		rbMenuOffical.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				McLog.e("onGlobalLayout");
				// Removed at once so the sizing runs after the first layout only.
				rbMenuOffical.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				UtilDemin.DeminSize size = UtilDemin.getSizeByReal(rbMenuOffical);
               	int real_w = size.width;
               	// Four buttons leave five equal gaps. For example, a 1080 px screen with 200 px
               	// buttons gives (1080 - 800) / 5 = 56 px.
               	int min_padding = (AppContext.SCREEN_WIDTH - real_w * 4) / 5;

               	RelativeLayout.LayoutParams flScrollMenuLp = (RelativeLayout.LayoutParams) flScrollMenu.getChildAt(0).getLayoutParams();
               	
               	// The indicator is the button width less 8 dp on each side and starts 8 dp inside
               	// the first button. topMenuAvg simplifies to min_padding + real_w, the step
               	// between button left edges: 56 + 200 = 256 in the example.
               	flScrollMenuLp.width = real_w - McDimenUtil.dp2Px(8) * 2;
               	flScrollMenuLp.leftMargin = min_padding + McDimenUtil.dp2Px(8);
               	
               	topMenuAvg = flScrollMenuLp.leftMargin + real_w - McDimenUtil.dp2Px(8);
               	
               	flScrollMenu.getChildAt(0).setLayoutParams(flScrollMenuLp);
				
			}
		});
		//定义Adapter
		vpChannleListAdapter = new VpChannleListAdapter(getChildFragmentManager());
        // The adapter also listens to page changes, so swipes move the indicator and check the
        // matching radio button.
        vpChannleList.setOnPageChangeListener(vpChannleListAdapter);
        vpChannleList.setAdapter(vpChannleListAdapter);
	}
	
	void initLogoBanner() {
		//点击搜索按钮
		logoSearch2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 启动搜索界面
				Intent it = new Intent(context, ChannelSearchActivity.class);
				startActivityForResult(it, REQ_SEARCH);
				UIHelper.doGotoAnim(activity);
			}
		});
		//点击右上角扫一扫按钮
		logoZX2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 启动二维码
				Intent it = new Intent(context, CaptureActivity.class);
				startActivityForResult(it, QR_SCAN);
				UIHelper.doGotoAnim(activity);
			}
		});
		
	}
	//频道列表请求结果
	JsonObjHttpResponse<GetHomeRoomObj> getHomeRoomObjHttpResponse;
	void doRequest() {
		McLog.e("获取频道列表");
		// The endpoint comes from a string resource, not from code.
		BaseHttpRequest request =new BaseHttpRequest(getString(R.string.dudu_cfg_home_room_url));//获取频道列表
		McLog.e("获取频道列表URL："+request.url);
		HttpControl.getInstance().doGet(request, new SimpleHttpReqCallback() {
			
			@Override
			public void onJsonResponse(BaseHttpRequest request,final JsonStrHttpResponse jsonStrResponse) {
				McLog.i("jsonStrResponse = "+ jsonStrResponse);
				AppContext.getInstance().post(new Runnable() {
					
					@Override
					public void run() {
						if(jsonStrResponse.isSuccess()) {
							// This field is what getChannelImageUrl reads. Notifying the adapter
							// lets the pages pick up the new data.
							getHomeRoomObjHttpResponse = JsonObjHttpResponse.newInstance(
						               GetHomeRoomObj.class, jsonStrResponse);
							
							vpChannleListAdapter.notifyDataSetChanged();
						}
						else {
							McLog.e("返回频道列表出错了："+jsonStrResponse.error);
						}
					}
				});
			}
			// Failures are only logged, and any earlier response stays in place.
			@Override
			public void onException(Exception e) {
				super.onException(e);
				McLog.e("获取频道列表出错了");
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		McLog.m(this, "onActivityResult");
		// Both branches need RESULT_OK and read a Serializable extra from data, "extra_result" for
		// search and "channel_info" for the scan.
		if (requestCode == REQ_SEARCH && resultCode == Activity.RESULT_OK)// 搜索
		{
			ChannelSearchActivity.ExtraResult ext = (ChannelSearchActivity.ExtraResult) data
					.getSerializableExtra("extra_result");
			gotoChannel(activity, ext.channelName, ext.channelId, ext.showId);
		}
		else if (requestCode == QR_SCAN && resultCode == Activity.RESULT_OK)// 扫描二维码
		{
			CaptureActivity.ExtraResult2 ext = (CaptureActivity.ExtraResult2) data
					.getSerializableExtra("channel_info");
			gotoChannel(activity, ext.channelName, ext.channelId, ext.showId);
		}
	}
	public void setAccountChange(boolean isAccountChange) {
		this.isAccountChange = isAccountChange;
	}
	
	//ViewPager的Adapter
	class VpChannleListAdapter extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener {

		public VpChannleListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged treat every page as changed and
			// re-add it.
			return POSITION_NONE;//通过重写此方法可实现数据的动态更新
		}

		@Override
		public int getCount() {
			return groupNames.length;
		}

		@Override
		public Fragment getItem(int pos) {
			ChannelListViewPagerFm fm = new ChannelListViewPagerFm();
			fm.setQueryArgs(groupNames[pos]);
			// Only the last page, at index 3, is marked official.
			fm.setOffical(3 == pos);

			// Each page gets a reference back to this fragment.
			fm.setChannelListFragment(TabChannelListFragment.this);
			return fm;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The offset grows linearly across the swipe. With topMenuAvg 256, position 1 and
			// offset 0.5, x is 384. scrollTo with -384 shifts the menu contents 384 px right.
			int x = (int) (topMenuAvg * position + topMenuAvg * positionOffset);
			flScrollMenu.scrollTo(-x, 0);
		}

		@Override
		public void onPageSelected(int position) {
			// This is the inverse of the checked-change mapping: page 2 checks child 5. Checking
			// fires that listener, which sets the same page again.
			rgHomeMenu.check(rgHomeMenu.getChildAt(position*2+1).getId());
		}
	}

	/**
	 *获取频道封面Url
	 *
	 * @return String
	 */
	public String getChannelImageUrl(int channelId) {
		McLog.md(this, "getChannelImageUrl");
		String imageUrl = "";
		// With no response yet, the method returns "" and starts a new request. A caller sees the
		// real URL only after that request completes and the adapter is notified.
		if(getHomeRoomObjHttpResponse!=null) {
			imageUrl =  getHomeRoomObjHttpResponse.jsonObj.getChannelImageUrl(channelId);
		}
		else {
			McLog.e("getHomeRoomObjHttpResponse为null,找不到ImageUrl");
			doRequest();
		}
		return imageUrl;
	}


	/**
	 *进入频道
	 *
	 * @return void
	 */
	static void gotoChannel(Activity activity, String name, int channelId, int showId) {
		// The method is static, so any activity can call it, but that activity must implement
		// IMain or the cast fails. The channel is packed into a ChannelParam and sent as message
		// 203, delayed 150 ms.
		ChannelParam param =new ChannelParam();
		param.name = name;
		param.channelId =channelId;
		param.showId = showId;
		IMain im = (IMain)activity;
		Message msg =new Message();
		msg.what = 203;
		msg.obj = param;
		im.sendMessageDelay(msg, 150L);
	}
}
