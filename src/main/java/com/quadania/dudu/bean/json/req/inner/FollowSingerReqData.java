/*
 * Carries a singer ID and a follow flag under SingerId and IsFollow with the command pair 103, 4.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class FollowSingerReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @SerializedName("SingerId")
    public int singerId;

    @SerializedName("IsFollow")
    public int isFollow;

    /**
     * The parameter names differ from the field names, so the assignments need no this prefix. The
     * ID comes first and the flag second; both are ints, so swapping them still compiles.
     */
    public FollowSingerReqData(int id, int isfollow) {
        singerId = id;
        isFollow = isfollow;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 4 };
    }

    @Override
    public String toString() {
        return "FollowSingerReqData [isFollow=" + isFollow + ", singerId=" + singerId + "]";
    }
}
