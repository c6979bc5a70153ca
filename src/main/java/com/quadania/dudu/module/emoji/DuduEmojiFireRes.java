/*
 * Picks a fire drawable for a level from a static table. Levels at or below 0 return 0, meaning no
 * image, and levels above 7 are clamped to the level-7 image.
 */
package com.quadania.dudu.module.emoji;

import android.util.SparseIntArray;

import com.quadania.dudu.R;

public class DuduEmojiFireRes {
    public static SparseIntArray map;
    static {
        map = new SparseIntArray();
        map.put(1, R.drawable.dudu_emoji_fire_1);
        map.put(2,R.drawable.dudu_emoji_fire_2);
        map.put(3,R.drawable.dudu_emoji_fire_3);
        map.put(4,R.drawable.dudu_emoji_fire_4);
        map.put(5,R.drawable.dudu_emoji_fire_5);
        map.put(6,R.drawable.dudu_emoji_fire_6);
        map.put(7,R.drawable.dudu_emoji_fire_7);
    }

    public static int getFireRes(int level) {
        if (level <= 0) {
            return 0;
        }
        if (level >= 7) {
            return R.drawable.dudu_emoji_fire_7;
        }
        // Only levels 1 to 6 reach this lookup, and all of them are keys in map.
        return map.get(level);
    }
}
