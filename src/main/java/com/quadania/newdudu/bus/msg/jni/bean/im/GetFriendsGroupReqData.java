/*
 * Request with no body fields whose getCmds override supplies the command pair 100, 76.
 */
package com.quadania.newdudu.bus.msg.jni.bean.im;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * get friends group
 * 获取所有的好友组
 */

public class GetFriendsGroupReqData extends BaseJsonReqData {

    @Override
    protected int[] getCmds() {
        return new int[]{100, 76};
    }
}
