/*
 * Shows a popup with two tabs, one for red packets received and one for red packets sent. Each tab
 * has a summary header and a list. The constructor stores both response objects and builds the
 * view at once. It creates one adapter per tab and shows the received tab first. Tapping a tab
 * swaps the shared RecyclerView's adapter, restyles both tab labels, and rewrites the header
 * fields from that tab's response object. The close button dismisses the popup.
 */
package com.quadania.dudu.ui.game.redpacket;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.game.redpacket.RedPacketHistoryRespObj;

public class RedPacketHistoryWidget extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;

    @BindView(R.id.btn_title1)
    ImageButton btnTitle1;
    @BindView(R.id.tv_rp_get)
    TextView tvRpGet;
    @BindView(R.id.tv_rp_give)
    TextView tvRpGive;
    @BindView(R.id.tv_rph_coin)
    TextView tvRphCoin;
    @BindView(R.id.tv_rph_num)
    TextView tvRphNum;
    @BindView(R.id.tv_rph_best)
    TextView tvRphBest;
    @BindView(R.id.tv_rph_num_tip)
    TextView tvRphNumTip;
    @BindView(R.id.tv_rph_coin_tip)
    TextView tvRphCoinTip;
    @BindView(R.id.tv_rph_tip)
    TextView tvRphTip;
    @BindView(R.id.rv_rph)
    RecyclerView rvRph;

    private RPRecvHistoryAdapter recvAdapter;
    private RPSendHistoryAdapter sendAdapter;
    private RedPacketHistoryRespObj getObj;
    /**
     * getObj feeds the received tab and giveObj feeds the sent tab. Both are read in initView, so
     * both must be non-null with non-null lists.
     */
    private RedPacketHistoryRespObj giveObj;

    private static final int TYPE_PW = 0;
    private static final int TYPE_LUCK = 1;

    public RedPacketHistoryWidget(Context context, RedPacketHistoryRespObj giveObj, RedPacketHistoryRespObj getObj) {
        this.context = context;
        this.giveObj = giveObj;
        this.getObj = getObj;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    void initView() {
        View v = inflater.inflate(R.layout.dialog_redpacket_history, null);
        this.setContentView(v);
        // Binding must follow inflation, since it looks up the views in v. The adapters and
        // listeners below need those fields set.
        ButterKnife.bind(this, v);
        recvAdapter = new RPRecvHistoryAdapter(context, getObj.getPacketList);
        sendAdapter = new RPSendHistoryAdapter(context, giveObj.givePacketList);
        btnTitle1.setOnClickListener(this);
        tvRpGet.setOnClickListener(this);
        tvRpGive.setOnClickListener(this);

        rvRph.setLayoutManager(new LinearLayoutManager(context));
        // The received tab is the starting state, matching the header filled by initGetInfo and
        // the tab styling set in the layout.
        rvRph.setAdapter(recvAdapter);
        initGetInfo();
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity. A tab click swaps the adapter first, then sets
        // the pressed background and white text on the chosen tab and the red look on the other,
        // then rewrites the header.
        if (v == btnTitle1) {
            dismiss();
        } else if (v == tvRpGet) {
            rvRph.setAdapter(recvAdapter);
            tvRpGet.setBackgroundResource(R.drawable.bg_redpacket_pw_p);
            tvRpGet.setTextColor(0xffffffff);
            tvRpGive.setBackgroundResource(R.drawable.bg_redpacket_luck_n);
            tvRpGive.setTextColor(0xfff75454);
            initGetInfo();
        } else if (v == tvRpGive) {
            rvRph.setAdapter(sendAdapter);
            tvRpGet.setBackgroundResource(R.drawable.bg_redpacket_pw_n);
            tvRpGet.setTextColor(0xfff75454);
            tvRpGive.setBackgroundResource(R.drawable.bg_redpacket_luck_p);
            tvRpGive.setTextColor(0xffffffff);
            initGiveInfo();
        }
    }

    private void initGetInfo() {
        // With totalCoin 1234 the text is "12.34嘟币". Both spans cover the first 5 characters, the
        // number only, so the unit stays in the default size and color.
        SpannableString ss = new SpannableString(getObj.totalCoin/100.0 + "嘟币");
        // The true flag makes 16 a size in dip rather than pixels.
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(getObj.totalCoin/100.0).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, String.valueOf(getObj.totalCoin/100.0).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRphNum.setText(String.valueOf(getObj.totalNum));
        tvRphBest.setText(String.valueOf(getObj.luckyestNum));
        tvRphCoin.setText(ss);
        tvRphCoinTip.setText("近30日抢到红包");
        tvRphNumTip.setText("抢到红包数");
        tvRphTip.setText("抢红包历史");
    }

    private void initGiveInfo() {
        SpannableString ss = new SpannableString(giveObj.totalCoin/100.0 + "嘟币");
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(giveObj.totalCoin/100.0).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, String.valueOf(giveObj.totalCoin/100.0).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The header reuses the same three views for both tabs. Only the source object and the
        // three tip strings differ from initGetInfo.
        tvRphNum.setText(String.valueOf(giveObj.totalNum));
        tvRphBest.setText(String.valueOf(giveObj.luckyestNum));
        tvRphCoin.setText(ss);
        tvRphCoinTip.setText("近30日送出红包");
        tvRphNumTip.setText("送出红包数");
        tvRphTip.setText("发红包历史");
    }
}
