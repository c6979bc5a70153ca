/*
 * Shows a ranked list of singers for match stage 0 in a pull-to-refresh list, loading pages
 * through Java2Cpp requests. Two fields hold the shared state: auditionList backs the adapter, and
 * currentStart counts the rows loaded so far and is the offset of the next footer page. updateData
 * runs on every resume. It either shows the not-begun notice, reloads the whole loaded range once
 * five minutes have passed, or fetches the first page when nothing is loaded. A header pull
 * reloads from zero and a footer pull appends; the reqData callback merges the rows, scrolls, and
 * asks the hosting activity to end the pull state.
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

public class AuditionFragment extends DuduV4Fragment {

    @ViewInject(R.id.match_audition_listview)
    ListView auditionLv;
    @ViewInject(R.id.match_audition_no_begin)
    TextView noBegin;

    /** 上拉加载、下拉刷新控件 */
    @ViewInject(R.id.match_audition_pull_listview)
    PullToRefreshWidget pullUpToRefreshWidget;
    AuditionAdapter auditionAdapter;

    /**
     * Backs the adapter. It is replaced rather than changed in place on each load, so a new array
     * followed by notifyDataSetChanged is all the adapter needs. After init it is never null.
     */
    RtnSingerRankListObj.OneSingerObj[] auditionList;

    FaceCacheModule faceCacheModule;

    long auditionStartTime;
    long auditionEndTime;
    long timeDiff;

    /**
     * Set only when a response brings at least one singer. updateData compares it against its
     * five-minute window.
     */
    long lastRefreshTime;

    /** 定义当前搜索的起始位置 */
    int currentStart;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_match_audition;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before any use of the annotated views, or auditionLv, noBegin and the refresh
        // widget stay null.
        InjectHelper.init(this, contentView);
        currentStart = 0;
        McLog.e("AuditionFragment  -- init :" + currentStart);
        faceCacheModule = FaceCacheModule.getInstance();
        SharedPreferences sp = DuduSharePreferences.getAppSp();
        timeDiff = sp.getLong("system_server_time", 0);
        auditionStartTime = sp.getLong("match_audition_start_time", 0);
        auditionEndTime = sp.getLong("match_audition_end_time", 0);

        // A list the instance already holds survives view re-creation. Only a missing list is
        // replaced with an empty array, so getCount has an array to read.
        if (auditionList == null) {
            McLog.e("AuditionFragment  -- auditionList 为空");
            auditionList = new RtnSingerRankListObj.OneSingerObj[0];
        }
        auditionAdapter = new AuditionAdapter(context);
        auditionLv.setAdapter(auditionAdapter);
        auditionLv.setOnItemClickListener(onItemClickListener);

        pullUpToRefreshWidget.setOnFooterRefreshListener(footerRefreshListener);
        pullUpToRefreshWidget.setOnHeaderRefreshListener(headerRefreshListener);
        pullUpToRefreshWidget.setFootStrs("上拉加载更多…", "正在加载...…", "松开加载…");
        pullUpToRefreshWidget.setHeadStrs("下拉刷新歌手榜…", "正在刷新...…", "松开刷新…");

    }

    /**
     * Created with the fragment, so it is bound to the thread that builds it. It defers list
     * selection until after the adapter change has been posted.
     */
    Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        McLog.e("AuditionFragment  -- onResume:" + currentStart);
        updateData();
    }

    @Override
    public void updateData() {

        McLog.e("AuditionFragment == 更新数据");
        // A null view means injection has not run yet, so there is nothing to update.
        if (noBegin == null) {
            return;
        }
        int currentStage = MatchModule.getInstance().getCurrentStage();
        // Only a stage of -1 passes both tests. In that case the list is emptied and no request is
        // sent.
        if (currentStage < 0 && currentStage > -2) {
            noBegin.setVisibility(View.VISIBLE);
            currentStart = 0;
            auditionList = new RtnSingerRankListObj.OneSingerObj[0];
            auditionAdapter.notifyDataSetChanged();
            return;
        } else {
            noBegin.setVisibility(View.GONE);
        }

        long currentTime = TimeUtils.getCurrentTimeInLong();
        if (auditionList == null) {
            auditionList = new RtnSingerRankListObj.OneSingerObj[0];
        }
        // Example: 45 rows loaded and the last refresh six minutes ago reloads rows 0 to 44 in one
        // request. The cap limits a reload to 60 rows; with 80 loaded, only 60 come back, and
        // currentStart becomes that count.
        if (currentStart > 0
                && auditionList.length > 0
                && (currentTime - lastRefreshTime > 1000 * 60 * 5)) {// 大于5分钟重新请求
            if (currentStart > 60) {
                currentStart = 60;
            }
            reqData(0, currentStart, false, true);
            McLog.e("AuditionFragment ,刷新时间大于5分钟，重新请求数据");

        } else if (auditionList.length == 0 || currentStart == 0) {// 列表为空的时候，
            currentStart = 0;
            reqData(0, STEP, false, true);
            McLog.e("AuditionFragment ,列表数据为空的时候，请求数据");
        }
    }

    /**
     * STEP is the page size for first loads and footer pages. STAGE is sent as the Stage of every
     * request.
     */
    final static int STEP = 20;
    final static int STAGE = 0;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    PullToRefreshWidget.OnFooterRefreshListener footerRefreshListener = new PullToRefreshWidget.OnFooterRefreshListener() {

        @Override
        public void onFooterRefresh(PullToRefreshWidget view) {
            pullUpToRefreshWidget.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Appends a page starting at the number of rows already held.
                    reqData(currentStart, STEP, true, false);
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
                    // Reloads every row already loaded in one request, or just the first page when
                    // none are loaded.
                    if (currentStart == 0) {
                        reqData(0, STEP, true, true);
                    } else {
                        reqData(0, currentStart, true, true);
                    }
                }
            }, 200);

        }
    };

    /**
     * 请求比赛新秀数据
     * 
     * @param start
     * @param num
     * @param isPullFresh
     *            : true为上拉/下拉触发，请求结束后收起刷新状态
     * @param isExpire
     *            : true数据从头更新,false新数据追加到列表尾部
     */
    private void reqData(int start, int num, final boolean isPullFresh, final boolean isExpire) {
        MatchReqSingerRank singerRank = new MatchReqSingerRank();
        singerRank.Start = start;
        singerRank.Num = num;
        singerRank.Stage = STAGE;
        ReqJson reqJson = singerRank.makeReqJson();

        Java2Cpp.getInstance().sendJsonObj(reqJson, new OnCmdAccptCallback2() {

            @Override
            public void onRespJson(RespJson respJson) {

                // Code 4 is handled like success. A reply with no singers leaves the list
                // unchanged but still completes a pull below.
                if (respJson.isSuccess() || respJson.retCode == 4) {

                    RtnSingerRankListObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RtnSingerRankListObj.class);
                    int length = 0;
                    // A null singer array counts as zero rows.
                    if (obj.singerList != null)
                        length = obj.singerList.length;

                    if (length > 0) {
                        lastRefreshTime = TimeUtils.getCurrentTimeInLong();
                        McLog.e("前currentStart:" + currentStart);
                        McLog.e("length:" + length);
                        if (!isExpire) {// 底部加载，追加到列表尾部

                            // Append: with currentStart 20 and 20 new rows, the old 20 rows go to
                            // slots 0 to 19 and the new ones to 20 to 39, and currentStart becomes
                            // 40. This needs auditionList to hold at least currentStart entries,
                            // which holds because both fields are updated together.
                            RtnSingerRankListObj.OneSingerObj[] listCopy = new RtnSingerRankListObj.OneSingerObj[currentStart + length];
                            System.arraycopy(auditionList, 0, listCopy, 0, currentStart);
                            System.arraycopy(obj.singerList, 0, listCopy, currentStart, length);
                            // Copies listCopy into a second array of the same size, so
                            // auditionList ends up with exactly the merged rows.
                            auditionList = new RtnSingerRankListObj.OneSingerObj[currentStart + length];
                            System.arraycopy(listCopy, 0, auditionList, 0, currentStart + length);

                            currentStart += length;

                        } else {

                            // currentStart takes the returned count, not the requested one, so a
                            // shorter reply shrinks the loaded range.
                            currentStart = length;
                            auditionList = new RtnSingerRankListObj.OneSingerObj[length];
                            System.arraycopy(obj.singerList, 0, auditionList, 0, length);

                        }

                        McLog.e("后currentStart:" + currentStart);
                        auditionAdapter.notifyDataSetChanged();
                        // After an append, this moves to the first new row: pos = currentStart -
                        // length, which is the old count (20 in the example above). The move is
                        // posted so it runs after the data change.
                        if (!isExpire && auditionList.length > 0) {
                            final int lengthTemp = length;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    int pos = currentStart - lengthTemp;
                                    auditionLv.setSelection(pos);
                                    auditionLv.smoothScrollToPosition(pos);
                                }
                            });
                        } else if (isExpire) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    auditionLv.setSelection(0);
                                }
                            });
                        }
                    }
                    if (isPullFresh) {
                        // Assumes the host activity implements IMatch; any other activity makes
                        // this cast throw ClassCastException.
                        IMatch im = (IMatch) activity;
                        Message msg = new Message();
                        msg.what = IMatch.MSG_REFRESH_HEAD;
                        im.sendMessage(msg);
                    }
                } else if (respJson.retCode == 1) {
                    clearData();
                    McLog.e("活动未开启");
                } else if (respJson.retCode == 2) {
                    McLog.e("活动已结束 ");
                } else if (respJson.retCode == 3) {
                    McLog.e("参数不正确");
                } else if (respJson.retCode == 255) {
                    McLog.e("未知错误");
                } else {
                    McLog.e("未取到列表信息");
                }

                // Both the footer and header completions are called whichever pull started the
                // request, and for every result code, so the widget leaves its loading state
                // whatever the reply.
                if (isPullFresh) {
                    pullUpToRefreshWidget.onFooterRefreshComplete();
                    pullUpToRefreshWidget.onHeaderRefreshComplete();
                }
            }
        });
    }

    /**
     * Resets to the same state as the not-begun branch of updateData, so the next updateData
     * starts from the first page.
     */
    private void clearData() {
        currentStart = 0;
        auditionList = new RtnSingerRankListObj.OneSingerObj[0];
        auditionAdapter.notifyDataSetChanged();
        noBegin.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the enclosing fragment's auditionList on every call instead of keeping its own copy.
     */
    public class AuditionAdapter extends BaseAdapter {

        Context mContext;

        private LayoutInflater mInflater;

        public AuditionAdapter(Context mContext) {

            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return auditionList.length;
        }

        @Override
        public Object getItem(int position) {
            return auditionList[position];
        }

        @Override
        public long getItemId(int position) {
            // The row id is the singer's id.
            return auditionList[position].SingerId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AuditionViewHolder viewHolder;
            // Inflates and looks up the child views only for a new row. A recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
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

            // Ranks 1 to 3 show gold, silver and copper images in place of the number. Every other
            // rank shows its number as text.
            if (auditionList[position].getRanking() == 1) {
                viewHolder.ivRank.setImageResource(R.drawable.match_gold);
                viewHolder.ivRank.setVisibility(View.VISIBLE);
                viewHolder.tvRank.setVisibility(View.GONE);
            } else if (auditionList[position].getRanking() == 2) {
                viewHolder.ivRank.setImageResource(R.drawable.match_silver);
                viewHolder.ivRank.setVisibility(View.VISIBLE);
                viewHolder.tvRank.setVisibility(View.GONE);
            } else if (auditionList[position].getRanking() == 3) {
                viewHolder.ivRank.setImageResource(R.drawable.match_copper);
                viewHolder.ivRank.setVisibility(View.VISIBLE);
                viewHolder.tvRank.setVisibility(View.GONE);
            } else {
                viewHolder.tvRank.setText(auditionList[position].getRanking() + "");
                viewHolder.ivRank.setVisibility(View.GONE);
                viewHolder.tvRank.setVisibility(View.VISIBLE);
            }

            // The singer id is narrowed to int for the face item and the callback. The same item
            // is set as the image's tag and handed to the face cache with the view.
            GetFaceFilesReqData.FaceListItem fli = new GetFaceFilesReqData.FaceListItem(
                    (int) auditionList[position].SingerId, auditionList[position].FaceFile);
            viewHolder.ivHead.setTag(fli);
            faceCacheModule.loadFace(fli, new MatchActivity.OnGetMatchFaceCallback(viewHolder.ivHead, fli,
                    (int) auditionList[position].SingerId));

            // A non-zero channel id shows the live badge. Recycled rows need the else branch to
            // hide it again.
            if (auditionList[position].CurChannelId != 0) {
                viewHolder.tvLive.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLive.setVisibility(View.GONE);
            }
            viewHolder.tvName.setText(auditionList[position].SingerName);
            viewHolder.tvTicket.setText(auditionList[position].TicksNum + "");

            return convertView;
        }
    }

    /**
     * Holds a row's six child views so getView skips findViewById on recycled rows.
     */
    static class AuditionViewHolder {
        public TextView tvRank;
        public ImageView ivRank;
        public TextView tvLive;
        public CircleImageView ivHead;
        public TextView tvName;
        public TextView tvTicket;
    }

}
