/*
 * Turns user attributes into ordered lists of drawable ids for medals and level badges.
 * parseCharm2Icon first adds VIP badges, then one medal for each set bit of the charm mask, then
 * one icon for each set bit of the expand mask, reading bits from the least significant upward.
 * parseLevel2Icon splits a level into counts of 16s, 4s and units and repeats one icon per count.
 */
package com.quadania.dudu.module.emoji;

import com.quadania.dudu.R;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

public class DuduAnchorHelper {


    /**
     * Indexed by bit position of charm. A 0 entry means that bit has no medal and is skipped, and
     * bits at position 32 or higher are ignored because the table has 32 entries.
     */
    static int[] medalMap = new int[]{
            R.drawable.medal_0,
            R.drawable.medal_1,
            R.drawable.medal_2,
            R.drawable.medal_3,
            R.drawable.medal_4,
            R.drawable.medal_5,
            R.drawable.medal_6,
            R.drawable.medal_7,
            R.drawable.medal_8,
            R.drawable.medal_9,
            R.drawable.medal_10,
            R.drawable.medal_11,
            0,
            R.drawable.medal_13,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            R.drawable.medal_22,
            0,
            0,
            0,
            R.drawable.medal_26,
            0,
            0,
            0,
            0,
            R.drawable.medal_31,
    };

    /**
     * Same scheme for charmExpand, but only bit 0 maps to an icon.
     */
    static int[] medalMapExpand = new int[]{
            R.drawable.medal_expand_0
    };

    private static List<Integer> getCharm2IconExpand(long charm) {
        List<Integer> icons = new ArrayList<>();
        // A negative value yields all 64 two's-complement bits, but only positions inside the
        // table count.
        String c2 = Long.toBinaryString(charm);
        int j = 0;
        for (int i = c2.length() - 1; i >= 0; i--, j++) {
            char c = c2.charAt(i);
            if (c == '1' && j < medalMapExpand.length) {
                int id = medalMapExpand[j];
                if (id != 0) {
                    icons.add(id);
                }
            }
        }
        return icons;
    }

    public static List<Integer> parseCharm2Icon(long charm, int vip, long charmExpand) {
        List<Integer> icons = new ArrayList<>();
        // vip 1 to 3 add medal_vip, and vip 3 also adds medal_year right after it. Any other
        // nonzero value, negatives included, gets icon_vip_dark.
        switch (vip) {
            case 0: {
                //普通用户
                break;
            }
            case 1:
            case 2:
            case 3: {
                icons.add(R.drawable.medal_vip);
                break;
            }
            default: {
                //VIP等级无法解析, 使用默认icon
                icons.add(R.drawable.icon_vip_dark);
            } break;
        }
        if (vip == 3) {
            icons.add(R.drawable.medal_year);
        }
        String c2 = Long.toBinaryString(charm);
        McLog.i("charm(2) = " + c2);
        int j = 0;
        // Walking the string from its last character makes j the bit position. Example: charm 8193
        // sets bits 0 and 13, giving medal_0 then medal_13.
        for (int i = c2.length() - 1; i >= 0; i--, j++) {
            char c = c2.charAt(i);
            if (c == '1' && j < medalMap.length) {
                int id = medalMap[j];
                if (id != 0) {
                    icons.add(id);
                }
            }
        }
        List<Integer> iconsExpand = getCharm2IconExpand(charmExpand);
        if(iconsExpand.size() != 0) {
            icons.addAll(iconsExpand);
        }
        return icons;
    }




    static int[] levelIcon = new int[]{
            R.drawable.diamond1,
            R.drawable.diamon2,
            R.drawable.start
    };

    /**
     * 将等级转成对应的等级图标列表
     */
    public static List<Integer> parseLevel2Icon(int level) {
        // Example: level 37 gives t=2 and r=5, so ans is {2,1,1}: two diamond1, one diamon2 and
        // one start. A negative level gives counts of zero or less, so nothing is added.
        int t = level / 16;
        int r = level % 16;
        int[] ans = {t, r / 4, r % 4};
        List<Integer> res = new ArrayList<>();
        for (int i = 0; i < ans.length; i++) {
            for (int j = 0; j < ans[i]; j++) {
                res.add(levelIcon[i]);
            }
        }
        return res;
    }
}
