/*
 * Modal dialog for one gift-roll result. It shows the player's stake and winnings in whole coins,
 * a list of award winners, and a background and gift image chosen by gift id. All views are bound
 * in init(), which the constructor calls, so the content is ready before the dialog is shown.
 * onCreate adds nothing.
 */
package com.quadania.dudu.ui.game.giftroll2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftRoll2Dialog extends Dialog {

    Context context;
    long giftId;
    int useCoin;
    int awardCoin;
    Roll2AwardInfo[] info;

    public GiftRoll2Dialog(Context context, long giftId, int useCoin, int awardCoin, Roll2AwardInfo[] info) {
        super(context, R.style.Roll2Dialog);

        this.context = context;
        this.giftId = giftId;
        this.useCoin = useCoin;
        this.awardCoin = awardCoin;
        this.info = info;
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ListView lvAward;
    private FrameLayout flGift;
    private ImageView ivGift;
    private TextView tvUse;
    private TextView tvGet;

    Drawable drawable;
    private int resId;

    void init() {

        // The no-title feature must be requested before setContentView, because Android throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.roll2_dialog);

        lvAward = (ListView) findViewById(R.id.roll2_dialog_list);
        flGift = (FrameLayout) findViewById(R.id.roll2_dialog_bg);
        ivGift = (ImageView) findViewById(R.id.roll2_dialog_gift);
        tvUse = (TextView) findViewById(R.id.roll2_dialog_guess);
        tvGet = (TextView) findViewById(R.id.roll2_dialog_award);

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        // With a null array the list gets no adapter and stays empty. Each award becomes a map
        // with the two keys the adapter reads.
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("name", info[i].strNickName);
                map.put("cost", info[i].dwAwardCoins);
                list.add(map);
            }
            lvAward.setAdapter(new GiftRoll2Adapter(context, list));
        }

        // Amounts arrive in hundredths, and integer division drops the remainder, so 1999 shows as
        // 19.
        tvUse.setText(useCoin / 100 + "");
        tvGet.setText(awardCoin / 100 + "");
        // resId is reused for both lookups. A gift id outside 0 to 19 has no entry, and the lookup
        // throws.
        resId = GiftRoll2Res.getBgRes(giftId);
        flGift.setBackgroundResource(resId);
        resId = GiftRoll2Res.getGiftRes(giftId);
        ivGift.setBackgroundResource(resId);
    }
}
