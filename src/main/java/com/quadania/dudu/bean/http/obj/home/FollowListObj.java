/*
 * Envelope holding an int code, error text and a list of FollowListInfo payloads.
 */
package com.quadania.dudu.bean.http.obj.home;

import com.quadania.dudu.bean.entity.channel.FollowListInfo;

import java.util.List;

public class FollowListObj {
    public int code;
    public String error;
    public List<FollowListInfo> data;
}
