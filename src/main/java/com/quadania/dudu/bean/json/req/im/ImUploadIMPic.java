/*
 * Request body carrying a picture path as PicPath, tagged with the command pair {100, 54}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * IM上传聊天图片
 */
public class ImUploadIMPic extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("PicPath")
    public String             picPath;


    @Override
    protected int[] getCmds() {
        return new int[]{100, 54};
    }

    /**
     * Stores the path as given, with no check that it is non-null or exists.
     */
    public ImUploadIMPic(String picPath) {
        this.picPath = picPath;
    }
}
