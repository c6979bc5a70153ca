/*
 * Fills a popup with the global challenge state: six stage markers with the current stage
 * highlighted, plus the names, ranks and scores of the first three entries of the daily rank list.
 * The row whose singer id matches the current singer from ChannelInnerModule gets a background and
 * white text. All setup happens in init(), called once from the constructor after the fields are
 * stored, and the close button dismisses the popup.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.SingerInfo;
import com.quadania.dudu.bean.json.resp.globalchallenge.GlobalChallengeRespObj;
import com.quadania.dudu.ui.module.ChannelInnerModule;

public class GloableSingerInfoPop extends PopupWindow implements View.OnClickListener {

    Context context;
    LayoutInflater inflater;

    ChannelInnerModule channelInnerModule;

    /**
     * Current stage; values 1 to 6 select one of the six markers, and any other value highlights
     * none.
     */
    int curStage;

    /**
     * Daily ranking; init() reads indexes 0 to 2, so it needs at least three non-null entries or
     * init() throws.
     */
    private GlobalChallengeRespObj.GlobalDailyRankList[] dailyRankList;

    private ImageView iv_gloable_closeBtn;
    /**
     * Six stage markers and their progress labels, matched by number to curStage.
     */
    private ImageView iv_gloable1,iv_gloable2,iv_gloable3, iv_gloable4, iv_gloable5, iv_gloable6;
    private TextView tv_gloable_process1, tv_gloable_process2, tv_gloable_process3, tv_gloable_process4,tv_gloable_process5, tv_gloable_process6;
    /**
     * Rows and texts for the top three rank entries, matched by number to indexes 0 to 2 of
     * dailyRankList.
     */
    private LinearLayout ll_gloable_rank1, ll_gloable_rank2, ll_gloable_rank3;
    private TextView tv_gloable_singer_name1,tv_gloable_singer_name2, tv_gloable_singer_name3,
            tv_gloable_rank1, tv_gloable_rank2, tv_gloable_rank3, tv_gloable_score1, tv_gloable_score2, tv_gloable_score3;


    /**
     * The fields must be assigned before init(), which reads curStage, dailyRankList and the
     * inflater.
     */
    public GloableSingerInfoPop(Context context,int curStage,GlobalChallengeRespObj.GlobalDailyRankList[] dailyRankList) {

        this.context = context;
        this.curStage = curStage;
        this.dailyRankList = dailyRankList;
        inflater = LayoutInflater.from(context);

        init();
    }

    void init() {
        // Inflated without a parent and set as the popup content; every findViewById below
        // searches this view.
        View view = inflater.inflate(R.layout.view_gloable_challenge_pop, null);
        setContentView(view);

        iv_gloable_closeBtn = (ImageView)view.findViewById(R.id.iv_gloable_closeBtn);
        iv_gloable_closeBtn.setOnClickListener(this);

        iv_gloable1 = (ImageView)view.findViewById(R.id.iv_gloable1);
        iv_gloable2 = (ImageView)view.findViewById(R.id.iv_gloable2);
        iv_gloable3 = (ImageView)view.findViewById(R.id.iv_gloable3);
        iv_gloable4 = (ImageView)view.findViewById(R.id.iv_gloable4);
        iv_gloable5 = (ImageView)view.findViewById(R.id.iv_gloable5);
        iv_gloable6 = (ImageView)view.findViewById(R.id.iv_gloable6);

        tv_gloable_process1 = (TextView)view.findViewById(R.id.tv_gloable_process1);
        tv_gloable_process2 = (TextView)view.findViewById(R.id.tv_gloable_process2);
        tv_gloable_process3 = (TextView)view.findViewById(R.id.tv_gloable_process3);
        tv_gloable_process4 = (TextView)view.findViewById(R.id.tv_gloable_process4);
        tv_gloable_process5 = (TextView)view.findViewById(R.id.tv_gloable_process5);
        tv_gloable_process6 = (TextView)view.findViewById(R.id.tv_gloable_process6);

        ll_gloable_rank1 = (LinearLayout)view.findViewById(R.id.ll_gloable_rank1);
        ll_gloable_rank2 = (LinearLayout)view.findViewById(R.id.ll_gloable_rank2);
        ll_gloable_rank3 = (LinearLayout)view.findViewById(R.id.ll_gloable_rank3);

        tv_gloable_singer_name1 = (TextView)view.findViewById(R.id.tv_gloable_singer_name1);
        tv_gloable_singer_name2 = (TextView)view.findViewById(R.id.tv_gloable_singer_name2);
        tv_gloable_singer_name3 = (TextView)view.findViewById(R.id.tv_gloable_singer_name3);

        tv_gloable_rank1 = (TextView)view.findViewById(R.id.tv_gloable_rank1);
        tv_gloable_rank2 = (TextView)view.findViewById(R.id.tv_gloable_rank2);
        tv_gloable_rank3 = (TextView)view.findViewById(R.id.tv_gloable_rank3);

        tv_gloable_score1 = (TextView)view.findViewById(R.id.tv_gloable_score1);
        tv_gloable_score2 = (TextView)view.findViewById(R.id.tv_gloable_score2);
        tv_gloable_score3 = (TextView)view.findViewById(R.id.tv_gloable_score3);

        // Requires a current singer, because singerInfo is dereferenced in the comparisons below.
        channelInnerModule = ChannelInnerModule.getInstance();
        SingerInfo singerInfo = channelInnerModule.getCurrentSingerInfo();

        // Ids are compared with ==, and the else-if chain highlights only the first of the three
        // entries that matches; if none matches, no row is highlighted. For example, a current
        // duDuId equal to dailyRankList[1].rankSingerId gives row 2 the rank background and white
        // name, rank and score.
        if (dailyRankList[0].rankSingerId == singerInfo.duDuId) {
            ll_gloable_rank1.setBackgroundResource(R.drawable.gloable_rank_bg);
            tv_gloable_singer_name1.setTextColor(context.getResources().getColor(R.color.white));
            tv_gloable_rank1.setTextColor(context.getResources().getColor(R.color.white));
            tv_gloable_score1.setTextColor(context.getResources().getColor(R.color.white));
        } else if (dailyRankList[1].rankSingerId == singerInfo.duDuId) {
            ll_gloable_rank2.setBackgroundResource(R.drawable.gloable_rank_bg);
            tv_gloable_singer_name2.setTextColor(context.getResources().getColor(R.color.white));
            tv_gloable_rank2.setTextColor(context.getResources().getColor(R.color.white));
            tv_gloable_score2.setTextColor(context.getResources().getColor(R.color.white));
        } else if (dailyRankList[2].rankSingerId == singerInfo.duDuId) {
            ll_gloable_rank3.setBackgroundResource(R.drawable.gloable_rank_bg);
            tv_gloable_singer_name3.setTextColor(context.getResources().getColor(R.color.white));
            tv_gloable_rank3.setTextColor(context.getResources().getColor(R.color.white));
            tv_gloable_score3.setTextColor(context.getResources().getColor(R.color.white));
        }

        // Marks the current stage: curStage 3 switches marker 3 to the second dot drawable and
        // shows its progress label, while the other markers keep their layout state.
        if (curStage == 1) {
            iv_gloable1.setBackgroundResource(R.drawable.gloable_challenge_dot2);
            tv_gloable_process1.setVisibility(View.VISIBLE);
        } else if (curStage == 2) {
            iv_gloable2.setBackgroundResource(R.drawable.gloable_challenge_dot2);
            tv_gloable_process2.setVisibility(View.VISIBLE);
        } else if (curStage == 3) {
            iv_gloable3.setBackgroundResource(R.drawable.gloable_challenge_dot2);
            tv_gloable_process3.setVisibility(View.VISIBLE);
        } else if (curStage == 4) {
            iv_gloable4.setBackgroundResource(R.drawable.gloable_challenge_dot2);
            tv_gloable_process4.setVisibility(View.VISIBLE);
        } else if (curStage == 5) {
            iv_gloable5.setBackgroundResource(R.drawable.gloable_challenge_dot2);
            tv_gloable_process5.setVisibility(View.VISIBLE);
        } else if (curStage == 6) {
            iv_gloable6.setBackgroundResource(R.drawable.gloable_challenge_dot2);
            tv_gloable_process6.setVisibility(View.VISIBLE);
        }

        // These texts are set regardless of the highlighting above. The rank number is wrapped in
        // text, so rank 2 shows as 第2名, and the score is shown as its decimal string.
        tv_gloable_singer_name1.setText(dailyRankList[0].rankSingerName);
        tv_gloable_singer_name2.setText(dailyRankList[1].rankSingerName);
        tv_gloable_singer_name3.setText(dailyRankList[2].rankSingerName);
        tv_gloable_rank1.setText("第" + dailyRankList[0].rank + "名");
        tv_gloable_rank2.setText("第" + dailyRankList[1].rank + "名");
        tv_gloable_rank3.setText("第" + dailyRankList[2].rank + "名");
        tv_gloable_score1.setText(String.valueOf(dailyRankList[0].rankScore));
        tv_gloable_score2.setText(String.valueOf(dailyRankList[1].rankScore));
        tv_gloable_score3.setText(String.valueOf(dailyRankList[2].rankScore));

    }

    /**
     * Only the close button is registered; the switch on the view id ignores any other view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gloable_closeBtn:
                dismiss();
                break;

            default:
                break;
        }
    }
}
