/*
 * Carries a contest stage number with its start and end times as longs, each read from the JSON
 * key spelled like its field; toString prints the three raw values.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RtnSingerGameTimeObj extends BaseJsonRespObj {


    private static final long serialVersionUID = 1L;

    public long StartTime;
    public long EndTime;
    public int Stage;
    @Override
    public String toString() {
        return "RtnSingerGameTimeObj [StartTime=" + StartTime + ", EndTime=" + EndTime + ", Stage=" + Stage + "]";
    }
    
}
