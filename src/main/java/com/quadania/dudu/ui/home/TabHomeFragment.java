/*
 * Builds the home tab: a network check, a flipper between the offline view and the content, title
 * buttons, an ad banner, and a two-page pager of channel lists with a radio-group tab bar and a
 * sliding indicator. initView wires everything once, from init after view injection, so the
 * injected fields must be set before it runs. ChannelListAdapter creates the pages, keeps
 * references to them and acts as the pager's page-change listener. Scroll offsets move the
 * indicator, and page selection checks the matching radio button, whose listener in turn sets the
 * pager item. Page callbacks lead back to gotoChannel and gotoPublicChannel, which hand navigation
 * to the RxBus or to the host activity.
 */
package com.quadania.dudu.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.bean.http.obj.JsonObjHttpResponse;
import com.quadania.dudu.bean.http.obj.home.GetHomeAdsObj;
import com.quadania.dudu.bean.http.resp.JsonStrHttpResponse;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.HttpControl;
import com.quadania.dudu.core.http.SimpleHttpReqCallback;
import com.quadania.dudu.core.manager.DuduNetMangager;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.IMain;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * Tab首页fragment
 */
public class TabHomeFragment extends DuduV4Fragment implements View.OnClickListener {
    private static final String TAG = "TabHomeFragment";

    /**
     * Request code for the search screen; onActivityResult only acts on this code with RESULT_OK.
     */
    static final int REQ_SEARCH = 102;

    /**
     * Page indexes, which must match the order of the radio buttons in the tab group and the cases
     * in ChannelListAdapter.getItem.
     */
    static final int FRAGMENT_HOT = 0;
    static final int FRAGMENT_LIVE = 1;
    static final int FRAGMENT_FOLLOW = 2;

    /**
     * Pages actually shown; its length sets the adapter's page count and the width of one tab
     * slot.
     */
    int[] FRAGMENTS = new int[]{
        FRAGMENT_HOT, FRAGMENT_LIVE
        };

    ChannelListAdapter adapter;
    @ViewInject(R.id.net_refresh) ImageView netRefresh;
    @ViewInject(R.id.home_vf) ViewFlipper homeVf;
    @ViewInject(R.id.title_search) Button logoSearch;//搜索按钮
    @ViewInject(R.id.title_zx) TextView logoZX;//签到按钮
    @ViewInject(R.id.title_unsign) TextView logoDot;//未签到
    @ViewInject(R.id.home_menu_btn) RadioButton homeMenuBtn;
    @ViewInject(R.id.home_banner) FrameLayout bannerContainer;
    @ViewInject(R.id.home_menu) RadioGroup homeMenu;
    @ViewInject(R.id.home_vp) ViewPager homeVp;
    @ViewInject(R.id.home_indicater) RelativeLayout homeIndicater;
    //wifi礼物相关
    @ViewInject(R.id.wifi_gift_icon)
    ImageView mWifiIcon;

    /**
     * Width in pixels of one tab slot, which is how far the indicator moves per page.
     */
    int moveInstance;
    private boolean isPackageForWifi = false;//是否中WIFI
    @Override
    protected int getLayoutId() {
        return R.layout.fm_new_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(this, contentView);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNet();//检查网络
        // instantiateItem returns the page already held by the fragment manager, so the visible
        // hint is set on the page that is showing.
        adapter.startUpdate(homeVp);
        Fragment current = (Fragment) adapter.instantiateItem(homeVp, homeVp.getCurrentItem());
        adapter.finishUpdate(homeVp);
        current.setUserVisibleHint(true);
    }

    /**
     * 初始化控件
     */
    void initView() {

        // Set here so the indicator can scroll before the global layout pass recomputes it, for
        // example 1080 / 2 = 540.
        moveInstance = AppContext.SCREEN_WIDTH / FRAGMENTS.length;

        logoSearch.setOnClickListener(this);
        logoZX.setOnClickListener(this);
        netRefresh.setOnClickListener(this);

        mWifiIcon.setOnClickListener(this);
        // The login check sets the icon's visibility first, and the check of isPackageForWifi
        // below then sets it again.
        if(!UIHelper.checkLogin()){//进入程序时未登陆  显示悬浮按钮
            mWifiIcon.setVisibility(View.VISIBLE);
        }else{
            mWifiIcon.setVisibility(View.GONE);
        }
        //关联包进入时有wifi时显示
        if(isPackageForWifi){
            mWifiIcon.setVisibility(View.VISIBLE);
        }else{
            mWifiIcon.setVisibility(View.GONE);
        }

        //tab
        homeMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position in the group, not its id, selects the page, so
                // every child must be a RadioButton.
                final RadioButton btn = (RadioButton) group.findViewById(checkedId);
                int index = group.indexOfChild(btn);
                homeVp.setCurrentItem(index);

                // All tabs are reset to grey before the checked one is highlighted, so only one
                // tab is ever orange.
                for (int i = 0; i < group.getChildCount(); ++i) {
                    ((RadioButton) group.getChildAt(i)).setTextColor(0xFF3A3A3A);
                }
                btn.setTextColor(Color.parseColor("#ff6029"));

                switch (index) {
                    case FRAGMENT_LIVE:
                        UmengEvents.onEvent("live_list");
                        break;
                }
            }
        });
        // Runs once after the first layout pass and removes itself, so the indicator bar is sized
        // to one tab slot only once.
        homeMenuBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                homeMenuBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) homeIndicater.getChildAt(0).getLayoutParams();
                rp.width = AppContext.SCREEN_WIDTH / FRAGMENTS.length;
                moveInstance = AppContext.SCREEN_WIDTH / FRAGMENTS.length;
                homeIndicater.getChildAt(0).setLayoutParams(rp);
            }
        });

        //list
        adapter = new ChannelListAdapter(getChildFragmentManager());
        // The adapter is also the page-change listener, so pager scrolling drives the indicator
        // and the tab group.
        homeVp.setOnPageChangeListener(adapter);
        homeVp.setAdapter(adapter);
        // The starting page comes from Rewards.getDefaultHomePage, and onPageSelected then checks
        // the matching tab.
        homeVp.setCurrentItem(Rewards.getDefaultHomePage());//设置默认选中项

        //banner
        ViewPager bannerVp = new ViewPager(context);
        adViewAdapter = new AdViewAdapter(activity);
        bannerVp.setAdapter(adViewAdapter);
        bannerContainer.addView(bannerVp, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppContext.SCREEN_WIDTH / 4));
        reqBanner();
    }

    AdViewAdapter adViewAdapter;

    /**
     * 请求首页广告
     */
    void reqBanner() {
        // Only a successful response updates the banner adapter; on failure the adapter keeps what
        // it had.
        HttpControl.getInstance().doGet(new BaseHttpRequest(Urls.HOME_BANNER_LIST), new SimpleHttpReqCallback() {
            @Override
            public void onJsonResponse(BaseHttpRequest request, final JsonStrHttpResponse response) {
                // The adapter is updated inside a Runnable posted through AppContext rather than
                // directly in the HTTP callback.
                AppContext.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) {
                            adViewAdapter.setGetHomeAdsObjHttpResponse(JsonObjHttpResponse.newInstance(GetHomeAdsObj.class, response));
                        }
                    }
                });
            }
        });
    }

    /**
     * 检查网络状态
     */
    void checkNet() {
        // Child 0 of the flipper is the no-network view and child 1 is the content; the refresh
        // button runs this check again.
        if (DuduNetMangager.getInstance().isAvailable()) {
            homeVf.setDisplayedChild(1);//显示正常
        } else {
            homeVf.setDisplayedChild(0);//显示无网络
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SEARCH && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK the search screen is expected to put an ExtraResult under
            // "extra_result"; a missing extra would fail here.
            ChannelSearchActivity.ExtraResult res = (ChannelSearchActivity.ExtraResult) data
                    .getSerializableExtra("extra_result");
            gotoChannel(activity, res.channelName, res.channelId, res.showId);
        }
    }

    /**
     * 进入频道
     */
    static void gotoChannel(Activity activity, String channelName, int channelId, int type) {
        // Navigation is done by posting a ReqGoToChannelEvent that carries only channelId, for
        // whichever subscriber handles it.
        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channelId));
    }

    /**
     * 进入公共频道
     */
    void gotoPublicChannel(long id, String rtmpUrl, View backImg) {
        // The host activity must implement IMain, which receives the request as a Message.
        IMain activity = (IMain) this.activity;
        Message msg = Message.obtain();
        msg.what = 206;
        Bundle data = new Bundle();
        // The long id is narrowed to int, so ids above Integer.MAX_VALUE wrap around.
        data.putInt("channelId", (int) id);
        data.putString("rtmpUrl", rtmpUrl);
        // The optional back image view travels in obj, while the id and stream URL go in the data
        // bundle.
        msg.obj = backImg;
        msg.setData(data);
        activity.sendMessage(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_search://搜索
                startActivityForResult(new Intent(context, ChannelSearchActivity.class), REQ_SEARCH);
                UIHelper.doGotoAnim(activity);
                break;
            case R.id.title_zx://签到
                // The unsigned dot is hidden before sign-in is started, and the cast requires the
                // host to be MainActivity.
                logoDot.setVisibility(View.GONE);
                ((MainActivity) getActivity()).doSignIn();
                break;
            case R.id.net_refresh://重试
                checkNet();
                break;
            case R.id.wifi_gift_icon://wifi 礼物点击
                ((MainActivity) getActivity()).reqShowReward(2);
                break;
        }
    }

    /**
     * 移动到第一位
     */
    public void scrollToTop() {
        Log.d(TAG, "scrollToTop: " + homeVp.getCurrentItem());
        // Only the hot and live pages scroll, and each page's field stays null until the adapter
        // has created that page.
        int currIndex = homeVp.getCurrentItem();
        switch (currIndex) {
            case FRAGMENT_HOT:
                Log.d(TAG, "scrollToTop: hot");
                if (hotFm != null) {
                    Log.d(TAG, "scrollToTop: FRAGMENT_HOT scrollToTop");
                    hotFm.scrollToTop();
                }
                break;
            case FRAGMENT_LIVE:
                Log.d(TAG, "scrollToTop: live");
                if (liveFm != null) {
                    Log.d(TAG, "scrollToTop: FRAGMENT_LIVE scrollToTop");
                    liveFm.scrollToTop();
                }
                break;
        }
    }

    /**
     * Set by getItem. FragmentPagerAdapter calls getItem only when the fragment manager holds no
     * page at that position, so a page restored by the manager leaves its field null.
     */
    PageHotFragment hotFm;
    PageLiveFragment liveFm;
    PageFollowFragment followFm;

    /**
     * Supplies the pages and also listens for page changes to keep the indicator and the tab group
     * in step.
     */
    class ChannelListAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        public ChannelListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case FRAGMENT_FOLLOW:
                    // Wires the page's callbacks back to this fragment's channel navigation
                    // methods.
                    followFm = new PageFollowFragment();
                    followFm.setOnFollowListCallback(new PageFollowFragment.OnFollowListCallback() {
                        @Override
                        public void onEnterChannel(int channelId) {
                            gotoChannel(activity, null, channelId, channelId);
                        }

                        @Override
                        public void onEnterLiveChannel(long id) {
                            gotoPublicChannel(id, null, null);
                        }
                    });
                    return followFm;
                case FRAGMENT_LIVE:
                    liveFm = new PageLiveFragment();
                    liveFm.setOnLiveListCallback(new PageLiveFragment.OnLiveListCallback() {

                        @Override
                        public void onEnterChannel(long id, String rtmpUrl, View backImg) {
                            gotoPublicChannel(id, rtmpUrl, backImg);
                        }

                        @Override
                        public void onJumpHot() {
                            homeVp.setCurrentItem(FRAGMENT_HOT);
                        }
                    });
                    return liveFm;
                case FRAGMENT_HOT:
                    hotFm = new PageHotFragment();
                    return hotFm;
                // Positions with no case get no page.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return FRAGMENTS.length;
        }

        /**
         * Left empty, so pages are never removed from the container once created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever the adapter is
         * notified of a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page and positionOffset is the scroll fraction. For example,
            // with moveInstance 540, page 0 at offset 0.5 gives 270. The value is negated because
            // scrollTo moves the content the opposite way.
            int translation = (int) (moveInstance * (position + positionOffset));
            homeIndicater.scrollTo(-translation, 0);
        }

        @Override
        public void onPageSelected(int position) {
            // Checks the radio button at the same index, and its listener then sets the pager item
            // and the tab colours.
            View btn = homeMenu.getChildAt(position);
            homeMenu.check(btn.getId());
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * 设置wifi悬浮按钮是否可见
     */
    public void setWifiIconVisibility(boolean canSee){
        // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        mWifiIcon.setVisibility(canSee ? View.VISIBLE : View.GONE);
    }
}
