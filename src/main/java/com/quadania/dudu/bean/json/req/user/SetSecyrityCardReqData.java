/*
 * Request under command 101/16 that sets a security card. The constructor fills account, key and
 * matrix, and Gson writes them under Account, Key and Matrix.
 */
package com.quadania.dudu.bean.json.req.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 设置密保卡请求
 */
public class SetSecyrityCardReqData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    /**
     * The parameters run account, key, matrix, while the fields are declared key, account, matrix.
     * Each assignment is by name, so the order difference has no effect.
     */
    public SetSecyrityCardReqData(String account, String key, String matrix) {
        super();
        this.account = account;
        this.key = key;
        this.matrix = matrix;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 101, 16 };
    }

    /**
     * Key
     */
    @SerializedName("Key")
    public String key;

    @SerializedName("Account")
    public String account;

    /**
     * Matrix
     */
    @SerializedName("Matrix")
    public String matrix;

    @Override
    public String toString() {
        return "SetSecyrityCardReqData [Account=" + account + ", Key=" + key
                + ", Matrix=" + matrix + "]";
    }

}
