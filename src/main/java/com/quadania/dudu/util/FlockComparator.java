package com.quadania.dudu.util;

import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;

import java.util.Comparator;

/**
 * Orders groups by the pinyin of their names.
 */
public class FlockComparator implements Comparator<ReturnFlockListObj.FlockListItem> {

    @Override
    public int compare(ReturnFlockListObj.FlockListItem a, ReturnFlockListObj.FlockListItem b) {
        return PingYinUtil.getPingYin(a.name).compareToIgnoreCase(PingYinUtil.getPingYin(b.name));
    }
}
