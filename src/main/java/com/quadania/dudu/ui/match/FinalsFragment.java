/*
 * Shows a paged ranking list of singers for match stage 3 in a ListView wrapped by a
 * pull-to-refresh widget. Data is fetched as JSON requests through Java2Cpp. updateData runs on
 * every resume. It uses the stage from MatchModule either to show the not-begun label and clear
 * the list, or to request rows: the first 20 when nothing is loaded, or a reload of what is loaded
 * when the last refresh is over 5 minutes old. The reqData callback appends rows for a pull-up or
 * replaces the list for a reload, with currentStart tracking how many rows are held. The adapter
 * reads finalsList directly on every call.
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

public class FinalsFragment extends DuduV4Fragment {

    /**
     * Used to post list selection changes so they run after the notifyDataSetChanged call queued
     * just before them.
     */
    Handler handler = new Handler();

    @ViewInject(R.id.match_finals_no_begin)
    TextView noBegin;

    @ViewInject(R.id.match_final_listview)
    ListView finalsLv;

    /**
     * Read from app shared preferences in init, with 0 when the key is missing.
     */
    long finalsStartTime;
    long finalsEndTime;
    /**
     * Rows backing the adapter; set to an empty array rather than left null, and replaced by a new
     * array on each change instead of being edited in place.
     */
    RtnSingerRankListObj.OneSingerObj[] finalsList;
    /**
     * Read from the "system_server_time" preference key in init.
     */
    long timeDiff;

    FaceCacheModule faceCacheModule;
    FinalsAdapter finalsAdapter;

    @ViewInject(R.id.match_final_pull_listview)
    PullToRefreshWidget pullUpToRefreshWidget;
    /**
     * Number of rows loaded, which is also the offset the next pull-up page starts from; reset to
     * 0 when the stage has not begun or retCode 1 arrives.
     */
    int currentStart;
    /**
     * Time of the last response that carried rows; updateData compares it with the current time
     * against 300000 ms, which is 5 minutes.
     */
    long lastRefreshTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_match_finals;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first so the @ViewInject fields are bound before the list and widget are used
        // below.
        InjectHelper.init(this, contentView);
        currentStart=0;
        McLog.e("FinalsFragment  -- init :"+currentStart);
        faceCacheModule = FaceCacheModule.getInstance();
        SharedPreferences sp = DuduSharePreferences.getAppSp();
        timeDiff = sp.getLong("system_server_time", 0);
        finalsStartTime = sp.getLong("match_finals_start_time", 0);
        finalsEndTime = sp.getLong("match_finals_end_time", 0);

        // An array left from an earlier init is kept, so the adapter created next never sees null.
        if (finalsList == null) {
            finalsList = new RtnSingerRankListObj.OneSingerObj[0];
        }
        finalsAdapter = new FinalsAdapter(context);
        finalsLv.setAdapter(finalsAdapter);
        finalsLv.setOnItemClickListener(onItemClickListener);

        pullUpToRefreshWidget.setOnFooterRefreshListener(footerRefreshListener);
        pullUpToRefreshWidget.setOnHeaderRefreshListener(headerRefreshListener);
        pullUpToRefreshWidget.setFootStrs("上拉加载更多…","正在加载...…","松开加载…");
        pullUpToRefreshWidget.setHeadStrs("下拉刷新歌手榜…","正在刷新...…","松开刷新…");
    }

    @Override
    public void onResume() {
        super.onResume();
        McLog.e("FinalsFragment  -- onResume:"+currentStart);
        // Every resume reruns the stage check, so coming back after 5 minutes reloads the loaded
        // rows.
        updateData();
    }

    @Override
    public void updateData() {
        McLog.e("FinalsFragment == 更新数据");

        // noBegin is null until init has injected the views, and in that case nothing is done.
        if(noBegin!=null) {
            int currentStage = MatchModule.getInstance().getCurrentStage();
            // Stages from -4 through 2 count as not begun; the list is emptied and currentStart is
            // reset, so the later else branch starts again from 0.
            if(currentStage < 3 && currentStage > -5) {
                //未开始
                noBegin.setVisibility(View.VISIBLE);
                currentStart = 0;
                finalsList = new RtnSingerRankListObj.OneSingerObj[0];
                finalsAdapter.notifyDataSetChanged();
            } else {
                noBegin.setVisibility(View.GONE);
                long currentTime = TimeUtils.getCurrentTimeInLong();
                if(finalsList == null){
                    finalsList=new RtnSingerRankListObj.OneSingerObj[0];
                }
                // Example: 80 rows loaded and the last refresh 6 minutes ago, so currentStart is
                // capped to 60 and rows 0 to 59 are requested with isExpire true, which replaces
                // the list. If rows are loaded and still fresh, neither branch runs and no request
                // is sent.
                if(currentStart > 0 && finalsList.length > 0 && currentTime - lastRefreshTime > 300000L) {
                    //过期,
                    if(currentStart > 60) {
                        currentStart = 60;
                    }
                    reqData(0, currentStart, false, true);
                } else if((finalsList.length == 0)||(currentStart == 0)){
                    //没数据
                    currentStart = 0;
                    // Nothing loaded yet, so only the first page of 20 is requested.
                    reqData(0, 20, false, true);
                }
            }
        }
    }

    //请求开始位置,请求数量
    private void reqData(final int start, final int num, final boolean isPullFresh, final boolean isExpire) {
        MatchReqSingerRank singerRank = new MatchReqSingerRank();
        singerRank.Start = start;
        singerRank.Num = num;
        // The stage sent is always 3, whatever stage MatchModule reports.
        singerRank.Stage = 3;
        ReqJson reqJson = singerRank.makeReqJson();
        Java2Cpp.getInstance().sendJsonObj(reqJson, new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                // retCode 4 takes the same path as a successful response.
                if ((respJson.isSuccess() == true)||(respJson.retCode == 4)) {
                    RtnSingerRankListObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RtnSingerRankListObj.class);
                    // A null singerList counts as zero rows, so the list is left unchanged, but
                    // the pull completion below is still signalled.
                    int length = 0;
                    if(obj.singerList != null) {
                        length = obj.singerList.length;
                    }
                    if (length > 0) {
                        // Only a response carrying rows resets the 5-minute expiry clock.
                        lastRefreshTime = TimeUtils.getCurrentTimeInLong();
                        McLog.e("前currentStart:"+currentStart);
                        McLog.e("length:"+length);

                        if(!isExpire) {
                            // Append case. Example: currentStart 20 and 20 new rows give a 40-slot
                            // array holding the old rows 0 to 19 and the new rows at 20 to 39, and
                            // currentStart becomes 40. This relies on currentStart not exceeding
                            // finalsList.length.
                            RtnSingerRankListObj.OneSingerObj[] listCopy = new RtnSingerRankListObj.OneSingerObj[currentStart + length];
                            System.arraycopy(finalsList, 0, listCopy, 0, currentStart);
                            System.arraycopy(obj.singerList, 0, listCopy, currentStart, length);
                            finalsList = new RtnSingerRankListObj.OneSingerObj[currentStart + length];
                            System.arraycopy(listCopy, 0, finalsList, 0, currentStart+length);
                            currentStart += length;
                        } else {
                            // Replace case: currentStart becomes the returned count, so a reload
                            // of 60 that returns 45 rows leaves 45.
                            currentStart = length;
                            finalsList = new RtnSingerRankListObj.OneSingerObj[length];
                            System.arraycopy(obj.singerList, 0, finalsList, 0, length);
                        }

                        McLog.e("后currentStart:"+currentStart);
                        finalsAdapter.notifyDataSetChanged();

                        if(!isExpire && finalsList.length >0) {
                            final int lengthTemp = length;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Scrolls to the first newly appended row, e.g. 40 - 20 = 20.
                                    int pos = currentStart - lengthTemp;
                                    finalsLv.setSelection(pos);
                                    finalsLv.smoothScrollToPosition(pos);
                                }
                            });
                        } else if(isExpire) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // After a replace, the list jumps back to the top.
                                    finalsLv.setSelection(0);
                                }
                            });
                        }
                    }

                    if(isPullFresh) {
                        // The hosting activity must implement IMatch; it is told through
                        // MSG_REFRESH_HEAD that a pull-triggered request has finished.
                        IMatch im = (IMatch) activity;
                        Message msg = new Message();
                        msg.what = IMatch.MSG_REFRESH_HEAD;
                        im.sendMessage(msg);
                    }
                } else if(respJson.retCode == 1) {
                    // retCode 1 empties the list and shows the not-begun label, while the other
                    // failure codes only log and keep the current rows.
                    clearData();
                    McLog.e("活动未开启");
                } else if(respJson.retCode == 2) {
                    McLog.e("活动已结束 ");
                } else if(respJson.retCode == 3) {
                    McLog.e("参数不正确");
                } else if(respJson.retCode == 255) {
                    McLog.e("未知错误");
                } else {
                    McLog.e("未取到列表信息");
                }
                if(isPullFresh) {
                    // Both indicators are completed because either the header or the footer pull
                    // may have started this request.
                    pullUpToRefreshWidget.onFooterRefreshComplete();
                    pullUpToRefreshWidget.onHeaderRefreshComplete();
                }
            }
        });
    }

    /**
     * Resets to the same empty state that updateData sets for a stage that has not begun.
     */
    private void clearData() {
        currentStart = 0;
        finalsList = new RtnSingerRankListObj.OneSingerObj[0];
        finalsAdapter.notifyDataSetChanged();
        noBegin.setVisibility(View.VISIBLE);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    PullToRefreshWidget.OnFooterRefreshListener footerRefreshListener = new PullToRefreshWidget.OnFooterRefreshListener() {

        @Override
        public void onFooterRefresh(PullToRefreshWidget view) {
            // The request is sent 200 ms after the pull is released.
            pullUpToRefreshWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Asks for the next 20 rows after those already loaded, to be appended
                    // (isExpire false).
                    reqData(currentStart, 20, true, false);
                }

            }, 200);

        }
    };

    PullToRefreshWidget.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshWidget.OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshWidget view) {
            pullUpToRefreshWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reloads from position 0 and replaces the list; unlike updateData, no cap of
                    // 60 is applied to currentStart here.
                    if(currentStart == 0) {
                        reqData(0, 20, true, true);
                    } else {
                        reqData(0, currentStart, true, true);                       //刷新所有已加载的数据, 并返回第一页开始的指定数据
                    }
                }

            }, 200);
        }
    };

    /**
     * Caches the subviews of one row view so recycled views skip findViewById.
     */
    static class AuditionViewHolder {
        public TextView tvRank;
        public ImageView ivRank;
        public CircleImageView ivHead;
        public TextView tvLive;
        public TextView tvName;
        public TextView tvTicket;
    }

    /**
     * Reads the enclosing fragment's finalsList on each call, so assigning a new array and calling
     * notifyDataSetChanged is enough to refresh it.
     */
    public class FinalsAdapter extends BaseAdapter {

        Context mContext;
        private LayoutInflater mInflater;

        public FinalsAdapter(Context context) {
            mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return finalsList.length;
        }

        @Override
        public Object getItem(int position) {
            return finalsList[position];
        }

        @Override
        public long getItemId(int position) {
            // The row id is the singer's SingerId.
            return finalsList[position].SingerId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AuditionViewHolder viewHolder;
            // A row view is inflated only when the ListView has no recycled view to pass in.
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.item_match_rank_lv, null);
                viewHolder = new AuditionViewHolder();

                viewHolder.tvRank = (TextView) convertView.findViewById(R.id.tv_match_rank);
                viewHolder.ivRank = (ImageView) convertView.findViewById(R.id.iv_match_rank);
                viewHolder.tvLive = (TextView) convertView.findViewById(R.id.tv_singer_live);
                viewHolder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_singer_head);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_singer_name);
                viewHolder.tvTicket = (TextView) convertView.findViewById(R.id.tv_singer_ticket);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AuditionViewHolder) convertView.getTag();
            }

            //名次
            if(finalsList[position].getRanking() == 1) {
                // Ranks 1, 2 and 3 show a medal image and hide the text, and any other rank shows
                // its number as text.
                viewHolder.ivRank.setImageResource(R.drawable.match_gold);
                viewHolder.ivRank.setVisibility(View.VISIBLE);
                viewHolder.tvRank.setVisibility(View.GONE);
            } else if(finalsList[position].getRanking() == 2) {
                viewHolder.ivRank.setImageResource(R.drawable.match_silver);
                viewHolder.ivRank.setVisibility(View.VISIBLE);
                viewHolder.tvRank.setVisibility(View.GONE);
            } else if(finalsList[position].getRanking() == 3) {
                viewHolder.ivRank.setImageResource(R.drawable.match_copper);
                viewHolder.ivRank.setVisibility(View.VISIBLE);
                viewHolder.tvRank.setVisibility(View.GONE);
            } else {
                viewHolder.tvRank.setText(finalsList[position].getRanking() + "");
                viewHolder.ivRank.setVisibility(View.GONE);
                viewHolder.tvRank.setVisibility(View.VISIBLE);
            }

            // The face item is set as the head view's tag and is passed, with the view, to the
            // callback that FaceCacheModule calls when loading the face.
            GetFaceFilesReqData.FaceListItem fli = new GetFaceFilesReqData.FaceListItem( (int)finalsList[position].SingerId, finalsList[position].FaceFile );
            viewHolder.ivHead.setTag(fli);
            faceCacheModule.loadFace(fli, new MatchActivity.OnGetMatchFaceCallback(viewHolder.ivHead, fli, (int) finalsList[position].SingerId));

            if (finalsList[position].CurChannelId != 0) {
                // The live label shows only when CurChannelId is nonzero.
                viewHolder.tvLive.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLive.setVisibility(View.GONE);
            }
            viewHolder.tvName.setText(finalsList[position].SingerName);
            viewHolder.tvTicket.setText(finalsList[position].TicksNum + "");

            return convertView;
        }
    }
}
