/*
 * Shows one group's ranked singers as a paged list, loading 30 ranks per request through Java2Cpp
 * and letting logged-in users vote. The group index comes from the arguments set by newInstance,
 * and each onResume reads it and schedules requestRunnable. Replies reach mHandler as
 * MSG_LOAD_DATA, which replaces dataList with the returned page and moves currentIndex past its
 * end. Load-more therefore shows the next 30 ranks in place of the current ones, and refresh
 * returns to ranks 1 to 30. A successful vote posts MSG_UPDATE_COUNT, which adds the votes to the
 * shown star count without a new request.
 */
package com.quadania.dudu.ui.singermatch;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.match.SingerContestInfoReqData;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.match.SingerContestInfoRespObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.model.XListView;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.OnGetFaceCallback3;
import com.quadania.dudu.ui.singermatch.bean.SingerMatchInfo;
import com.quadania.dudu.ui.singermatch.widget.MatchVoteWidget;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.SelectDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SingerMatchFragment extends DuduV4Fragment implements XListView.IXListViewListener {

	XListView lvMatch;
	Handler mHandler;

	List<SingerMatchInfo> dataList;
	/**
	 * currentIndex is the first rank of the next page to request and starts at 1.
	 */
	int currentGroup, currentIndex;

	private static final int MSG_LOAD_DATA = 0, MSG_UPDATE_COUNT = 1;
	private static final int COUNT_EVERY_TIME_LOAD = 30;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_singer_match;
	}


	@Override
	protected void init(Bundle savedInstanceState) {
		lvMatch = (XListView) contentView.findViewById(R.id.lv_singer_match);
		dataList = new ArrayList<SingerMatchInfo>();
		currentIndex = 1;
		mAdapter = new MyAdapter();

		lvMatch.setAdapter(mAdapter);
		lvMatch.setPullLoadEnable(true);
		lvMatch.setPullRefreshEnable(true);
		lvMatch.setXListViewListener(this);

		// Created in init, so it runs on the looper of the thread that called init. Response
		// callbacks hand their data over through messages so that list changes happen on that
		// thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_LOAD_DATA:
					SingerContestInfoRespObj obj = (SingerContestInfoRespObj) msg.obj;
					SingerContestInfoRespObj.RankList[] randList = obj.randList;

					// A non-empty page replaces the whole list rather than appending to it. Ranks
					// count from indexStart: indexStart 31 with 30 entries gives ranks 31 to 60
					// and sets currentIndex to 61.
					if (randList.length > 0) {
						dataList.clear();
						for (int i = 0; i < randList.length; i++) {
							SingerMatchInfo info = new SingerMatchInfo();

							info.duduId = randList[i].singerId;
							info.name = randList[i].name;
							info.faceName = randList[i].faceName;
							info.rank = obj.indexStart + i;
							info.starNum = randList[i].num;
							
							dataList.add(info);
						}
						
						mAdapter.notifyDataSetChanged();
						
						onLoad();
						
						currentIndex = obj.indexEnd+1;
						lvMatch.setLoadEnabled();
					} else {
						onLoad();
						if (msg.arg1 != 1) {
							lvMatch.setLoadDisabled();
						}
					}
					break;
				case MSG_UPDATE_COUNT:
					// arg1 is the row position and arg2 the number of votes to add, both set by
					// the vote callback.
					int pos = msg.arg1;
					int count = msg.arg2;
					if(dataList.get(pos) != null){
						dataList.get(pos).starNum += count;
						mAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Arguments are read here rather than in init; without them currentGroup keeps its
		// previous value, 0 at first.
		Bundle bundle = getArguments();
		if(bundle != null){
			currentGroup = bundle.getInt("currentGroup");
		}
		
		Log.i("", "onResume " +currentGroup);
		if (mHandler != null) {
			// The delay grows with the group index, e.g. group 2 waits 2000 ms, spreading out the
			// first requests of the pages.
			mHandler.postDelayed(requestRunnable, currentGroup * 1000);
		}
	}
	
	/**
	 * The group index is stored in the arguments and read back in onResume.
	 */
	public static SingerMatchFragment newInstance(int currentGroup){
		Bundle bundle = new Bundle();
		bundle.putInt("currentGroup", currentGroup);
		
		SingerMatchFragment fragment = new SingerMatchFragment();
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	Runnable requestRunnable = new Runnable() {

		@Override
		public void run() {
			// Steps back one page so the page on screen is fetched again. After ranks 31 to 60,
			// currentIndex is 61 and this asks for 31 to 60; from 31 it asks for 1 to 30. The
			// clamp keeps the start at rank 1 or above.
			if (currentIndex > 1) {
				currentIndex -= COUNT_EVERY_TIME_LOAD;
			}

			if (currentIndex < 1) {
				currentIndex = 1;
			}

			// The third argument is the end rank, currentIndex + 29, as in onLoadMore.
			doRequestSingerContestInfo(currentGroup, currentIndex, currentIndex + COUNT_EVERY_TIME_LOAD - 1);

		}
	};

	/**
	 * Unsuccessful replies post nothing, so the list and currentIndex stay as they were.
	 */
	void doRequestSingerContestInfo(int currentGroup, int startIndex, int endIndex) {
		SingerContestInfoReqData reqData = new SingerContestInfoReqData();
		reqData.curGroup = currentGroup;
		reqData.indexStart = startIndex;
		reqData.indexEnd = endIndex;
		Log.i("singermatch", reqData.toString());

		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {
				if (respJson.isSuccess()) {
					SingerContestInfoRespObj respObj = DuduJsonUtils.respJson2JsonObj(respJson,
							SingerContestInfoRespObj.class);
					Log.i("singermatch", respObj.toString());

					Message msg = Message.obtain();
					msg.what = MSG_LOAD_DATA;
					msg.obj = respObj;
					// The start rank travels in arg1 so the handler can tell an empty first page
					// from an empty later one.
					msg.arg1 = startIndex;
					mHandler.sendMessage(msg);
				}
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	void onLoad() {
		lvMatch.stopRefresh();
		lvMatch.stopLoadMore();
		String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
		lvMatch.setRefreshTime(time);
	}

	@Override
	public void onRefresh() {
		// Each pull waits 2 seconds before asking for ranks 1 to 30 of the current group.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				doRequestSingerContestInfo(currentGroup, 1, COUNT_EVERY_TIME_LOAD);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// After 2 seconds, asks for the 30 ranks starting at currentIndex; the reply replaces the
		// shown list.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				doRequestSingerContestInfo(currentGroup, currentIndex, currentIndex + COUNT_EVERY_TIME_LOAD - 1);
			}
		}, 2000);
	}

	MyAdapter mAdapter;
	
	/**
	 * Binds SingerMatchInfo entries from dataList to rows, reusing row views through ViewHolder
	 * tags.
	 */
	class MyAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public MyAdapter() {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_singer_match, null);
				vh = new ViewHolder();

				vh.tvIndex = (TextView) convertView.findViewById(R.id.tv_match_index);
				vh.ivFace = (CircleImageView) convertView.findViewById(R.id.iv_singer_face);
				vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tvStar = (TextView) convertView.findViewById(R.id.tv_star);
				vh.ivVote = (ImageView) convertView.findViewById(R.id.iv_match_vote);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			final SingerMatchInfo info = dataList.get(position);

			// Ranks 1 to 3 get a bold italic number and their own backgrounds; other ranks show
			// plain text on a shared background.
			if (info.rank == 1) {
				SpannableString ss = new SpannableString("1");
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				vh.tvIndex.setText(ss);
				vh.tvIndex.setBackgroundResource(R.drawable.dian_feng_rank_fir);
			} else if (info.rank == 2) {
				SpannableString ss = new SpannableString("2");
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				vh.tvIndex.setText(ss);
				vh.tvIndex.setBackgroundResource(R.drawable.dian_feng_rank_sec);
			} else if (info.rank == 3) {
				SpannableString ss = new SpannableString("3");
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				vh.tvIndex.setText(ss);
				vh.tvIndex.setBackgroundResource(R.drawable.dian_feng_rank_third);
			} else {
				vh.tvIndex.setText(info.rank + "");
				vh.tvIndex.setBackgroundResource(R.drawable.dian_feng_rank_other);
			}

			vh.tvName.setText(info.name);
			vh.tvStar.setText("星星：" + info.starNum);

			// Row position captured for the vote callback, which sends it as arg1 of
			// MSG_UPDATE_COUNT.
			final int pos = position;
			vh.ivVote.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Guests are offered registration or login instead of the vote widget. Nothing
					// happens before a session is up.
					if (CurrentUserInfo.isLogin()) {
						if (!CurrentUserInfo.checkLogin()) {
							// The first choice opens registration and the second login, passing
							// 301 and 302 respectively; cancel only dismisses the dialog.
							SelectDialog sd = new SelectDialog(activity, "注册", "登录", "取消");
							sd.setOnSelectCallback(new SelectDialog.OnSelectCallBack() {

								@Override
								public void onSelectFirst(SelectDialog dialog) {
									dialog.getDialog().dismiss();
									UIHelper.gotoRegister(activity, 301);
								}

								@Override
								public void onSelectSecond(SelectDialog dialog) {
									dialog.getDialog().dismiss();
									UIHelper.gotoLogin(activity, 302);
								}

								@Override
								public void onSelectCancel(SelectDialog dialog) {
									dialog.getDialog().dismiss();
								}
							});

							Dialog dialog = sd.create();
							dialog.show();

						} else {
							// The widget is built for this row's singer and filled with its rank,
							// name, face and current stars before it is shown.
							MatchVoteWidget mvt = new MatchVoteWidget(context, info.duduId);
							mvt.create();

							mvt.setOnClickCallBack(new MatchVoteWidget.OnClickCallBack() {

								@Override
								public void onOk(MatchVoteWidget widget) {
									widget.dismiss();
								}

								@Override
								public void onVoteResult(MatchVoteWidget widget, boolean isSuccess, int count) {
									// On success the vote count goes out as MSG_UPDATE_COUNT so
									// the row's stars rise locally by count; the widget closes
									// either way.
									if (isSuccess) {
										DuduToast.shortShow("支持成功");
										
										Message msg = Message.obtain();
										msg.what = MSG_UPDATE_COUNT;
										msg.arg1 = pos;
										msg.arg2 = count;
										mHandler.sendMessage(msg);
									} else {
										DuduToast.shortShow("支持失败");
									}
									widget.dismiss();
								}
							});
							mvt.setContent(info.duduId, info.rank, info.name, info.faceName, info.starNum);
							mvt.show();
						}
					}
				}
			});

			// The singer id is narrowed to int for the face request, and the callback puts the
			// loaded face into this row's image view.
			GetFaceFilesReqData.FaceListItem fli = new GetFaceFilesReqData.FaceListItem((int) info.duduId,
					info.faceName);
			FaceCacheModule.getInstance().loadFace(fli, new OnGetFaceCallback3(vh.ivFace, fli, (int) info.duduId, true));
			
			return convertView;
		}

		/**
		 * Holds a row's child views so getView can skip findViewById when reusing a row.
		 */
		final class ViewHolder {

			TextView tvIndex, tvName, tvStar;
			CircleImageView ivFace;
			ImageView ivVote;
		}
	}

}
