/*
 * Holds the four views of one gift slot. Callers set the four id fields first, then call create,
 * which looks the views up under a root view and applies fixed styling.
 */
package com.quadania.dudu.ui.game.gifroll.model;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GiftItem {

    /** 礼物 **/
    public ImageView ivGift;
    public int ivItemId;

    /** 记录选中的金额 **/
    public TextView tvSelected;
    public int tvSelectedId;

    /** 奖励倍率 */
    public TextView tvRate;
    public int tvRateId;

    /** 参与人数 **/
    public TextView tvPlayer;
    public int tvPlayerId;

    /**
     * All four ids must be set before this call, because the styling lines that follow use three
     * of the looked-up views.
     */
    public void create(View root) {
        ivGift = root.findViewById(ivItemId);
        tvSelected = root.findViewById(tvSelectedId);
        tvRate = root.findViewById(tvRateId);
        tvPlayer = root.findViewById(tvPlayerId);

        tvSelected.setGravity( Gravity.CENTER);

        tvPlayer.setTextColor(Color.BLACK);
        tvRate.setTextColor(Color.BLACK);
    }
}
