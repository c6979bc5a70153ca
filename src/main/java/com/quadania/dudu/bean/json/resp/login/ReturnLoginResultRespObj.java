/*
 * Carries the login result code sent by the server and turns it into a Chinese message through a
 * table that the constructor fills; getErrorStr is the only reader of that table.
 */
package com.quadania.dudu.bean.json.resp.login;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 登录接口返回的对象，ServerRetCode 为服务器返回码
 */
public class ReturnLoginResultRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    // 21 非法的Token
    public static final int LOGIN_RETURN_UUID_ERROR = 21;

    /** 返回码对应的错误提示，0 为未知错误 */
    SparseArray<String> errors = new SparseArray<String>();

    /** 错误返回码 */
    @SerializedName("ServerRetCode")
    public int serverRetCode;

    /**
     * Each instance builds its own table, and keys 0 and 24 map to the same unknown-error text.
     */
    public ReturnLoginResultRespObj() {
        super();
        errors.put(0, "未知错误");
        errors.put(4, "密码错误");
        errors.put(6, "账号正在使用");
        errors.put(7, "网关服务器未开");
        errors.put(13, "用户档案不存在");
        errors.put(21, "token错误");
        errors.put(22, "版本号错误");
        errors.put(23, "网关服务器异常");
        errors.put(24, "未知错误");
        errors.put(25, "令牌验证服务器超载");
        errors.put(26, "登录超出了服务器单位时间允许的上限");
        errors.put(30, "密保不正确");
    }

    /**
     * Looks up serverRetCode; a code with no entry, such as 5, yields null, TextUtils.isEmpty
     * treats that as empty, and the text for 0 is returned instead.
     */
    public String getErrorStr() {
        String error = errors.get(serverRetCode);
        return TextUtils.isEmpty(error) ? errors.get(0) : error;

    }

    @Override
    public String toString() {
        return "ReturnLoginResultRespObj [ServerRetCode=" + serverRetCode + "]";
    }

}
