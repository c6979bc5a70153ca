/*
 * Popup that shows a wealth ranking list, first from a VIPInfo array passed to the constructor.
 * When the day or week tab is tapped, it instead shows a VIPSeatRespObj fetched through the
 * Java2Cpp bridge. Each tab swaps the highlight colours and icons and sends a VIPSeatReqData with
 * seat type 0 for day or 1 for week. On a successful reply it rebuilds the row maps and replaces
 * the ListView adapter. All three paths build rows with the same keys and append the shared
 * trailing mapline entry.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.inner.VIPSeatReqData;
import com.quadania.dudu.bean.json.resp.inner.VIPSeatRespObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.home.model.VIPInfo;
import com.quadania.dudu.ui.home.model.VIPListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichListWidget extends PopupWindow {
	private View view;
	private LinearLayout btn_day, btn_week;
	private ImageView day_img, week_img;
	private Button close;
	private TextView day_txt, week_txt;
	private ListView rich_list;
	/**
	 * Replaced by the constructor argument before init runs, so this ten-slot default array is
	 * never what gets displayed.
	 */
	VIPInfo[] vipInfo = new VIPInfo[10];

	/**
	 * A single map holding only num = 0. It is appended as the last row of every list built here,
	 * so the same object appears in each adapter's data.
	 */
	Map<String, Object> mapline = new HashMap<String, Object>();
	Context context;

	/**
	 * vipInfo and each of its elements must be non-null, since init dereferences every entry to
	 * build the first list.
	 */
	public RichListWidget(Context context, VIPInfo[] vipInfo) {
		super(context);
		this.context = context;
		this.vipInfo = vipInfo;
		init();
	}

	void init() {
		view = View.inflate(context, R.layout.vip_list, null);
		this.setContentView(view);
		btn_day = (LinearLayout) view.findViewById(R.id.day_btn);
		btn_week = (LinearLayout) view.findViewById(R.id.week_btn);
		day_img = (ImageView) view.findViewById(R.id.day_img);
		week_img = (ImageView) view.findViewById(R.id.week_img);
		day_txt = (TextView) view.findViewById(R.id.day_txt);
		week_txt = (TextView) view.findViewById(R.id.week_txt);
		rich_list = (ListView) view.findViewById(R.id.vip_list);
		close = (Button) view.findViewById(R.id.vip_close);
		mapline.put("num", 0);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlights the day tab with yellow text and crown on a pink background, and
				// gives the week tab the gray look. The week handler mirrors this.
				day_txt.setTextColor(0xfffbfe97);
				week_txt.setTextColor(0xff969696);
				day_img.setBackgroundResource(R.drawable.icon_crown_yellow);
				week_img.setBackgroundResource(R.drawable.icon_crown_gray);
				btn_day.setBackgroundColor(0xfffe8ec0);
				btn_week.setBackgroundColor(0xffe9d2dc);
				// Seat type 0 selects the daily list and is set both through the constructor and
				// on the field.
				final VIPSeatReqData vipSeatReqData = new VIPSeatReqData(0);
				vipSeatReqData.bySeatType = 0;
				// Only a successful response with a non-null VIPSeatList replaces the adapter;
				// otherwise the list already on screen stays.
				Java2Cpp.getInstance().sendJsonObj(
						vipSeatReqData.makeReqJson(), new OnCmdAccptCallback2() {
							@Override
							public void onRespJson(RespJson respJson) {
								if (respJson.isSuccess()) {
									VIPSeatRespObj vipSeatRespObj = DuduJsonUtils.respJson2JsonObj(respJson, VIPSeatRespObj.class);
									if (vipSeatRespObj.VIPSeatList != null) {
										List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
										for (int i = 0; i < vipSeatRespObj.VIPSeatList.length; i++) {
											Map<String, Object> map = new HashMap<String, Object>();
											map.put("name", vipSeatRespObj.VIPSeatList[i].strNickName);
											map.put("money", vipSeatRespObj.VIPSeatList[i].dwRichNum);
											// Rank is 1-based: the first seat, index 0, shows as
											// 1, and the tenth as 10.
											map.put("num", i + 1);
											// wlevel and wstar both carry dwWeathLevel; the
											// adapter decides how each one is drawn.
											map.put("wlevel", vipSeatRespObj.VIPSeatList[i].dwWeathLevel);
											map.put("wstar", vipSeatRespObj.VIPSeatList[i].dwWeathLevel);
											list.add(map);
										}
										// Trailing row marked by num 0, placed after ranks 1 to n.
										list.add(mapline);
										rich_list.setAdapter(new VIPListAdapter(context, list));
									}
								}
							}
						});

			}
		});

		btn_week.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				day_txt.setTextColor(0xff969696);
				week_txt.setTextColor(0xfffbfe97);
				day_img.setBackgroundResource(R.drawable.icon_crown_gray);
				week_img.setBackgroundResource(R.drawable.icon_crown_yellow);
				btn_day.setBackgroundColor(0xffe9d2dc);
				btn_week.setBackgroundColor(0xfffe8ec0);
				// Seat type 1 selects the weekly list; the response handling below matches the day
				// tab.
				final VIPSeatReqData vipSeatReqData = new VIPSeatReqData(1);
				vipSeatReqData.bySeatType = 1;
				Java2Cpp.getInstance().sendJsonObj(
						vipSeatReqData.makeReqJson(), new OnCmdAccptCallback2() {
							@Override
							public void onRespJson(RespJson respJson) {
								if (respJson.isSuccess()) {
									VIPSeatRespObj vipSeatRespObj = DuduJsonUtils.respJson2JsonObj(respJson, VIPSeatRespObj.class);
									if (vipSeatRespObj.VIPSeatList != null) {
										List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
										for (int i = 0; i < vipSeatRespObj.VIPSeatList.length; i++) {
											Map<String, Object> map = new HashMap<String, Object>();
											map.put("name", vipSeatRespObj.VIPSeatList[i].strNickName);
											map.put("money", vipSeatRespObj.VIPSeatList[i].dwRichNum);
											map.put("num", i + 1);
											map.put("wlevel", vipSeatRespObj.VIPSeatList[i].dwWeathLevel);
											map.put("wstar", vipSeatRespObj.VIPSeatList[i].dwWeathLevel);
											list.add(map);
										}
										list.add(mapline);
										rich_list.setAdapter(new VIPListAdapter(context, list));
									}
								}
							}
						});
			}
		});

		// These initial rows are shown before any tab is tapped. They come from the constructor
		// array rather than a request, in array order.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < vipInfo.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", vipInfo[i].strNickName);
			map.put("money", vipInfo[i].dwRichNum);
			map.put("num", i + 1);
			map.put("wlevel", vipInfo[i].dwWeathLevel);
			map.put("wstar", vipInfo[i].dwWeathLevel);
			list.add(map);
		}
		// The same trailing num 0 row as in the tab responses.
		list.add(mapline);
		rich_list.setAdapter(new VIPListAdapter(context, list));

	}
}
