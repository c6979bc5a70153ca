/*
 * Shows a paged ranking of semifinal singers, loaded from the native layer, with pull-down refresh
 * and pull-up paging. init binds the views, reads stored times and wires the adapter and both pull
 * listeners. onResume calls updateData, which hides the list when the match stage is too early, or
 * else reloads or loads the first page. reqData sends a stage-2 rank request; its callback either
 * replaces semiFinalsList or appends to it and advances currentStart. The adapter reads that same
 * array, so currentStart, semiFinalsList and lastRefreshTime are state shared by every path.
 */
package com.quadania.dudu.ui.match;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.match.MatchReqSingerRank;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.match.RtnSingerRankListObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.MatchModule;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.PullToRefreshWidget;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

/** 半决赛 */
public class SemiFinalsFragment extends DuduV4Fragment
{
	@ViewInject(R.id.match_semifinals_pull_listview)
	PullToRefreshWidget pullUpToRefreshWidget;
	@ViewInject(R.id.match_semifinals_listview)
	ListView semiFinalsLv;
	@ViewInject(R.id.match_semifinals_no_begin)
	TextView noBegin;
	SemiFinalsAdapter semiFinalsAdapter;
	Handler handler= new Handler();
	/**
	 * The adapter reads this array directly; it is always swapped for a new array rather than
	 * changed in place, and init sets it to an empty array so getCount never meets null.
	 */
	RtnSingerRankListObj.OneSingerObj[] semiFinalsList;
	// 晋级半决赛的开始时间
	long semiFinalsStartTime;
	// 晋级半决赛的结束时间
	long semiFinalsEndTime; 
	long timeDiff;
	/**
	 * Set only when a response carries rows and compared in updateData for the five-minute reload;
	 * it starts at 0, so the first check after loading compares against that.
	 */
	long lastRefreshTime;
	/**
	 * Count of rows loaded so far and the offset of the next page; after each non-empty response
	 * it equals semiFinalsList.length.
	 */
	int currentStart;
	FaceCacheModule faceCacheModule;

	@Override
	protected int getLayoutId()
	{
		return R.layout.fm_match_semifinals;
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		InjectHelper.init(this, contentView);
		currentStart = 0;
		McLog.e("SemiFinalsFragment  -- init :" + currentStart);
		
		faceCacheModule = FaceCacheModule.getInstance();
		SharedPreferences sp = DuduSharePreferences.getAppSp();
		// All three keys fall back to 0 when absent.
		timeDiff = sp.getLong("system_server_time", 0);
		semiFinalsStartTime = sp.getLong("match_semifinals_start_time", 0);
		semiFinalsEndTime = sp.getLong("match_semifinals_end_time", 0);

		// Only fills a missing list, so rows already held by this instance are kept when init runs
		// again.
		if(semiFinalsList == null)
		{
			semiFinalsList = new RtnSingerRankListObj.OneSingerObj[0];
		}
		semiFinalsAdapter = new SemiFinalsAdapter(context);
		semiFinalsLv.setAdapter(semiFinalsAdapter);
		semiFinalsLv.setOnItemClickListener(onItemClickListener);
		pullUpToRefreshWidget.setOnFooterRefreshListener(footerRefreshListener);
		pullUpToRefreshWidget.setOnHeaderRefreshListener(headerRefreshListener);
		pullUpToRefreshWidget.setFootStrs("上拉加载更多…", "正在加载...…", "松开加载…");
		pullUpToRefreshWidget.setHeadStrs("下拉刷新歌手榜…", "正在刷新...…", "松开刷新…");
	}

	public void onResume()
	{
		super.onResume();
		McLog.e("SemiFinalsFragment  -- onResume:" + currentStart);
		updateData();
	}

	@Override
	public void updateData()
	{
		McLog.e("SemiFinalsFragment == 更新数据");
		if (noBegin != null)
		{
			int currentStage = MatchModule.getInstance().getCurrentStage();
			// Stages -3 to 1 count as not started: for example stage 1 shows noBegin and empties
			// the list, while 2 or -4 go on to load.
			if (currentStage < 2 && currentStage > -4)
			{
				// 尚未晋级半决赛
				noBegin.setVisibility(View.VISIBLE);
				currentStart = 0;
				semiFinalsList = new RtnSingerRankListObj.OneSingerObj[0];
				semiFinalsAdapter.notifyDataSetChanged();
			}
			else
			{
				noBegin.setVisibility(View.GONE);
				long currentTime = TimeUtils.getCurrentTimeInLong();
				if(semiFinalsList == null)
				{
					semiFinalsList = new RtnSingerRankListObj.OneSingerObj[0];
				}
				
				// 超过5分钟或没有数据则刷新, 否则冲本地加载
				if (currentStart > 0 && semiFinalsList.length > 0 && currentTime - lastRefreshTime > 5 * 60 * 1000)
				{
					// Caps the reload at 60 rows; for example 80 loaded rows become a request for
					// 60, and the replace path then sets currentStart to the returned count.
					if(currentStart > 60)
					{
						currentStart = 60;
					}
					// Starts at offset 0 with isExpire true, so the result replaces the list; if
					// the data is under five minutes old, neither branch runs and nothing is
					// requested.
					reqData(0, currentStart, false, true);
				}else if(semiFinalsList.length == 0 || currentStart == 0)
				{
					// Covers an empty list or no paging yet, requesting a fresh first page of 20
					// that replaces the list.
					currentStart = 0;
					reqData(0, 20,false, true);
				}
				
			}
		}
	}

	/**
	 * 下拉刷新,重新计算表头index,更新列表
	 */
	PullToRefreshWidget.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshWidget.OnHeaderRefreshListener()
	{
		@Override
		public void onHeaderRefresh(PullToRefreshWidget view)
		{
			pullUpToRefreshWidget.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Reloads as many rows as are already shown, or 20 when none are, and always
					// replaces the list.
					if(currentStart == 0)
					{
						reqData(0, 20, true, true);
					}else
					{
						reqData(0, currentStart, true, true);
					}
				}
			}, 200);
		}
	};

	/**
	 * 上拉加载,更新index更新列表
	 */
	PullToRefreshWidget.OnFooterRefreshListener footerRefreshListener = new PullToRefreshWidget.OnFooterRefreshListener()
	{
		@Override
		public void onFooterRefresh(PullToRefreshWidget view)
		{
			pullUpToRefreshWidget.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Requests the next 20 rows from the current offset; isExpire false makes the
					// callback append them.
					reqData(currentStart, 20, true, false);
				}
			}, 200);
		}
	};

	/**
	 * start and num choose the page, Stage is fixed at 2, isPullFresh makes the callback notify
	 * the activity and end the widget's refresh animations, and isExpire chooses replacing the
	 * list over appending to it.
	 */
	private void reqData(final int start, int num, final boolean isPullFresh, final boolean isExpire)
	{
		McLog.e("SemiFinalsFragment == 请求数据");
		MatchReqSingerRank singerRank = new MatchReqSingerRank();
		singerRank.Start = start;
		singerRank.Num = num;
		singerRank.Stage = 2;
		ReqJson reqJson = singerRank.makeReqJson();
		Java2Cpp.getInstance().sendJsonObj(reqJson, new OnCmdAccptCallback2()
		{
			@Override
			public void onRespJson(RespJson result)
			{
				// The do-while(false) lets each failure branch break straight to the shared
				// completion step below.
				do
				{
					// Return code 4 is handled like success and parsed as a list.
					if (result.isSuccess() || result.retCode == 4)
					{
						RtnSingerRankListObj obj = DuduJsonUtils.respJson2JsonObj(result, RtnSingerRankListObj.class);
						int length = 0;
						// A missing singerList counts as zero rows, leaving the list, currentStart
						// and lastRefreshTime unchanged.
						if (obj.singerList != null)
						{
							length = obj.singerList.length;
						}

						if (length > 0)
						{
							lastRefreshTime = TimeUtils.getCurrentTimeInLong();
							McLog.e("前currentStart:"+currentStart);
							McLog.e("length:"+length);
							if(!isExpire)
							{
								// Append: keeps the first currentStart rows, then adds the new
								// ones; for example 20 held plus 20 returned gives 40 rows and
								// currentStart 40. arraycopy throws if currentStart exceeds the
								// list length.
								RtnSingerRankListObj.OneSingerObj[] listCopy = new RtnSingerRankListObj.OneSingerObj[currentStart+length];
								System.arraycopy(semiFinalsList, 0, listCopy, 0, currentStart);
								System.arraycopy(obj.singerList, 0, listCopy, currentStart, length);
								semiFinalsList = new RtnSingerRankListObj.OneSingerObj[currentStart+length];
								System.arraycopy(listCopy, 0, semiFinalsList, 0, currentStart+length);
								currentStart+= length;
							}else
							{
								// Replace: the list becomes exactly the returned rows, so
								// currentStart equals their count.
								currentStart = length;
								semiFinalsList = new RtnSingerRankListObj.OneSingerObj[length]; 
								System.arraycopy(obj.singerList, 0, semiFinalsList, 0, length);
							}
							
							McLog.e("后currentStart:"+currentStart);
							semiFinalsAdapter.notifyDataSetChanged();

							if(!isExpire && semiFinalsList.length > 0)
							{
								final int lengthTemp = length;
								handler.post(new Runnable()
								{
									@Override
									public void run()
									{
										// Scrolls to the first new row: with currentStart 40 after
										// 20 new rows, pos is 20. It is posted so it runs after
										// the adapter change.
										int pos = (currentStart - lengthTemp);
										semiFinalsLv.setSelection(pos);
										semiFinalsLv.smoothScrollToPosition(pos);
									}
								});
							}else if(isExpire)
							{
								handler.post(new Runnable()
								{
									@Override
									public void run()
									{
										// After a replacement the list goes back to the top.
										semiFinalsLv.setSelection(0);
									}
								});
							}
						}
						if (isPullFresh)
						{
							// Casts the hosting activity to IMatch, which throws if the activity
							// does not implement it.
							IMatch im = (IMatch)activity;
							Message msg = new Message();
							msg.what = IMatch.MSG_REFRESH_HEAD;
							im.sendMessage(msg);
						}
					}else
					{
						// Only code 1 clears the list and shows noBegin; every other failure just
						// logs and keeps the current rows.
						if (result.retCode == 1)
						{
							clearData();
							McLog.e("活动未开启");
							break;
						} else if (result.retCode == 2)
						{
							McLog.e("活动已结束 ");
							break;
						} else if (result.retCode == 3)
						{
							McLog.e("参数不正确");
							break;
						} else if (result.retCode == 255)
						{
							McLog.e("未知错误");
							break;
						} else
						{
							McLog.e("未取到列表信息");
							break;
						}
					}
				} while (false);

				// Ends both animations for pull-triggered requests whatever the result, since
				// either header or footer may be running.
				if (isPullFresh)
				{
					pullUpToRefreshWidget.onFooterRefreshComplete();
					pullUpToRefreshWidget.onHeaderRefreshComplete();
				}
			}
		});

	}

	/**
	 * Resets paging and shows noBegin, the same state as the early-stage branch of updateData.
	 */
	private void clearData()
	{
		currentStart = 0;
		semiFinalsList = new RtnSingerRankListObj.OneSingerObj[0];
		semiFinalsAdapter.notifyDataSetChanged();
		noBegin.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reads the outer semiFinalsList on every call, so each replacement must be followed by
	 * notifyDataSetChanged.
	 */
	public class SemiFinalsAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		Context mContext;

		public SemiFinalsAdapter(Context context)
		{
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount()
		{
			return semiFinalsList.length;
		}

		@Override
		public Object getItem(int position)
		{
			return semiFinalsList[position];
		}

		@Override
		public long getItemId(int position)
		{
			return semiFinalsList[position].SingerId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			AuditionViewHolder viewHolder = null;
			// Row views are reused, and their child views are cached in a holder stored as the
			// row's tag.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.item_match_rank_lv, null);
				viewHolder = new AuditionViewHolder();
				viewHolder.tvRank = (TextView) convertView.findViewById(R.id.tv_match_rank);
				viewHolder.ivRank = (ImageView) convertView.findViewById(R.id.iv_match_rank);
				viewHolder.tvLive = (TextView) convertView.findViewById(R.id.tv_singer_live);
				viewHolder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_singer_head);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_singer_name);
				viewHolder.tvTicket = (TextView) convertView.findViewById(R.id.tv_singer_ticket);
				convertView.setTag(viewHolder);
			} else
			{
				viewHolder = (AuditionViewHolder) convertView.getTag();
			}

			// Ranks 1 to 3 show a medal image and other ranks show the number as text; both
			// visibilities are set each time because a reused row may carry the other state.
			if (semiFinalsList[position].getRanking() == 1)
			{
				viewHolder.ivRank.setImageResource(R.drawable.match_gold);
				viewHolder.ivRank.setVisibility(View.VISIBLE);
				viewHolder.tvRank.setVisibility(View.GONE);
			} else if (semiFinalsList[position].getRanking() == 2)
			{
				viewHolder.ivRank.setImageResource(R.drawable.match_silver);
				viewHolder.ivRank.setVisibility(View.VISIBLE);
				viewHolder.tvRank.setVisibility(View.GONE);
			} else if (semiFinalsList[position].getRanking() == 3)
			{
				viewHolder.ivRank.setImageResource(R.drawable.match_copper);
				viewHolder.ivRank.setVisibility(View.VISIBLE);
				viewHolder.tvRank.setVisibility(View.GONE);
			} else
			{
				viewHolder.tvRank.setText(semiFinalsList[position].getRanking() + "");
				viewHolder.ivRank.setVisibility(View.GONE);
				viewHolder.tvRank.setVisibility(View.VISIBLE);
			}

			// Builds a face item from the singer id, narrowed to int, and the face file, tags the
			// head view with it, and hands both to the face cache with a callback bound to that
			// view.
			GetFaceFilesReqData.FaceListItem fli = new GetFaceFilesReqData.FaceListItem((int) semiFinalsList[position].SingerId, semiFinalsList[position].FaceFile);
			viewHolder.ivHead.setTag(fli);
			faceCacheModule.loadFace(fli, new MatchActivity.OnGetMatchFaceCallback(viewHolder.ivHead, fli, (int)semiFinalsList[position].SingerId));
			
			// A nonzero CurChannelId shows the live label.
			if (semiFinalsList[position].CurChannelId != 0)
			{
				viewHolder.tvLive.setVisibility(View.VISIBLE);
			} else
			{
				viewHolder.tvLive.setVisibility(View.GONE);
			}
			viewHolder.tvName.setText(semiFinalsList[position].SingerName);
			viewHolder.tvTicket.setText(semiFinalsList[position].TicksNum + "");

			return convertView;
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
		}
	};

	/**
	 * Holds a row's child views so getView can skip findViewById on reused rows.
	 */
	static class AuditionViewHolder
	{
		public CircleImageView ivHead;
		public TextView tvRank;
		public ImageView ivRank;
		public TextView tvLive;
		public TextView tvName;
		public TextView tvTicket;
	}
}
