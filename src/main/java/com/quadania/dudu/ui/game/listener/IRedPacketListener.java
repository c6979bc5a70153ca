/*
 * Callback contract for red-packet notifications. Each method receives the matching parsed notify
 * response: the full list, one packet's info, or a close.
 */
package com.quadania.dudu.ui.game.listener;

import com.quadania.dudu.bean.json.resp.game.redpacket.NotifyAllRedPacketInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.NotifyRedPacketCloseRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.NotifyRedPacketInfoRespObj;

public interface IRedPacketListener extends IGameListener {

    public void OnRPList(NotifyAllRedPacketInfoRespObj msg);

    public void OnRPInfo(NotifyRedPacketInfoRespObj msg);

    public void onRPClose(NotifyRedPacketCloseRespObj msg);
}
