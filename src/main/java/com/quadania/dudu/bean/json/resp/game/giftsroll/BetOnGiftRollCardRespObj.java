/*
 * Carries the reply to a bet placed by card, which adds no fields of its own to BaseJsonRespObj.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class BetOnGiftRollCardRespObj extends BaseJsonRespObj {

}
