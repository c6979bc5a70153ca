/*
 * Popup that shows a singer's guard members in a horizontal list, with an empty-state message and
 * a button for joining the guard. Pressing that button posts two independent bus requests, one for
 * the user's guard info on this singer and one for the guard billing config. Each successful reply
 * stores its data, sets its own flag and calls gotoOpenGuard. Only when both flags are set does
 * that method open a GuardWidget at the bottom of the parent view and dismiss this list. A failed
 * reply shows a toast and, on code 101, logs a timeout event with the user and channel IDs.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.json.resp.inner.ReturnGuardBillConfigRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMyGuardInfoForSingerIDRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnOrNotifySingerGuardListRespObj;
import com.quadania.dudu.ui.publiclive.model.GuardListAdapter;
import com.quadania.dudu.widget.EmptyRecyclerView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

public class GuardListWidget extends PopupWindow {
    private View root;
    /**
     * Anchor view for the GuardWidget opened from this popup, not for this list itself.
     */
    private View parent;
    private TextView tvName;
    private TextView tvEnter;
    private TextView tvNone;
    private EmptyRecyclerView recyclerView;

    private Context mContext;
    private GuardListAdapter mAdapter;
    private ReturnOrNotifySingerGuardListRespObj.GuardItem[] mList;


    private long singerId;
    private String singerName;
    private int channelId;
    boolean isSinger;

    public GuardListWidget(Context context, ReturnOrNotifySingerGuardListRespObj.GuardItem[] list, long singerId, String singerName, View parent,boolean isSinger,int channelId) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.parent = parent;
        this.singerName = singerName;
        this.singerId = singerId;
        this.channelId = channelId;
        this.isSinger = isSinger;
        init();
    }

    private void init() {
        root = View.inflate(mContext, R.layout.dialog_guard_list, null);

        setContentView(root);

        recyclerView = (EmptyRecyclerView) root.findViewById(R.id.recycler);
        tvName = (TextView) root.findViewById(R.id.tv_guard_list_name);
        tvEnter = (TextView) root.findViewById(R.id.tv_guard_list_enter);
        tvNone = (TextView) root.findViewById(R.id.tv);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mAdapter = new GuardListAdapter(mContext, mList);

        tvNone.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_guard, 0, 0);
        tvNone.setText("主播还未有守护，快来守护Ta吧！");

        recyclerView.setLayoutManager(manager);
        recyclerView.setEmptyView(tvNone);
        recyclerView.setAdapter(mAdapter);

        // When the singer views their own guard list there is no join button, so reqGuardData
        // cannot be started from this popup.
        if(isSinger){
            tvEnter.setVisibility(View.GONE);
        }

        tvName.setText(singerName + "的守护团");

        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqGuardData();
            }
        });
    }

    /**
     * Each flag is set by its own request's success path and both are cleared together in
     * gotoOpenGuard, so the two replies may arrive in either order.
     */
    boolean isGuardInfoOk = false;
    boolean isBillInfoOk = false;
    private ReturnMyGuardInfoForSingerIDRespObj guardInfo;
    private ReturnGuardBillConfigRespObj billInfo;

    /**
     * Both requests are posted at once and neither waits for the other; each success calls
     * gotoOpenGuard, which acts only after the second one has arrived.
     */
    private void reqGuardData() {
        RxBus.getDefault().post(new InnerEvent.ReqGetMyGuardInfoEvent(singerId,new EventCallback<ReturnMyGuardInfoForSingerIDRespObj>(ReturnMyGuardInfoForSingerIDRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnMyGuardInfoForSingerIDRespObj data) {
                // A null guard-info reply leaves its flag unset, so no GuardWidget opens for this
                // press.
                if(data != null){
                    guardInfo = data;
                    isGuardInfoOk = true;
                    gotoOpenGuard();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                DuduToast.shortShow("获取守护信息失败");
                // Code 101 marks a timeout; only in that case is a monitoring event logged with
                // the user and channel IDs.
                if (code == 101) {//超时
                    Logmon.onKEvent("获取守护信息超时", CurrentUserInfo.getUID(), channelId);
                }
            }
        }));

        RxBus.getDefault().post(new InnerEvent.ReqGuardBillConfigEvent(new EventCallback<ReturnGuardBillConfigRespObj>(ReturnGuardBillConfigRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnGuardBillConfigRespObj data) {
                // Unlike the guard-info path, a null config is stored here and still counts as a
                // success.
                billInfo = data;
                isBillInfoOk = true;
                gotoOpenGuard();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                DuduToast.shortShow("获取守护信息失败");
                if (code == 101) {//超时
                    Logmon.onKEvent("获取守护信息超时", CurrentUserInfo.getUID(), channelId);
                }
            }
        }));
    }

    private void gotoOpenGuard() {
        // Example: if the bill config arrives first, this call returns without doing anything;
        // when the guard info arrives next, both flags are true and the widget opens.
        if(isGuardInfoOk && isBillInfoOk){
            // The flags are cleared before the widget is shown, so a later press needs two fresh
            // replies.
            isGuardInfoOk = false;
            isBillInfoOk = false;
            GuardWidget guardWidget = new GuardWidget(mContext, guardInfo, billInfo, singerId, singerName);
            guardWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            guardWidget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background is set together with focus, which PopupWindow uses to dismiss
            // on outside touches and the back key.
            Drawable dw = new BitmapDrawable();
            guardWidget.setBackgroundDrawable(dw);
            guardWidget.setFocusable(true);
            guardWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
            //显示位置
            guardWidget.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // The list popup closes once the guard popup is on screen, so only one of the two
            // stays open.
            dismiss();
        }
    }
}
