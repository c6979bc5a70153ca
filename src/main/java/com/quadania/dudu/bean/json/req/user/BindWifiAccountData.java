/*
 * Request under command 101/50 that binds a Wi-Fi account to a DuDu user and a machine. The
 * constructor sets all four fields, and Gson writes them under their dw-prefixed keys.
 */
package com.quadania.dudu.bean.json.req.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class BindWifiAccountData extends BaseJsonReqData
{
    private static final long serialVersionUID = 1L;

    @Override
    protected int[] getCmds()
    {
        return new int[]
        { 101, 50 };
    }


    /**
     * dwDuDuID	是	UINT32 DuDuID
     */
    @SerializedName("dwDuDuID")
    public int dwDuDuID;

    /**
     * dwMachineID 是 UINT32 机器id
     */
    @SerializedName("dwMachineID")
    public long dwMachineID;

    /**
     * dwWifiID 是 UINT32 WifiID
     */
    @SerializedName("dwWifiID")
    public int dwWifiID;

    /**
     * dwWifiToken 是 UINT32 WifiToken
     */
    @SerializedName("dwWifiToken")
    public int dwWifiToken;


    /**
     * The argument order differs from the field order: the machine ID comes last and is a long.
     * For example, new BindWifiAccountData(7, 3, 9, 42L) sets DuDu ID 7, Wi-Fi ID 3, token 9 and
     * machine 42.
     */
    public BindWifiAccountData(int dwDuDuID,int dwWifiID,int dwWifiToken,long dwMachineID)
    {
        this.dwDuDuID  = dwDuDuID;
        this.dwMachineID = dwMachineID;
        this.dwWifiID = dwWifiID;
        this.dwWifiToken = dwWifiToken;
    }

    @Override
    public String toString()
    {
        return "BindWifiAccountData [dwDuDuID=" + dwDuDuID + ",dwMachineID=" + dwMachineID + ",dwWifiID=" + dwWifiID +",dwWifiToken="
                        + dwWifiToken + "]";
    }

}
