package com.quadania.dudu.ui.game.gifroll.module;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.quadania.dudu.R;

/**
 * 开奖动画: 在动画区显示中奖礼物号, 倒计时结束后收起.
 */
public class GiftAnimModule {
    View root;
    Context context;
    Handler handler = new Handler();

    public GiftAnimModule(View root, Context context) {
        this.root = root;
        this.context = context;
    }

    public void doAnim(int winItemId, int animCountDown) {
        TextView tvText = (TextView) root.findViewById(R.id.tv_giftroll_anim_text);
        tvText.setText("开奖中 " + animCountDown + "秒, 中奖礼物 " + (winItemId + 1) + " 号");
        root.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.setVisibility(View.GONE);
            }
        }, animCountDown * 1000L);
    }
}
