/*
 * Decodes the winning item id from dwWinItemId. If the key is absent, winItemId is left at 0.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifySelectItemGiftRollRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwWinItemId")
    public int winItemId;

	@Override
	public String toString() {
		return "NotifySelectItemGiftRollRespObj [winItemId=" + winItemId + "]";
	}

}
