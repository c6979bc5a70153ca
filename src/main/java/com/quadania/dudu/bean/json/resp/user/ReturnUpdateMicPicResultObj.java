/*
 * Response for a mic-slot picture upload, deserialized by Gson from the ServerRetCode and
 * MicPicName fields. A static table maps each UPSR_* result code to a Chinese status message.
 * isSuccess and getResultStr both read serverRetCode, so the server's code decides both whether
 * the upload counts as successful and which message is shown.
 */
package com.quadania.dudu.bean.json.resp.user;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * <修改麦位图片返回对象>
 */

public class ReturnUpdateMicPicResultObj extends BaseJsonRespObj {

    private static final long serialVersionUID = 1L;

    /** 上传失败*/
    public static final int UPSR_FAIL             = 0;
    /** 上传成功*/
    public static final int UPSR_SUCCESS          = 1;
    /** 上传失败，文件太大*/
    public static final int UPSR_TOOBIG           = 2;
    /** 上传失败，积分不够*/
    public static final int UPSR_POINTNOTENOUGH   = 3;
    /** 上传成功，正在审核*/
    public static final int UPSR_CHECKING         = 4;
    /** 审核通过*/
    public static final int UPSR_CHECKPASSED      = 5;
    /** 审核不通过*/
    public static final int UPSR_CHECKNOTPASS     = 6;
    /** 重置签名*/
    public static final int UPSR_RESET_MOOD       = 7;
    /** 重置图片*/
    public static final int UPSR_RESET_PIC        = 8;

    /**
     * Static lookup from the UPSR_* codes 0 to 8 to display text, filled once when the class loads
     * and shared by every instance.
     */
    static SparseArray<String> resultStrs = new SparseArray<String>();
    static{
        resultStrs.put(UPSR_FAIL            , "上传失败");
        resultStrs.put(UPSR_SUCCESS         , "上传成功");
        resultStrs.put(UPSR_TOOBIG          , "上传失败，文件太大");
        resultStrs.put(UPSR_POINTNOTENOUGH  , "上传失败，积分不够");
        resultStrs.put(UPSR_CHECKING        , "上传成功，正在审核");
        resultStrs.put(UPSR_CHECKPASSED     , "审核通过");
        resultStrs.put(UPSR_CHECKNOTPASS    , "审核不通过");
        resultStrs.put(UPSR_RESET_MOOD      , "重置签名");
        resultStrs.put(UPSR_RESET_PIC       , "重置图片");
    }

    /** 处理结果，MPicResult  */
    @SerializedName("ServerRetCode")
    public int  serverRetCode;
    /** 麦位图片名 */
    @SerializedName("MicPicName")
    public String micPicName;

    /**
     * 判断处理结果
     */
    @Override
    public boolean isSuccess(){
        // Only code 1 counts as success, so UPSR_CHECKING (4), meaning uploaded but awaiting
        // review, and UPSR_CHECKPASSED (5) both return false here.
        return serverRetCode == UPSR_SUCCESS;
    }

    public String getResultStr(){
        // SparseArray.get returns null for a key with no mapping, so a code outside 0 to 8, for
        // example 9, yields null rather than a message.
        return resultStrs.get(serverRetCode);
    }

    @Override
    public String toString() {
        return "ReturnUpdateMicPicResult [micPicName=" + micPicName + "; serverRetCode="+serverRetCode+"]";
    }

}
