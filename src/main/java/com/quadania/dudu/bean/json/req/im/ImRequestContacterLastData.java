/*
 * Request body that sends a contact id and a type under the JSON keys Id and Type, tagged with the
 * command pair {100, 16}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImRequestContacterLastData extends BaseJsonReqData {

	private static final long serialVersionUID = 1L;
    /**
     * The JSON key is the bare Id, although the field is named duDuId.
     */
    @SerializedName("Id")
    public long   duDuId;
    @SerializedName("Type")
    public int    type;

    public ImRequestContacterLastData(long duduid, int type) {
        duDuId = duduid;
        this.type = type;
    }
    @Override
    protected int[] getCmds() {
        return new int[]{100, 16};
    }

}
