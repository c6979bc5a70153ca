/*
 * Shows a ranked VIP seat list in a ListView with a day tab and a week tab. Each tab colors itself
 * as selected and the other as idle, then requests the list over RxBus with type 0 for day or 1
 * for week. The answer replaces every row with one map per entry and ends with the shared mapline
 * row. The day tab is clicked once during setup, so the day list loads first.
 */
package com.quadania.dudu.ui.home.module;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.VIPSeatRespObj;
import com.quadania.dudu.ui.home.model.VIPListAdapter;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class ChannelVipModule {

    /**
     * Rows handed to VIPListAdapter. The same list object is cleared and refilled in place, so the
     * adapter keeps seeing it.
     */
    List<Map<String, Object>> richList;
    VIPListAdapter richAdapter;
    ListView richListView;
    LinearLayout btnDay, btnWeek;
    ImageView imgDay, imgWeek;
    TextView textDay, textWeek;
    /**
     * One extra row with num 0, added as the last row of every loaded list; the same map instance
     * is reused each time.
     */
    Map<String, Object> mapline;
    View root;
    Context context;

    public ChannelVipModule(View root) {

        this.root = root;
        context = this.root.getContext();
        InjectHelper.init(this, this.root);
        initRichList();
    }


    void initRichList() {
        richList = new ArrayList<Map<String, Object>>();
        mapline = new HashMap<String, Object>();
        richAdapter = new VIPListAdapter(context, richList);
        btnDay = (LinearLayout) root.findViewById(R.id.day_btn);
        btnWeek = (LinearLayout) root.findViewById(R.id.week_btn);
        imgDay = (ImageView) root.findViewById(R.id.day_img);
        imgWeek = (ImageView) root.findViewById(R.id.week_img);
        textDay = (TextView) root.findViewById(R.id.day_txt);
        textWeek = (TextView) root.findViewById(R.id.week_txt);
        richListView = (ListView) root.findViewById(R.id.vip_list);
        richListView.setAdapter(richAdapter);
        mapline.put("num", 0);
        btnDay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadDayData();
            }
        });
        btnWeek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadWeekData();
            }
        });

        btnDay.performClick(); // 模拟用户进行了一次点击
    }


    /**
     * Marks day as selected: yellow text and crown on pink for day, gray on pale for week.
     */
    void loadDayData() {
        textDay.setTextColor(0xFFFBFE97);
        textWeek.setTextColor(0xFF969696);
        imgDay.setBackgroundResource(R.drawable.icon_crown_yellow);
        imgWeek.setBackgroundResource(R.drawable.icon_crown_gray);
        btnDay.setBackgroundColor(0xFFFE8EC0);
        btnWeek.setBackgroundColor(0xFFE9D2DC);
        RxBus.getDefault().post(new InnerEvent.ReqLandlordListEvent(0, new EventCallback<VIPSeatRespObj>(VIPSeatRespObj.class) {
            @Override
            public void onSuccess(@Nullable VIPSeatRespObj message) {
                // A null list leaves the current rows in place. Otherwise the rows are rebuilt
                // with num as a 1-based rank, so the third entry gets num 3, and both wlevel and
                // wstar come from dwWeathLevel.
                if (message.VIPSeatList != null) {
                    richList.clear();
                    int i;
                    for (i = 0; i < message.VIPSeatList.length; i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", message.VIPSeatList[i].strNickName);
                        map.put("money", message.VIPSeatList[i].dwRichNum);
                        map.put("num", i + 1);
                        map.put("wlevel", message.VIPSeatList[i].dwWeathLevel);
                        map.put("wstar", message.VIPSeatList[i].dwWeathLevel);
                        richList.add(map);
                    }
                    // mapline is always added last, after the ranked rows.
                    richList.add(mapline);
                    richAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * Mirrors loadDayData with the colors swapped and request type 1. Both tabs write their
     * answers to the same list, so whichever answer arrives last is shown.
     */
    void loadWeekData() {
        textDay.setTextColor(0xFF969696);
        textWeek.setTextColor(0xFFFBFE97);
        imgDay.setBackgroundResource(R.drawable.icon_crown_gray);
        imgWeek.setBackgroundResource(R.drawable.icon_crown_yellow);
        btnDay.setBackgroundColor(0xFFE9D2DC);
        btnWeek.setBackgroundColor(0xFFFE8EC0);
        RxBus.getDefault().post(new InnerEvent.ReqLandlordListEvent(1, new EventCallback<VIPSeatRespObj>(VIPSeatRespObj.class) {
            @Override
            public void onSuccess(@Nullable VIPSeatRespObj message) {
                if (message.VIPSeatList != null) {
                    richList.clear();
                    int i;
                    for (i = 0; i < message.VIPSeatList.length; i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", message.VIPSeatList[i].strNickName);
                        map.put("money", message.VIPSeatList[i].dwRichNum);
                        map.put("num", i + 1);
                        map.put("wlevel", message.VIPSeatList[i].dwWeathLevel);
                        map.put("wstar", message.VIPSeatList[i].dwWeathLevel);
                        richList.add(map);
                    }
                    richList.add(mapline);
                    richAdapter.notifyDataSetChanged();
                }
            }
        }));
    }


}
