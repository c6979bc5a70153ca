/*
 * Adds no fields beyond BaseJsonRespObj, and toString prints empty brackets, so its log line shows
 * nothing of the claim outcome.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 获取登录狂欢活动领取奖励结果
 */
public class RtnGetLoginCarnivalRewardResultRespObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return "RtnGetLoginCarnivalRewardResultRespObj []";
    }
}
