/*
 * Carries the result of presenting an item to a singer: item id and count, singer id and remaining
 * coin balance, each read from the JSON key spelled like its field.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RtnPresentItemOfflineObj extends BaseJsonRespObj{

    private static final long serialVersionUID = 1L;
    public int ItemId;
    public int ItemNum;
    public long SingerId;
    public long RemainCoin;
    @Override
    public String toString() {
        return "RtnPresentItemOfflineObj [ItemId=" + ItemId + ", ItemNum=" + ItemNum + ", SingerId=" + SingerId + ", RemainCoin=" + RemainCoin + "]";
    }
    
    
}
