/*
 * Request with no fields of its own that reports the command pair {101, 2} from getCmds.
 */
package com.quadania.newdudu.bus.msg.jni.bean.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class LogoutReqData extends BaseJsonReqData {

    @Override
    protected int[] getCmds() {
        return new int[]{101, 2};
    }
    
}
