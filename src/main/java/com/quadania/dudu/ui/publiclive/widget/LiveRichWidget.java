/*
 * Shows a popup with two swipeable pages of LiveVipInfo rankings, the daily list under tab 0 and
 * the weekly list under tab 1. Both constructors store the lists and call initView, which builds
 * each page with initPage, hands the pages to a LiveRichPagerAdapter and links the TabLayout to
 * the ViewPager. The close button dismisses the popup. The enter icon is either hidden or forwards
 * its click to an OnTaskListener registered through setOnTaskListener.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.publiclive.model.LiveRichAdapter;
import com.quadania.dudu.ui.publiclive.model.LiveRichPagerAdapter;
import com.quadania.dudu.ui.publiclive.model.LiveVipInfo;
import com.quadania.dudu.widget.DuduItemDecoration;
import com.quadania.dudu.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveRichWidget extends PopupWindow {

    /**
     * Indexed like the pages in rvs: index 0 labels the daily page and index 1 the seven-day page.
     */
    String[] tabTitle = new String[]{"今日榜", "七日榜"};
    /**
     * Filled by initPage in call order, so that order decides which list sits under which tab; the
     * pager adapter is built on this same list.
     */
    List<View> rvs = new ArrayList<>(); //Tab页面内容的集合
    private Context context;
    private LayoutInflater inflater;
    private ImageButton btnClose;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LiveRichPagerAdapter mAdapter;
    private List<LiveVipInfo> mDailyList;
    private List<LiveVipInfo> mWeekList;
    private ImageView enter;
    private OnTaskListener onTaskListener;

    public LiveRichWidget(Context context, List<LiveVipInfo> mDailyList, List<LiveVipInfo> mWeekList) {
        this.context = context;
        this.mDailyList = mDailyList;
        this.mWeekList = mWeekList;
        inflater = LayoutInflater.from(context);
        initView(false);
    }

    /**
     * With hide true the enter icon is set to GONE and gets no click listener; the three-argument
     * constructor is this one with hide false.
     */
    public LiveRichWidget(Context context, List<LiveVipInfo> mDailyList, List<LiveVipInfo> mWeekList, boolean hide) {
        this.context = context;
        this.mDailyList = mDailyList;
        this.mWeekList = mWeekList;
        inflater = LayoutInflater.from(context);
        initView(hide);
    }

    void initView(boolean hide) {
        View view = inflater.inflate(R.layout.dialog_vip, null);
        setContentView(view);
        tabLayout = view.findViewById(R.id.tab_vip_main);
        viewPager = view.findViewById(R.id.vp_vip_main);
        btnClose = view.findViewById(R.id.btn_title1);
        enter = view.findViewById(R.id.iv_enter);
        // viewPager has to be looked up before these calls, because each page is inflated against
        // it for its layout params.
        initPage(0);
        initPage(1);

        mAdapter = new LiveRichPagerAdapter(rvs);
        viewPager.setAdapter(mAdapter);
        //为TabLayout添加tab名称
        tabLayout.addTab(tabLayout.newTab().setText(tabTitle[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitle[1]));
        // setupWithViewPager rebuilds the tabs from the pager adapter, replacing the two added
        // above, so the titles are written again on the new tabs at index 0 and 1.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(tabTitle[0]);
        tabLayout.getTabAt(1).setText(tabTitle[1]);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        if (hide) {
            enter.setVisibility(View.GONE);
        } else {
            // The listener is read only when the icon is clicked, so setOnTaskListener must have
            // been called before the user taps it.
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTaskListener.onTryEnterTask();
                }
            });
        }
    }

    private void initPage(int position) {
        LiveRichAdapter adapter;

        // Position 0 gets the daily list; any other value gets the weekly list.
        if (position == 0) {
            adapter = new LiveRichAdapter(context, mDailyList);

        } else {
            adapter = new LiveRichAdapter(context, mWeekList);
        }

        // The pager is passed only so the page gets matching layout params; with attachToRoot
        // false the view is just stored in rvs.
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty_recyclerview, viewPager, false);
        EmptyRecyclerView recyclerView = view.findViewById(R.id.recycler);
        TextView emptyView = view.findViewById(R.id.tv);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_rich, 0, 0);
        emptyView.setText("还未有粉丝上榜~");
        recyclerView.addItemDecoration(new DuduItemDecoration(1, 0xFFe8e8e8));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Appended, so initPage(0) followed by initPage(1) leaves the daily page at index 0.
        rvs.add(view);

    }

    public void setOnTaskListener(OnTaskListener onTaskListener) {
        this.onTaskListener = onTaskListener;
    }

    /**
     * Fired by taps on the enter icon, which only has a listener when the widget was built with
     * hide false.
     */
    public interface OnTaskListener {
        void onTryEnterTask();
    }
}
