/*
 * Carries the result code of a ticket vote request in errCode, read from the JSON key ErrCode. The
 * class constants name the six documented values, so callers can compare errCode against them
 * instead of bare numbers.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnInTicketTimeObj extends BaseJsonRespObj{
    private static final long serialVersionUID = 1L;
    
	/** 机票时间 */
	public static final int JIPIAO_TIME = 1;
	/** 今天10票  */
	public static final int TODAY_10 = 2;
	/** 禁用场景 */
	public static final int CAN_NOT_USE_SCENE = 3;
	/** 没有足够的机票支持继续赠送 */
	public static final int NOT_MUCH_TICKET = 4;
	/** 歌手已出局 */
	public static final int SINGER_IS_OUT = 5;
	/** 其他 */
	public static final int OTHER_REASON = 6;
	
	/** 投票码<br>机票时间:1<br>
	 * 今天10票:2<br>
	 * 禁用场景:3<br>
	 * 没有足够的机票支持继续赠送:4<br>
	 * 歌手已出局:5<br>
	 * 其他:6*/
	@SerializedName("ErrCode")
	public int errCode;

    @Override
    public String toString() {
        return "ReturnInTicketTimeObj [errCode=" + errCode + "]";
    }
    
}
