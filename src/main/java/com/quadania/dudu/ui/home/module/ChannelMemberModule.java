/*
 * Shows a channel's member list as a pull-to-refresh, page-by-page XListView, with a guard panel
 * as a header row above the members. Member pages are requested over RxBus ten at a time. Each
 * answer either fills the list it was returned with, or goes to mHandler as a GET_MORE_DATA page
 * to append or an UPDATE list that replaces all members; startIndex and the flag field decide
 * which. The guard panel loads the singer's guard list on its own. Its enter button fires two
 * requests, and both answers must arrive before the guard popup opens.
 */
package com.quadania.dudu.ui.home.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.entity.channel.SingerInfo;
import com.quadania.dudu.bean.json.resp.inner.ChannelMemListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnGuardBillConfigRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMyGuardInfoForSingerIDRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnOrNotifySingerGuardListRespObj;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.model.ChannelMember;
import com.quadania.dudu.ui.home.model.ChannelMemberListAdapter;
import com.quadania.dudu.ui.home.model.XListView;
import com.quadania.dudu.ui.home.widget.CardWidget;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.publiclive.model.GuardListAdapter;
import com.quadania.dudu.ui.publiclive.widget.GuardWidget;
import com.quadania.dudu.widget.EmptyRecyclerView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

@SuppressLint("SimpleDateFormat")
public class ChannelMemberModule implements XListView.IXListViewListener {

    /**
     * Message codes for mHandler: ON_LOAD_MORE requests the page starting at arg1, GET_MORE_DATA
     * appends the page in obj, and UPDATE replaces all members with the list in obj.
     */
    private static final int ON_LOAD_MORE = 0;
    private static final int GET_MORE_DATA = 1;
    private static final int UPDATE = 2;
    /**
     * Backing list of the adapter. After init it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    List<ChannelMember> lsMembers;
    /**
     * Bound to the looper of the thread that builds this module. It carries the page messages and
     * also the delayed refresh, load-more and guard-list tasks.
     */
    Handler mHandler;

    @ViewInject(id = R.id.ls_channel_mem_list)
    XListView lvMems;
    ChannelInnerModule channelInnerModule = ChannelInnerModule.getInstance();
    private static final String TAG = "ChannelMemberModule  ";
    ChannelMemberListAdapter adapter;
    View root;
    Context context;
    SingerInfo info;
    boolean isVideo;
    /**
     * 是否立即加载最新数据
     */
    boolean flag = false;

    /**
     * 每次加载频道成员的条数
     */
    static final int countEveryLoad = 10;

    /**
     * 加载频道成员从第几条数据开始
     */
    int startIndex = 0;

    /**
     * init must run before initGuardList, because initGuardList posts on mHandler, adds its header
     * to the injected lvMems, and relies on info being set.
     */
    public ChannelMemberModule(View root) {
        this.root = root;
        context = this.root.getContext();
        init();
        initGuardList();
    }


    void init() {

        InjectHelper.init(this, root);
        startIndex = 0;

        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int i = 0;
                switch (msg.what) {
                    case ON_LOAD_MORE://加载更多
                        // arg1 comes from onLoadMore after 10 is added, so it is never 0 here, and
                        // the answer comes back as a GET_MORE_DATA message.
                        doGetChannelMemList(msg.arg1, countEveryLoad);
                        return;
                    case GET_MORE_DATA://加载更多
                        List<ChannelMember> page = (List<ChannelMember>) msg.obj;
                        for (; i < page.size(); i++) {
                            lsMembers.add(page.get(i));
                        }
                        // An empty page turns pull-to-load off; updateUI and onRefresh turn it
                        // back on.
                        if (page.size() != 0) {
                            // Off the main thread, the rows are appended but the adapter is not
                            // told and the loading indicators keep running.
                            if (Looper.getMainLooper() != Looper.myLooper()) { //非主线程
                                return;
                            }
                            adapter.notifyDataSetChanged();
                            onLoad();
                        } else {
                            lvMems.setLoadDisabled();
                        }
                        return;
                    case UPDATE://刷新
                        // a copy: the answer may be the adapter's own list, which is cleared below
                        List<ChannelMember> temp = new ArrayList<ChannelMember>((List<ChannelMember>) msg.obj);
                        lsMembers.clear();
                        for (; i < temp.size(); i++) {
                            lsMembers.add(temp.get(i));
                        }
                        // An empty answer still notifies the adapter, so the cleared list shows as
                        // empty, and it turns off loading more.
                        if (temp.size() != 0) {

                            if (Looper.getMainLooper() != Looper.myLooper()) { //非主线程
                                return;
                            }
                            adapter.notifyDataSetChanged();
                            onLoad();
                        } else {
                            adapter.notifyDataSetChanged();
                            lvMems.setLoadDisabled();
                        }
                        return;
                }
            }
        };

        // The returned list starts empty and the request's callback fills it later. With
        // startIndex 0 and flag false, the callback sends no message, so this first page lands
        // only in this list.
        lsMembers = doGetChannelMemList(startIndex, countEveryLoad);
        isVideo = ChannelInnerModule.getInstance().isVideoChannel();
        adapter = new ChannelMemberListAdapter(lsMembers, context);
        lvMems.setAdapter(adapter);
        lvMems.setDivider(null);
        lvMems.setPullLoadEnable(true);
        lvMems.setPullRefreshEnable(true);
        lvMems.setXListViewListener(this);
        lvMems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Positions 0 and 1 come before the members, and the guard panel from
                // initGuardList is one of them. So position 5 maps to lsMembers index 3, and
                // positions at size+2 or beyond fall past the members.
                if (index < 2) return;
                if (index >= (lsMembers.size() + 2)) return;

                if (lsMembers.get(index - 2) != null) {
                    showUserCard(Long.valueOf(String.valueOf(lsMembers.get(index - 2).getDuduId())));
                }

            }
        });

    }


    private EmptyRecyclerView recyclerView;
    private GuardListAdapter mAdapter;
    private ReturnGuardBillConfigRespObj billInfo;
    private ReturnMyGuardInfoForSingerIDRespObj guardInfo;
    private TextView tvName;
    private TextView tvEnter;
    private TextView tvNone;

    /**
     * Builds the guard panel from dialog_guard_list and adds it as a header row of lvMems, so it
     * scrolls with the members. The horizontal RecyclerView starts with no data and shows tvNone
     * until loadGuardData fills it.
     */
    private void initGuardList() {
        View view = View.inflate(this.context, R.layout.dialog_guard_list, null);
        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.recycler);
        tvName = (TextView) view.findViewById(R.id.tv_guard_list_name);
        tvEnter = (TextView) view.findViewById(R.id.tv_guard_list_enter);
        tvNone = (TextView) view.findViewById(R.id.tv);
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapter = new GuardListAdapter(this.context, null);
        tvNone.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_guard, 0, 0);
        tvNone.setText("主播还未有守护，快来守护Ta吧！");
        recyclerView.setLayoutManager(manager);
        recyclerView.setEmptyView(tvNone);
        recyclerView.setAdapter(mAdapter);
        // The label stays empty while the singer has no name or has id 0. A name "A" gives
        // "A的守护团".
        if (channelInnerModule.getCurrentSingerInfo().displayName == null || channelInnerModule.getCurrentSingerInfo().duDuId == 0) {
            tvName.setText("");
        } else {
            tvName.setText(channelInnerModule.getCurrentSingerInfo().displayName + "的守护团");
        }
        lvMems.addHeaderView(view);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIHelper.checkLogin()) {
                    DuduToast.shortShow("请先注册或登录");
                    return;
                }

                // The two requests run side by side. Each success stores its answer, sets its own
                // flag and calls gotoOpenGuard, which waits until the other has done the same.
                RxBus.getDefault().post(new InnerEvent.ReqGetMyGuardInfoEvent(ChannelInnerModule.getInstance().getCurrentSingerInfo().duDuId, new EventCallback<ReturnMyGuardInfoForSingerIDRespObj>(ReturnMyGuardInfoForSingerIDRespObj.class) {
                    @Override
                    public void onSuccess(@Nullable ReturnMyGuardInfoForSingerIDRespObj message) {
                        guardInfo = message;
                        isGuardInfoOk = true;
                        gotoOpenGuard();
                    }

                    @Override
                    public void onFail(int error, String errorMsg) {
                        super.onFail(error, errorMsg);
                        DuduToast.shortShow("获取守护信息失败");
                        // Error 101 is also reported to Logmon with the user id and channel id. A
                        // failed answer leaves its own flag as it was.
                        if (error == 101) {
                            Logmon.onKEvent("获取守护信息超时", CurrentUserInfo.getUID(), channelInnerModule.getCurrentChannelInfo().channelId);
                        }
                    }
                }));

                RxBus.getDefault().post(new InnerEvent.ReqGuardBillConfigEvent(new EventCallback<ReturnGuardBillConfigRespObj>(ReturnGuardBillConfigRespObj.class) {
                    @Override
                    public void onSuccess(@Nullable ReturnGuardBillConfigRespObj message) {
                        billInfo = message;
                        isBillInfoOk = true;
                        gotoOpenGuard();
                    }

                    @Override
                    public void onFail(int error, String errorMsg) {
                        super.onFail(error, errorMsg);
                        DuduToast.shortShow("获取守护信息失败");
                        if (error == 101) {
                            Logmon.onKEvent("获取守护信息超时", CurrentUserInfo.getUID(), channelInnerModule.getCurrentChannelInfo().channelId);
                        }
                    }
                }));
            }
        });
        // The first guard list request waits 500 ms. mHandler already exists here because the
        // constructor ran init first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadGuardData();
            }
        }, 500);

    }

    /**
     * Runs the same path as tapping the enter button, login check included.
     */
    public void openGuardWidget() {
        tvEnter.performClick();
    }

    /**
     * Uses the same label rule as initGuardList. The null check skips the update when tvName was
     * never set.
     */
    public void updateSingerName() {
        if (tvName != null) {
            if (channelInnerModule.getCurrentSingerInfo().displayName == null || channelInnerModule.getCurrentSingerInfo().duDuId == 0) {
                tvName.setText("");
            } else {
                tvName.setText(channelInnerModule.getCurrentSingerInfo().displayName + "的守护团");
            }
        }
    }

    /**
     * Opens only when both flags are set, whichever answer came last. Clearing the flags first
     * means the next tap needs two fresh answers. info is the singer read by the latest
     * doGetChannelMemList call.
     */
    private void gotoOpenGuard() {


        if ( ! isGuardInfoOk || !isBillInfoOk) {
            return;
        }

            isGuardInfoOk =false;
            isBillInfoOk = false;

            GuardWidget window = new GuardWidget(context,guardInfo,billInfo, ChannelInnerModule.getInstance().getCurrentSingerInfo().duDuId,info.displayName);
            window.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setFocusable(true);
            window.setAnimationStyle(R.style.PopupDialogAnimDown);
            window.showAtLocation(tvEnter, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Set by the two enter-button callbacks and cleared by gotoOpenGuard when the popup opens.
     */
    boolean isGuardInfoOk = false;
    boolean isBillInfoOk = false;
    /**
     * Replaces the guard adapter's data with the current singer's guard list; a null answer keeps
     * the old data. It runs 500 ms after construction and on each pull-to-refresh.
     */
    private void loadGuardData(){
        RxBus.getDefault().post(new InnerEvent.ReqSingerGuardListEvent(ChannelInnerModule.getInstance().getCurrentSingerInfo().duDuId, new EventCallback<ReturnOrNotifySingerGuardListRespObj>(ReturnOrNotifySingerGuardListRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnOrNotifySingerGuardListRespObj message) {
                if(null!=message){
                    mAdapter.update(message.list);
                }
            }
        }));
    }


    /**
     * Returns only the RecyclerView, not the whole header panel with its name label and button.
     */
    public View getGuardView() {
        return recyclerView;
    }

    /**
     * Shows the card popup for the tapped member at the bottom over lvMems. Outside touches may
     * dismiss it, since a background and outside touch are both set.
     */
    void showUserCard(long duduId) {

        CardWidget tw = new CardWidget(context,duduId);
        tw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        tw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        tw.setFocusable(true);
        tw.setBackgroundDrawable(new BitmapDrawable());
        tw.setOutsideTouchable(true);
        tw.setAnimationStyle(R.style.PopupDialogAnimDown);
        tw.showAtLocation(lvMems, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Does nothing off the main thread. Otherwise it clears the members and shows the empty list
     * at once, before the first page arrives.
     */
    public void updateUI() {

        if (Looper.getMainLooper() != Looper.myLooper()) { //非主线程
            return;
        }

        lvMems.setPullLoadEnable(true);//频道列表支持加载更多
        startIndex = 0;
        lsMembers.clear();
        // the answer refills the adapter's list through UPDATE
        flag = true;
        doGetChannelMemList(startIndex, countEveryLoad);
        adapter.notifyDataSetChanged();
        onLoad();
    }

    /**
     * 设置listView的刷新时间，同时完成刷新
     */
    void onLoad() {
        lvMems.stopRefresh();
        lvMems.stopLoadMore();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String str = formatter.format(new Date());
        lvMems.setRefreshTime(str);
    }

    /**
     * 下拉刷新时回调的方法，用来从服务器获取新的频道列表数据
     */
    @Override
    public void onRefresh() {
        // After 1.6 s, it rereads the first page with flag set, so the answer replaces the list
        // via UPDATE, and it reloads the guard list. Unlike updateUI, the old rows stay visible
        // until then. onLoad runs right away and does not wait for the answers.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvMems.setPullLoadEnable(true);//频道列表支持加载更多
                startIndex = 0;
                flag = true;
                doGetChannelMemList(startIndex, countEveryLoad);
                loadGuardData();
                onLoad();
            }
        }, 1600);
    }

    /**
     * 上拉加载时回调的方法，用来从服务器获取新的更多的频道列表数据
     */
    @Override
    public void onLoadMore() {
        // After 1 s, it moves startIndex one page on, for example from 0 to 10 for rows 10 to 19,
        // and asks mHandler to request that page. startIndex advances even if the page later comes
        // back empty.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startIndex += countEveryLoad;
                Message msg = Message.obtain();
                msg.what = ON_LOAD_MORE;
                msg.arg1 = startIndex;
                mHandler.sendMessage(msg);
            }
        }, 1000);
    }


    /**
     * Posts a member page request and returns at once with an empty list that the callback fills
     * later. It also rereads info, the current singer, which gotoOpenGuard uses. The callback
     * sends GET_MORE_DATA when startIndex is not 0, and UPDATE when flag is set, clearing flag
     * first. With both conditions it sends both messages, and with neither it sends nothing.
     */
    public List<ChannelMember> doGetChannelMemList(final int startIndex, final int countEveryLoad) {
        info = channelInnerModule.getCurrentSingerInfo();
        final List<ChannelMember> lsMems = new ArrayList<ChannelMember>();
        RxBus.getDefault().post(new InnerEvent.ReqChannelMemListEvent(startIndex, countEveryLoad, new EventCallback<ChannelMemListRespObj>(ChannelMemListRespObj.class) {
            @Override
            public void onSuccess(@Nullable ChannelMemListRespObj message) {

                if (message.ChannelMemList != null) {
                    ChannelMemListRespObj.Channels[] chans = message.ChannelMemList;
                    for (int i = 0; i < chans.length; i++) {
                        ChannelMember mem = new ChannelMember();
                        mem.setSex(chans[i].sex);
                        // A member with an empty nickname is shown by dwUserShowID instead, so id
                        // 12345 shows as "12345".
                        if (chans[i].szNickname.equals("")) {
                            mem.setNickName("" + chans[i].dwUserShowID);
                        } else {
                            mem.setNickName(chans[i].szNickname);
                        }
                        mem.setVip_level(chans[i].dwVipLevel);  //Vip等级
                        mem.setWatcher_level(chans[i].maxGuardLevel);  //守护等级
                        mem.setWealth_level(chans[i].byWealthLevel); //财富等级
                        mem.setVip_state(chans[i].dwVipState);//VIP状态
                        mem.setWealth_star(chans[i].byWealthStar);//财富星级
                        mem.setPower(chans[i].channelPower);
                        mem.setVideo(isVideo);
                        mem.setDuduId(chans[i].dwUserID);
                        mem.setFaceFile(chans[i].faceName);
                        mem.setStampID(chans[i].stampID);
                        lsMems.add(mem);
                    }
                }

                if (startIndex != 0) {
                    Message msg = Message.obtain();
                    msg.obj = lsMems;
                    msg.what = GET_MORE_DATA;
                    mHandler.sendMessage(msg);
                }

                // Clearing flag here means only the first answer after a refresh replaces the
                // list.
                if (flag) {
                    flag = false;
                    Message msg = Message.obtain();
                    msg.obj = lsMems;
                    msg.what = UPDATE;
                    mHandler.sendMessage(msg);
                }
            }
        }));
        return lsMems;
    }


}
