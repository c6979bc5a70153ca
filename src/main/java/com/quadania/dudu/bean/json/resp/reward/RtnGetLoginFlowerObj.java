/*
 * Reply to a claim of the login flower reward. retcode has no SerializedName, so Gson binds it
 * under the field's own name; codes 0 to 3 mean success, too early, already claimed, and no such
 * player.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 领取登录送鲜花	为0表示领取成功，为1表示还未达到领取时间，为2表示已经领取,为3表示玩家不存在
 */
public class RtnGetLoginFlowerObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 返回码
     * <code>retcode</code>
     */
    public int retcode;
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "RtnGetLoginFlowerObj [retcode=" + retcode + "]";
    }
    
}
