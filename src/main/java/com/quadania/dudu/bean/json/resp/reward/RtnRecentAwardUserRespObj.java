/*
 * Lists users who recently received rewards: Gson turns the RecentList array into RecentAwardItem
 * entries, each holding a user id, a name and an award type under keys prefixed with dw or sz.
 * toString prints the array through Arrays.toString, which uses each item's own toString and shows
 * "null" when the list is absent.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 
 * 接口描述：最近获取奖励用户列表
 */
public class RtnRecentAwardUserRespObj extends BaseJsonRespObj
{

    private static final long serialVersionUID = 1L;
    
    /**
     * 最近领取用户列表
     *  <code>list</code>
     */
    @SerializedName("RecentList")
    public RecentAwardItem[] list;

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "RtnRecentAwardUserRespObj [RecentList=" + Arrays.toString(list) + "]";
    }

    /**
     * Filled by Gson from one element of RecentList; its Java field names match the JSON keys
     * exactly.
     */
    public static class RecentAwardItem implements IJsonObj
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * 用户id
         * <code>dwUserId</code>
         */
        @SerializedName("dwUserId")
        public int dwUserId;
        /**
         * 用户名
         *  <code>szName</code>
         */
        @SerializedName("szName")
        public String szName;
        /**奖励类型
         * <code>dwAwardType</code>
         */
        @SerializedName("dwAwardType")
        public int dwAwardType;
        
        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString()
        {
            return "RecentAwardItem [dwUserId=" + dwUserId + ", szName=" + szName + ", dwAwardType=" + dwAwardType + "]";
        }
    }
}
