/*
 * Request that stores the wanted login state as a decimal string in LoginState, with the command
 * pair {101, 38}.
 */
package com.quadania.newdudu.bus.msg.jni.bean.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ChangeLoginStateReqData extends BaseJsonReqData {

    public final static int STATE_INVISIABLE = 2;
    public final static int STATE_ONLINE = 6;

    public String LoginState;

    /**
     * Any int is accepted and converted with String.valueOf; for example, passing STATE_ONLINE
     * stores "6".
     */
    public ChangeLoginStateReqData(int loginState) {
        this.LoginState = String.valueOf(loginState);
    }

    @Override
    protected int[] getCmds() {
        return new int[]{101, 38};
    }

}
