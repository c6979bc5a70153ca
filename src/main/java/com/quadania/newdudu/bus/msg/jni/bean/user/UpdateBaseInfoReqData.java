/*
 * Request carrying a nickname and a mood, with the command pair {101, 22} from getCmds.
 */
package com.quadania.newdudu.bus.msg.jni.bean.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class UpdateBaseInfoReqData extends BaseJsonReqData {
    public String NickName;
    public String Mood;

    /**
     * Both strings are stored exactly as given, null included, with no checks.
     */
    public UpdateBaseInfoReqData(String nickname, String mood) {
        this.NickName = nickname;
        this.Mood = mood;
    }

    @Override
    protected int[] getCmds() {
        return new int[]{101, 22};
    }

}
