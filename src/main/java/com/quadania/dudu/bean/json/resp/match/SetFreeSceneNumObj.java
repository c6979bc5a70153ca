package com.quadania.dudu.bean.json.resp.match;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * The two negative constants are special values that cannot be real ticket counts.
 */
public class SetFreeSceneNumObj extends BaseJsonRespObj{

    private static final long serialVersionUID = 1L;
    /** 固定不显示机票的时间 */
    public static final int  TICKET_CD_TIME_TODYA = -1;
    /** 固定不显示机票的时间 */
    public static final int  TICKET_CD_TIME_10 = -2;
    public int CurrentTicketNum;
    public int CurrentTicketID;
    @Override
    public String toString() {
        return "SetFreeSceneNumObj [CurrentTicketNum=" + CurrentTicketNum + ", CurrentTicketID=" + CurrentTicketID + "]";
    }
    
}
