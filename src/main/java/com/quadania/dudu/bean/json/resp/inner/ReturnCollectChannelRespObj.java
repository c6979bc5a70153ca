/*
 * Response carrying one integer collect flag, which isCollect exposes as a boolean.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnCollectChannelRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    public int IsCollect; // 是否已经收藏，1为收藏

    /**
     * Only the value 1 counts as collected; 0, 2 or any negative value returns false.
     */
    public boolean isCollect() {
        return IsCollect == 1;
    }

    @Override
    public String toString() {
        return "ReturnCollectChannelRespObj [IsCollect=" + IsCollect + "]";
    }

}
