/*
 * Response body for a face-picture update: it adds the stored picture's file name to the base
 * response, plus two error codes for a general failure and for an image with too many faces.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * <修改人像返回对象>
 */

public class ReturnUpdateFacePicObj extends BaseJsonRespObj {

    private static final long serialVersionUID = 1L;

    /** 错误码 - 失败 */
    public static final int CODE_FAIL = 1;
    /** 错误码 - 人脸数量太多 */
    public static final int CODE_FACE_NUM_LIMIT = 2;

    /** 人像图片名 */
    @SerializedName("FaceFileName")
    public String faceFileName;
    
    @Override
    public String toString() {
        // Only faceFileName is printed; fields inherited from BaseJsonRespObj are left out.
        return "ReturnUpdateFacePicObj [faceFileName=" + faceFileName + "]";
    }
    

}
