/*
 * Maps a gift count to its count-badge drawable through a table filled once in the static
 * initializer. Only the twelve listed counts have their own image; any other count, including zero
 * or a negative, falls back to the image for 1.
 */
package com.quadania.dudu.module.emoji;

import android.util.SparseIntArray;

import com.quadania.dudu.R;

public class DuduCountRes {
    public static SparseIntArray defaultMap;
    static  {
        defaultMap = new SparseIntArray();
        defaultMap.put(1,R.drawable.ic_count_1);
        defaultMap.put(10,R.drawable.ic_count_10);
        defaultMap.put(30,R.drawable.ic_count_30);
        defaultMap.put(66,R.drawable.ic_count_66);
        defaultMap.put(99,R.drawable.ic_count_99);
        defaultMap.put(188,R.drawable.ic_count_188);
        defaultMap.put(250,R.drawable.ic_count_250);
        defaultMap.put(365,R.drawable.ic_count_365);
        defaultMap.put(520,R.drawable.ic_count_520);
        defaultMap.put(999,R.drawable.ic_count_999);
        defaultMap.put(1314,R.drawable.ic_count_1314);
        defaultMap.put(3344,R.drawable.ic_count_3344);
    }
    public static int getDuduCountRes(int count) {
        // SparseIntArray.get returns 0 for a missing key, which is why 0 means not found. Example:
        // 100 is absent, so ic_count_1 is returned.
        int res = defaultMap.get(count);
        if (res == 0) {
            return R.drawable.ic_count_1;
        }
        return res;
    }
}
