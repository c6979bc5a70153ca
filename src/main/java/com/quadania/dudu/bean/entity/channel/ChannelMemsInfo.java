package com.quadania.dudu.bean.entity.channel;

/*
 *  频道用户信息
 */
public class ChannelMemsInfo {

}
