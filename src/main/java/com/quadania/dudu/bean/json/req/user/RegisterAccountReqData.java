/*
 * Account registration request under command 101/12. All four fields are public and are set
 * directly before sending. Gson writes sessionId and validateCode as SessionId and ValidateCode.
 * Username and password have no @SerializedName, so their keys follow the field names.
 */
package com.quadania.dudu.bean.json.req.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 账号注册接口
 */
public class RegisterAccountReqData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;
    
    /**
     * UserName	是	STRING (64)	用户名
     */
    public String username;
    
    /**
     * Password is STRING 32 需要提交32位字符串摘要
     */
    public String password;
    
    /**
     * SessionId is STRING 32 会话ID
     */
    @SerializedName("SessionId")
    public String sessionId;
    
    /**
     * ValidateCode	是	STRING 32	验证码，由用户Demo提交
     */
    @SerializedName("ValidateCode")
    public String validateCode;

    @Override
    protected int[] getCmds() {
        return new int[] { 101, 12 };
    }

    @Override
    public String toString() {
        return "RegisterAccountReqData [username=" + username + ", password="
                + password + ", sessionId=" + sessionId + ", ValidateCode="
                + validateCode + "]";
    }

}
