/*
 * An open-or-close reply with no fields beyond BaseJsonRespObj, so its toString prints only the
 * class name.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class OpenOrCloseGiftRollRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "OpenOrCloseGiftRollRespObj []";
	}
}
