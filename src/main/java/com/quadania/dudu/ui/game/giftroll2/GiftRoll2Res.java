/*
 * Static lookup tables from small numbers to drawable resource ids, filled once in the class
 * initializer. Two tables map digits 0 to 9 to time images and bet images. The other two map gift
 * ids 0 to 19 to a background and a gift icon. The tables are public, mutable fields shared by
 * every caller.
 */
package com.quadania.dudu.ui.game.giftroll2;

import android.support.v4.util.LongSparseArray;
import android.util.SparseIntArray;

import com.quadania.dudu.R;

public class GiftRoll2Res {
    public static SparseIntArray map = new SparseIntArray();
    public static SparseIntArray map2 = new SparseIntArray();
    public static LongSparseArray map3 = new LongSparseArray();
    public static LongSparseArray map4 = new LongSparseArray();

    static {
        map.put(0, R.drawable.image_time_0);
        map.put(1, R.drawable.image_time_1);
        map.put(2, R.drawable.image_time_2);
        map.put(3, R.drawable.image_time_3);
        map.put(4, R.drawable.image_time_4);
        map.put(5, R.drawable.image_time_5);
        map.put(6, R.drawable.image_time_6);
        map.put(7, R.drawable.image_time_7);
        map.put(8, R.drawable.image_time_8);
        map.put(9, R.drawable.image_time_9);

        map2.put(0, R.drawable.image_mid_0);
        map2.put(1, R.drawable.image_mid_1);
        map2.put(2, R.drawable.image_mid_2);
        map2.put(3, R.drawable.image_mid_3);
        map2.put(4, R.drawable.image_mid_4);
        map2.put(5, R.drawable.image_mid_5);
        map2.put(6, R.drawable.image_mid_6);
        map2.put(7, R.drawable.image_mid_7);
        map2.put(8, R.drawable.image_mid_8);
        map2.put(9, R.drawable.image_mid_9);

        // Ids run in blocks of four per background: 0–3 red, 4–7 green, 8–11 poper, 12–15
        // allcolor. Ids 16–19 take one of each, in that order.
        map3.put(0, R.drawable.bg_red);
        map3.put(1, R.drawable.bg_red);
        map3.put(2, R.drawable.bg_red);
        map3.put(3, R.drawable.bg_red);
        map3.put(4, R.drawable.bg_green);
        map3.put(5, R.drawable.bg_green);
        map3.put(6, R.drawable.bg_green);
        map3.put(7, R.drawable.bg_green);
        map3.put(8, R.drawable.bg_poper);
        map3.put(9, R.drawable.bg_poper);
        map3.put(10, R.drawable.bg_poper);
        map3.put(11, R.drawable.bg_poper);
        map3.put(12, R.drawable.bg_allcolor);
        map3.put(13, R.drawable.bg_allcolor);
        map3.put(14, R.drawable.bg_allcolor);
        map3.put(15, R.drawable.bg_allcolor);
        map3.put(16, R.drawable.bg_red);
        map3.put(17, R.drawable.bg_green);
        map3.put(18, R.drawable.bg_poper);
        map3.put(19, R.drawable.bg_allcolor);

        // For ids 0–15 the icons cycle every four ids through beer, cake, egg and tomato. So id 13
        // gives cake (13 mod 4 = 1) on an allcolor background. Ids 16–19 all give the crown.
        map4.put(0, R.drawable.icon_beer);
        map4.put(1, R.drawable.icon_cake);
        map4.put(2, R.drawable.icon_egg);
        map4.put(3, R.drawable.icon_tomato);
        map4.put(4, R.drawable.icon_beer);
        map4.put(5, R.drawable.icon_cake);
        map4.put(6, R.drawable.icon_egg);
        map4.put(7, R.drawable.icon_tomato);
        map4.put(8, R.drawable.icon_beer);
        map4.put(9, R.drawable.icon_cake);
        map4.put(10, R.drawable.icon_egg);
        map4.put(11, R.drawable.icon_tomato);
        map4.put(12, R.drawable.icon_beer);
        map4.put(13, R.drawable.icon_cake);
        map4.put(14, R.drawable.icon_egg);
        map4.put(15, R.drawable.icon_tomato);
        map4.put(16, R.drawable.icon_crown);
        map4.put(17, R.drawable.icon_crown);
        map4.put(18, R.drawable.icon_crown);
        map4.put(19, R.drawable.icon_crown);
    }

    /**
     * SparseIntArray.get returns 0 for a key with no entry, so values outside 0 to 9 yield
     * resource id 0 rather than an error.
     */
    public static int getTimeRes(int nTime) {
        return map.get(nTime);
    }

    public static int getBetRes(int nBet) {
        return map2.get(nBet);
    }

    /**
     * The raw LongSparseArray returns Object, hence the cast. A missing id returns null, and
     * unboxing it throws NullPointerException.
     */
    public static int getBgRes(long id) {
        return (Integer) map3.get(id);
    }

    public static int getGiftRes(long id) {
        return (Integer) map4.get(id);
    }
}
