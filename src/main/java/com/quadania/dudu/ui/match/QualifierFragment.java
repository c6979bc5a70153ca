/*
 * Shows a ranked singer list for a match in a pull-to-refresh ListView, loading rows in pages
 * through Java2Cpp requests. init injects the views, reads stored times from shared preferences
 * and wires the adapter and pull listeners; onResume calls updateData, which either shows the "not
 * begun" text or sends a request. The reqData callback either appends a page (footer pull) or
 * replaces the whole list (reload), and keeps currentStart equal to the number of rows held. The
 * adapter reads qualifierList directly, so every replacement of that array is followed by
 * notifyDataSetChanged.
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
import com.quadania.dudu.bean.json.resp.match.RtnSingerRankListObj.OneSingerObj;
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

public class QualifierFragment extends DuduV4Fragment {
    @ViewInject(R.id.match_qualifier_no_begin)
    TextView noBegin;

    @ViewInject(R.id.match_qualifier_listview)
    ListView qualifierLv;//候选者列表
    @ViewInject(R.id.match_qualifier_pull_listview)
    PullToRefreshWidget pullUpToRefreshWidget;
    /**
     * Number of rows currently held in qualifierList; it is also the Start offset of the next
     * footer page request.
     */
    int currentStart;
    long qualifierStartTime, qualifierEndTime;
    /**
     * Backing array for the adapter; loads replace it with a new array rather than changing it in
     * place.
     */
    OneSingerObj[] qualifierList;
    /**
     * Time from TimeUtils of the last response that carried at least one row; updateData compares
     * it against five minutes (1000 * 60 * 5).
     */
    long lastRefreshTime;
    QualifierAdapter qualifierAdapter;
    FaceCacheModule faceCacheModule;
    /**
     * Used to post the list scroll as a later message, so it runs after the adapter change in the
     * same callback.
     */
    Handler handler = new Handler();
    long timeDiff;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_match_qualifier;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before any use of noBegin, qualifierLv or pullUpToRefreshWidget, which are all
        // filled by injection.
        InjectHelper.init(this, contentView);
        currentStart = 0;
        McLog.e("QualifierFragment  -- init :" + currentStart);
        faceCacheModule = FaceCacheModule.getInstance();
        SharedPreferences sp = DuduSharePreferences.getAppSp();
        timeDiff = sp.getLong("system_server_time", 0);
        qualifierStartTime = sp.getLong("match_qualifier_start_time", 0);
        qualifierEndTime = sp.getLong("match_qualifier_end_time", 0);

        // Keeps a list this fragment instance already holds; otherwise starts empty so the
        // adapter's getCount never sees null.
        if (qualifierList == null) {
            McLog.e("QualifierFragment  -- qualifierList 为空");
            qualifierList = new OneSingerObj[0];
        }
        qualifierAdapter = new QualifierAdapter(context);
        qualifierLv.setAdapter(qualifierAdapter);
        qualifierLv.setOnItemClickListener(onItemClickListener);
        pullUpToRefreshWidget.setOnFooterRefreshListener(footerRefreshListener);
        pullUpToRefreshWidget.setOnHeaderRefreshListener(headerRefreshListener);
        pullUpToRefreshWidget.setFootStrs("上拉加载更多…",
                "正在加载...…", "松开加载…");
        pullUpToRefreshWidget.setHeadStrs("下拉刷新歌手榜…",
                "正在刷新...…", "松开刷新…");

    }


    @Override
    public void onResume() {
        super.onResume();
        McLog.e("QualifierFragment  -- onResume:" + currentStart);
        updateData();
    }


    @Override
    public void updateData() {
        McLog.e("QualifierFragment == 更新数据");
        // Returns without a request if views are not injected yet, for example when called before
        // init.
        if (noBegin == null) {
            return;
        }

        int stage = MatchModule.getInstance().getCurrentStage();
        // Stages 0, -1 and -2 show the "not begun" text and empty the list; stage 1 or -3 goes on
        // to load.
        if (stage < 1 && stage > -3) {
            noBegin.setVisibility(View.VISIBLE);
            currentStart = 0;
            qualifierList = new OneSingerObj[0];
            qualifierAdapter.notifyDataSetChanged();

            return;
        } else {
            noBegin.setVisibility(View.GONE);
        }
        long curTime = TimeUtils.getCurrentTimeInLong();
        if (qualifierList == null) {
            qualifierList = new OneSingerObj[0];
        }

        // Reload when rows are shown and over five minutes passed: e.g. 45 rows, six minutes old,
        // asks for rows 0–45 and replaces the list; with 80 rows only the first 60 are requested,
        // so the list can shrink.
        if (currentStart > 0 && qualifierList.length > 0 && curTime - lastRefreshTime > 1000 * 60 * 5) {
            if (currentStart > 60) {
                currentStart = 60;
            }
            reqData(0, currentStart, false, true);//五分钟以上更新一次
        } else if (qualifierList.length == 0 || currentStart == 0) {//列表为空或列表从零开始发包
            currentStart = 0;
            reqData(0, 20, false, true);
        }

    }

    /**
     * start and num set the page; isPullFresh marks a pull gesture, so the widget spinners are
     * stopped and the activity notified; isExpire replaces the list instead of appending. Stage is
     * always sent as 1, whatever the current stage.
     */
    private void reqData(int start, int num, final boolean isPullFresh, final boolean isExpire) {
        McLog.e("QualifierFragment == 请求数据");
        MatchReqSingerRank reqRankList = new MatchReqSingerRank();
        reqRankList.Start = start;
        reqRankList.Num = num;
        reqRankList.Stage = 1;
        ReqJson reqJson = reqRankList.makeReqJson();
        Java2Cpp.getInstance().sendJsonObj(reqJson, new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                // retCode 4 is parsed and handled the same way as success.
                if (respJson.isSuccess() || respJson.retCode == 4) {
                    RtnSingerRankListObj singerRankListObj = DuduJsonUtils.respJson2JsonObj(respJson, RtnSingerRankListObj.class);
                    int size = 0;
                    if (singerRankListObj.singerList != null) {
                        size = singerRankListObj.singerList.length;
                    }
                    // An empty result leaves the list and currentStart unchanged, so a footer pull
                    // past the end adds nothing.
                    if (size > 0) {
                        lastRefreshTime = TimeUtils.getCurrentTimeInLong();
                        McLog.e("前currentStart:" + currentStart);
                        McLog.e("length:" + size);
                        // Append: currentStart must not exceed qualifierList.length or arraycopy
                        // throws. E.g. 20 rows held and 20 returned gives 40 rows and currentStart
                        // 40.
                        if (!isExpire) {
                            OneSingerObj[] tempArr = new OneSingerObj[currentStart + size];
                            System.arraycopy(qualifierList, 0, tempArr, 0, currentStart);
                            System.arraycopy(singerRankListObj.singerList, 0, tempArr, currentStart, size);
                            qualifierList = new OneSingerObj[currentStart + size];
                            System.arraycopy(tempArr, 0, qualifierList, 0, currentStart + size);
                            currentStart += size;
                        } else {
                            currentStart = size;
                            qualifierList = new OneSingerObj[size];
                            System.arraycopy(singerRankListObj.singerList, 0, qualifierList, 0, size);
                        }
                        McLog.e("后currentStart:" + currentStart);
                        qualifierAdapter.notifyDataSetChanged();
                        if (!isExpire && qualifierList.length > 0) {
                            final int lengthTemp = size;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Index of the first newly appended row, e.g. 40 - 20 = 20, so
                                    // the list jumps to the start of the new page.
                                    int pos = currentStart - lengthTemp;
                                    qualifierLv.setSelection(pos);
                                    qualifierLv.smoothScrollToPosition(pos);
                                }
                            });
                        } else if (isExpire) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // After a reload the list goes back to the top.
                                    qualifierLv.setSelection(0);
                                }
                            });
                        }
                    }
                    // Sent for every pull response that reached this branch, with or without rows;
                    // the hosting activity must implement IMatch or the cast throws
                    // ClassCastException.
                    if (isPullFresh) {
                        IMatch iMatch = (IMatch) activity;
                        Message msg = new Message();
                        msg.what = IMatch.MSG_REFRESH_HEAD;
                        iMatch.sendMessage(msg);
                    }

                } else {
                    // Only retCode 1 clears the list and shows the "not begun" text; other
                    // failures just log and keep the current rows.
                    if (respJson.retCode == 1) {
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
                }
                // Both completions are called because this one callback serves both header and
                // footer pulls.
                if (isPullFresh) {
                    pullUpToRefreshWidget.onFooterRefreshComplete();
                    pullUpToRefreshWidget.onHeaderRefreshComplete();
                }

            }
        });
    }

    /**
     * Leaves the same state as the pre-start branch of updateData: no rows, offset zero, "not
     * begun" text shown.
     */
    private void clearData() {
        currentStart = 0;
        qualifierList = new OneSingerObj[0];
        qualifierAdapter.notifyDataSetChanged();
        noBegin.setVisibility(View.VISIBLE);
    }


    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };

    PullToRefreshWidget.OnFooterRefreshListener footerRefreshListener = new PullToRefreshWidget.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshWidget view) {
            // Requests the next 20 rows after a 200 ms delay, starting at currentStart so the page
            // continues after the loaded rows.
            pullUpToRefreshWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //进行请求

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
                    // Reloads every row currently shown, with no 60-row cap unlike updateData, or
                    // the first 20 when none are held.
                    if (currentStart == 0) {
                        reqData(0, 20, true, true);
                    } else {
                        reqData(0, currentStart, true, true);
                    }
                }
            }, 200);
        }
    };


    /**
     * Every call reads the outer qualifierList, so it shows whatever array the fragment holds at
     * that moment.
     */
    public class QualifierAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        Context mContext;

        public QualifierAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return qualifierList.length;
        }

        @Override
        public Object getItem(int position) {
            return qualifierList[position];
        }

        @Override
        public long getItemId(int position) {
            // The row id is the singer's SingerId.
            return qualifierList[position].SingerId;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final AuditionViewHolder holder;
            // A new row view is inflated only when none is recycled; the holder stored as its tag
            // saves the findViewById calls on reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_match_rank_lv, null);
                holder = new AuditionViewHolder();
                holder.tvRank = (TextView) convertView.findViewById(R.id.tv_match_rank);
                holder.ivRank = (ImageView) convertView.findViewById(R.id.iv_match_rank);
                holder.tvLive = (TextView) convertView.findViewById(R.id.tv_singer_live);

                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_singer_head);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_singer_name);
                holder.tvTicket = (TextView) convertView.findViewById(R.id.tv_singer_ticket);
                convertView.setTag(holder);
            } else {
                holder = (QualifierFragment.AuditionViewHolder) convertView.getTag();
            }
            // Ranks 1–3 show a medal image and other ranks show the number; both views' visibility
            // is set every time because rows are recycled.
            if (qualifierList[i].getRanking() == 1) {
                holder.ivRank.setImageResource(R.drawable.match_gold);
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.tvRank.setVisibility(View.GONE);
            } else if (qualifierList[i].getRanking() == 2) {
                holder.ivRank.setImageResource(R.drawable.match_silver);
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.tvRank.setVisibility(View.GONE);
            } else if (qualifierList[i].getRanking() == 3) {
                holder.ivRank.setImageResource(R.drawable.match_copper);
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.tvRank.setVisibility(View.GONE);
            } else {
                holder.tvRank.setText(qualifierList[i].getRanking() + "");
                holder.ivRank.setVisibility(View.GONE);
                holder.tvRank.setVisibility(View.VISIBLE);
            }
            // SingerId is cast to int, which drops the high bits of any long value above the int
            // range. The same item is set as the image's tag and passed to the face callback.
            GetFaceFilesReqData.FaceListItem faceListItem = new GetFaceFilesReqData.FaceListItem((int) qualifierList[i].SingerId, qualifierList[i].FaceFile);
            holder.ivHead.setTag(faceListItem);
            faceCacheModule.loadFace(faceListItem, new MatchActivity.OnGetMatchFaceCallback(holder.ivHead, faceListItem, (int) qualifierList[i].SingerId));
            // A nonzero CurChannelId shows the live label.
            if (qualifierList[i].CurChannelId != 0) {
                holder.tvLive.setVisibility(View.VISIBLE);
            } else {
                holder.tvLive.setVisibility(View.GONE);
            }


            holder.tvName.setText(qualifierList[i].SingerName);
            holder.tvTicket.setText(qualifierList[i].TicksNum + "");
            return convertView;
        }
    }

    /**
     * Holds a row's subviews, looked up once when the row is inflated and reused through the view
     * tag.
     */
    static class AuditionViewHolder {

        public TextView tvRank;//名次
        public TextView tvName;
        public TextView tvTicket;
        public ImageView ivRank;
        public CircleImageView ivHead;

        public TextView tvLive;//正在直播

    }
}
