/*
 * Request under command 101/14 that sets the security passphrase. The constructor takes the value,
 * and Gson writes it under the key Passpod.
 */
package com.quadania.dudu.bean.json.req.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 设置密保请求
 */
public class SetPasspodReqData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    /**
     * Passpod
     */
    @SerializedName("Passpod")
    public String passpod;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance is built
     * with a passpod value, which may be null.
     */
    public SetPasspodReqData(String passpod) {
        super();
        this.passpod = passpod;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 101, 14 };
    }

    @Override
    public String toString() {
        return "SetPasspodReqData [Passpod=" + passpod + "]";
    }

}
