package com.quadania.dudu.util;

import com.quadania.dudu.bean.json.ISortObj;

import java.util.Comparator;

/**
 * Orders list items by their index letter, '#' last.
 */
public class PinyinComparator implements Comparator<ISortObj> {

    @Override
    public int compare(ISortObj a, ISortObj b) {
        if (a.firstSpell == b.firstSpell) {
            return 0;
        }
        if (a.firstSpell == '#') {
            return 1;
        }
        if (b.firstSpell == '#') {
            return -1;
        }
        return a.firstSpell - b.firstSpell;
    }
}
