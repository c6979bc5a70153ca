/*
 * Request holding the verify type as a decimal string in a package-private field, with the command
 * pair {101, 30}.
 */
package com.quadania.newdudu.bus.msg.jni.bean.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class SetAddFriendVerifyTypeReqData extends BaseJsonReqData{

    String VerifyType;
    public SetAddFriendVerifyTypeReqData(int verifyType) {
        // Any int is accepted; for example, 1 is stored as "1".
        VerifyType = String.valueOf(verifyType);
    }
    
    @Override
    protected int[] getCmds() {
        return new int[]{101,30};
    }

}
