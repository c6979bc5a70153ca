/*
 * Request body naming a chat picture and a timestamp, serialized as PicName and Timestamp and
 * tagged with the command pair {100, 52}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImRequestIMPicData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;
    @SerializedName("PicName")
    public String             picName;
    @SerializedName("Timestamp")
    public long               timestamp;
 
    @Override
    protected int[] getCmds() {
        return new int[]{100, 52};
    }

    /**
     * Stores both arguments as given, and a null picName stays null.
     */
    public ImRequestIMPicData(String picName, long timestamp) {
        this.picName = picName;
        this.timestamp = timestamp;
    }
}
